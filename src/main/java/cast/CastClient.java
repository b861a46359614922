/*
 * connect first proves that the renderer answers and only then stores it. Each later action reads
 * that device and the current CastParams, sends one or two SOAP calls from the worker, and reports
 * on the main thread with a MediaInfo built when the action was queued. For a local path, mediaUri
 * registers the file in served and starts a small HTTP server on the interface that reaches the
 * renderer, which then fetches the file from this device. setMediaParams must come before play.
 */
package cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import connect.ConnectCallback;
import device.CastParams;
import device.DeviceInfo;
import listener.ResultCallback;
import media.MediaInfo;

/**
 * Controls one renderer over UPnP AVTransport (SOAP to its controlURL). Actions run in order on
 * one worker thread; callbacks come on the main thread. A local file is served to the renderer
 * over HTTP, at a path made of the params' mediaId.
 */
public class CastClient {
    public static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_DISCONNECTED = 0;
    /** Error code when the renderer cannot be reached, or no renderer is connected. */
    public static final int ERROR_UNREACHABLE = -1;
    private static final String TAG = "CastClient";

    /**
     * One thread runs connect and every action in submission order, so a pause queued after play
     * never overtakes it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Media id to file; written by the worker in mediaUri and read by the server thread, hence a
     * concurrent map.
     */
    private final Map<String, File> served = new ConcurrentHashMap<>();
    private ConnectCallback connectCallback;
    private volatile DeviceInfo device;
    private volatile CastParams params;
    private ServerSocket server;

    public CastClient(Context context) {
    }

    public void setConnectCallback(ConnectCallback callback) {
        this.connectCallback = callback;
    }

    /** Connected once the renderer answers GetTransportInfo. */
    public void connect(DeviceInfo dev) {
        worker.execute(() -> {
            try {
                // Only a 200 answer matters and its body is ignored; device is stored after it, so
                // a failed connect keeps the earlier device.
                soap(dev, "GetTransportInfo", "");
                device = dev;
                mainHandler.post(() -> connectCallback.onConnected(dev, STATUS_CONNECTED));
            } catch (CastException e) {
                // e.code is the renderer's HTTP status, or ERROR_UNREACHABLE when the renderer
                // could not be reached.
                mainHandler.post(() -> connectCallback.onConnectFailed(dev, STATUS_DISCONNECTED, e.code));
            }
        });
    }

    public void disconnect() {
        // Actions that start after this fail with ERROR_UNREACHABLE and send nothing; the renderer
        // itself is not told.
        device = null;
    }

    public void setMediaParams(CastParams castParams) {
        this.params = castParams;
    }

    /** Sets the params' media on the renderer and plays it. */
    public void play(ResultCallback callback) {
        run(callback, dev -> {
            // The URI sits inside XML, so it is escaped; if SetAVTransportURI fails, Play is never
            // sent.
            soap(dev, "SetAVTransportURI", "<CurrentURI>" + escape(mediaUri(dev)) + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>");
            soap(dev, "Play", "<Speed>1</Speed>");
        });
    }

    public void start(ResultCallback callback) {
        run(callback, dev -> soap(dev, "Play", "<Speed>1</Speed>"));
    }

    public void pause(ResultCallback callback) {
        run(callback, dev -> soap(dev, "Pause", ""));
    }

    public void stop(ResultCallback callback) {
        run(callback, dev -> soap(dev, "Stop", ""));
    }

    public void seek(int seconds, ResultCallback callback) {
        // Example: 3725 seconds gives 01:02:05, as 3725 / 3600 = 1, 3725 / 60 % 60 = 2 and 3725 %
        // 60 = 5; Locale.ROOT keeps the digits ASCII.
        String target = String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        run(callback, dev -> soap(dev, "Seek", "<Unit>REL_TIME</Unit><Target>" + target + "</Target>"));
    }

    private interface Action {
        void run(DeviceInfo dev) throws CastException;
    }

    private void run(ResultCallback callback, Action action) {
        // Made from params as they are at the call, while mediaUri reads params again when the
        // worker runs.
        MediaInfo info = new MediaInfo(params);
        worker.execute(() -> {
            // Read once, so the whole action uses one device even if disconnect runs meanwhile.
            DeviceInfo dev = device;
            try {
                if (dev == null) {
                    throw new CastException(ERROR_UNREACHABLE, "no renderer connected");
                }
                action.run(dev);
                mainHandler.post(() -> callback.onSuccess(info));
            } catch (CastException e) {
                mainHandler.post(() -> callback.onError(info, e.code, e.getMessage()));
            }
        });
    }

    /** An http(s) address as it is; a local file is served from this device. */
    private String mediaUri(DeviceInfo dev) throws CastException {
        // Read once, so the url and the media id come from the same params object.
        CastParams castParams = params;
        String url = castParams == null ? null : castParams.getUrl();
        if (url == null) {
            throw new CastException(ERROR_UNREACHABLE, "no media set");
        }
        // http and https addresses go to the renderer untouched; anything else is taken as a file
        // path on this device.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        try {
            String host = startServer(dev);
            // Keyed by media id, so a later file with the same id replaces this one for new
            // requests.
            served.put(castParams.getMediaId(), new File(url));
            // Example: media id "a b" becomes the path /a+b, which serve decodes back to "a b" to
            // find the file.
            return "http://" + host + ":" + server.getLocalPort() + "/"
                    + URLEncoder.encode(castParams.getMediaId(), "UTF-8");
        } catch (IOException e) {
            throw new CastException(ERROR_UNREACHABLE, e.toString());
        }
    }

