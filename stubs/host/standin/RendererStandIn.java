// Host stand-in: a DLNA media renderer (the TV) on this machine. It answers SSDP M-SEARCH on a UDP
// port, serves its device description and handles the AVTransport actions, printing each one. A
// media address that it cannot fetch is answered with UPnP error 716, and its state is kept.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RendererStandIn {
    private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    private final String friendlyName;
    private final DatagramSocket ssdp;
    private final HttpServer http;
    /** Each handled action, as "Action" or "Action:argument". */
    public final List<String> actions = new CopyOnWriteArrayList<>();
    public volatile String transportState = "NO_MEDIA_PRESENT";
    public volatile String currentUri;
    public volatile long bytesFetched = -1;
    public volatile String position = "00:00:00";

    public RendererStandIn(String friendlyName, int ssdpPort) throws IOException {
        this.friendlyName = friendlyName;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/description.xml", this::describe);
        http.createContext("/AVTransport/control", this::control);
        http.start();
        ssdp = new DatagramSocket(ssdpPort, loopback);
        Thread thread = new Thread(this::answerSearches, "renderer-ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    public int ssdpPort() {
        return ssdp.getLocalPort();
    }

    public String location() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/description.xml";
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                // Answers only searches naming MediaRenderer or ssdp:all, on a loopback socket; a
                // UPnP device also joins the SSDP multicast group and announces itself with
                // NOTIFY, which this never does.
                if (!request.startsWith("M-SEARCH") || !(request.contains("MediaRenderer") || request.contains("ssdp:all"))) {
                    continue;
                }
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + location()
                        + "\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\nUSN: uuid:standin-renderer::urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void describe(HttpExchange exchange) throws IOException {
        // The description has no UDN and no serviceId, SCPDURL or eventSubURL as UPnP requires, so
        // a client that asks for the service description or subscribes gets a 404 here.
        reply(exchange, 200, "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + friendlyName
                + "</friendlyName><serviceList><service><serviceType>" + AVT + "</serviceType>"
                + "<controlURL>/AVTransport/control</controlURL></service></serviceList></device></root>");
    }

    private void control(HttpExchange exchange) throws IOException {
        String soapAction = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPACTION"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String action = soapAction.replaceAll(".*#", "").replace("\"", "");
        String out = "";
        switch (action) {
            case "SetAVTransportURI":
                String uri = arg(body, "CurrentURI").replace("&amp;", "&");
                // Downloads the whole media before answering, where a TV streams it, so a large
                // file holds the reply back for its full transfer.
                long fetched = fetch(uri);
                if (fetched < 0) {
                    System.out.println("[renderer] " + action + ":" + uri + " -> error 716, resource not found");
                    soapReply(exchange, 500, "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                            + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>716</errorCode>"
                            + "<errorDescription>Resource not found</errorDescription></UPnPError></detail></s:Fault>");
                    return;
                }
                currentUri = uri;
                bytesFetched = fetched;
                transportState = "STOPPED";
                actions.add(action + ":" + currentUri);
                break;
            case "Play":
                if (currentUri == null) {
                    // A plain XML 500 rather than the SOAP fault with a UPnP error code that a
                    // renderer returns.
                    reply(exchange, 500, "<error>no media</error>");
                    return;
                }
                transportState = "PLAYING";
                actions.add(action);
                break;
            case "Pause":
                transportState = "PAUSED_PLAYBACK";
                actions.add(action);
                break;
            case "Stop":
                transportState = currentUri == null ? "NO_MEDIA_PRESENT" : "STOPPED";
                actions.add(action);
                break;
            case "Seek":
                // Target is stored as sent; Unit is not read and the target is never checked
                // against the media.
                position = arg(body, "Target");
                actions.add(action + ":" + position);
                break;
            case "GetTransportInfo":
                out = "<CurrentTransportState>" + transportState + "</CurrentTransportState><CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
                actions.add(action);
                break;
            default:
                reply(exchange, 500, "<error>unknown action</error>");
                return;
        }
        System.out.println("[renderer] " + actions.get(actions.size() - 1) + " -> " + transportState
                + (action.equals("SetAVTransportURI") ? " (fetched " + bytesFetched + " bytes)" : ""));
        soapReply(exchange, 200, "<u:" + action + "Response xmlns:u=\"" + AVT + "\">" + out + "</u:" + action + "Response>");
    }

    private static void soapReply(HttpExchange exchange, int code, String body) throws IOException {
        reply(exchange, code, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + body + "</s:Body></s:Envelope>");
    }

    private static String arg(String body, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1) : "";
    }

    /** Fetches the media as a TV would and counts its bytes; -1 when it cannot be had. */
    private static long fetch(String uri) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection(Proxy.NO_PROXY);
            if (connection.getResponseCode() != 200) return -1;
            long count = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) count += n;
            }
            return count;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        RendererStandIn tv = new RendererStandIn(args.length > 1 ? args[1] : "客厅电视", args.length > 0 ? Integer.parseInt(args[0]) : 1900);
        System.out.println("renderer stand-in: SSDP on 127.0.0.1:" + tv.ssdpPort() + ", description " + tv.location());
    }
}
