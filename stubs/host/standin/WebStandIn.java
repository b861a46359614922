// Host stand-in: the web server of the terms and privacy pages and of the ad config, on this
// machine. Runs and tests route the app's http addresses here with http.proxyHost/http.proxyPort.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * Serves the files of a folder by path. The ad config (POST /ad/config) answers the JSON file
 * adConfig as Base64 of its bytes XOR 182, the encoding the app's ad manager reads.
 */
public class WebStandIn {
    public static final int CONFIG_KEY = 182;
    private final HttpServer server;
    private final Path root;
    public volatile Path adConfig;
    /** The body of the last request, such as the device parameters posted for the ad config. */
    public volatile String lastBody;

    public WebStandIn(Path root, int port) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        this.adConfig = this.root.resolve("ad/config.json");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Base64 of the bytes XOR the key. */
    public static byte[] encode(byte[] json) {
        byte[] mixed = json.clone();
        for (int i = 0; i < mixed.length; i++) {
            mixed[i] = (byte) (mixed[i] ^ CONFIG_KEY);
        }
        return Base64.getEncoder().encode(mixed);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        lastBody = new String(exchange.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        Path file = path.equals("/ad/config") ? adConfig : root.resolve(path.substring(1)).normalize();
        byte[] body;
        int code = 200;
        if ((file == adConfig || file.startsWith(root)) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            if (file == adConfig) body = encode(body);
        } else {
            code = 404;
            body = "not found".getBytes();
        }
        System.out.println("[web] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        WebStandIn web = new WebStandIn(Paths.get(args.length > 0 ? args[0] : "stubs/host/web").toAbsolutePath(), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("web stand-in on 127.0.0.1:" + web.port());
    }
}