    /** Starts the file server on the local address of this device's connection to the renderer. */
    private synchronized String startServer(DeviceInfo dev) throws IOException {
        URL control = dev.getControlUrl();
        InetAddress local;
        // Connecting to the renderer's control port makes the system choose the outgoing
        // interface, and its local address is one the renderer can reach back; this gives up after
        // 5 seconds.
        try (Socket probe = new Socket()) {
            probe.connect(new InetSocketAddress(control.getHost(), control.getPort()), 5000);
            local = probe.getLocalAddress();
        }
        // The running server is kept unless the local address differs; closing the old server
        // makes its accept fail, which ends its loop.
        if (server == null || !server.getInetAddress().equals(local)) {
            if (server != null) server.close();
            // Port 0 lets the system pick a free port; the socket is bound to that address only,
            // with a backlog of 16.
            ServerSocket socket = new ServerSocket(0, 16, local);
            server = socket;
            Thread thread = new Thread(() -> serve(socket), "cast-file-server");
            thread.setDaemon(true);
            thread.start();
        }
        String host = local.getHostAddress();
        // IPv6 literals contain colons, so they are bracketed to keep the port separator clear.
        return host.contains(":") ? "[" + host + "]" : host;
    }

    private void serve(ServerSocket socket) {
        // Handles one connection at a time and one request on each, until startServer closes the
        // socket.
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                InputStream in = client.getInputStream();
                String[] request = readLine(in).split(" ");
                // Headers, Range included, are read and dropped, so every GET gets the whole file.
                while (!readLine(in).isEmpty()) {
                    // headers are not needed
                }
                // Only a path starting with / is looked up in served, after URL-decoding; anything
                // else gets 404.
                File file = request.length > 1 && request[1].startsWith("/")
                        ? served.get(URLDecoder.decode(request[1].substring(1), "UTF-8")) : null;
                OutputStream out = client.getOutputStream();
                if (file == null || !file.isFile()) {
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    // continue still closes client, since the try-with-resources block ends first.
                    continue;
                }
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + file.length()
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                // HEAD gets the same headers with no body; any other method is answered like GET.
                if (!"HEAD".equals(request[0])) {
                    try (InputStream data = new FileInputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = data.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                }
                out.flush();
            } catch (IOException e) {
                // A failed client ends only its own connection; once the socket is closed, the
                // loop condition stops.
                Log.d(TAG, "file server: " + e);
            }
        }
    }

    /**
     * Reads up to LF and drops CR, turning each byte into one char, which fits an ASCII request
     * line and headers. At end of stream it returns what was read, possibly an empty line, and
     * that ends the header loop.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    /** Sends one AVTransport action and returns the answer's body. */
    private static String soap(DeviceInfo dev, String action, String arguments) throws CastException {
        // InstanceID 0 comes first in every action; the arguments are inserted as they are, so
        // they must already be valid XML.
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
                + "<s:Body><u:" + action + " xmlns:u=\"" + AV_TRANSPORT + "\"><InstanceID>0</InstanceID>" + arguments
                + "</u:" + action + "></s:Body></s:Envelope>";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) dev.getControlUrl().openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + AV_TRANSPORT + "#" + action + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any other status, such as a SOAP fault, becomes a CastException with that status as
            // its code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new CastException(code, action + " answered " + code);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
            }
            return answer.toString("UTF-8");
        } catch (IOException e) {
            // Timeouts and connection failures all map to ERROR_UNREACHABLE.
            throw new CastException(ERROR_UNREACHABLE, action + ": " + e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String escape(String text) {
        // & is replaced first so the entities added for < and > are not escaped again; for
        // example, a&b<c becomes a&amp;b&lt;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static class CastException extends Exception {
        final int code;

        CastException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
