/*
 * Each search runs on its own thread until its time is up or searchThread stops pointing to it.
 * Answers are keyed by LOCATION, so a renderer that answers every resend is described and reported
 * once; each report is a fresh copy of all renderers found so far, in discovery order. describe
 * turns a description into a DeviceInfo, with the control URL resolved against the description's
 * address.
 */
package castcomponent;

import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import device.DeviceInfo;

/**
 * SSDP search for MediaRenderer devices: sends M-SEARCH to the target (the system property
 * cast.ssdp.target, default 239.255.255.250:1900) every few seconds, reads each new answer's
 * LOCATION description, and reports the full list whenever a renderer is added.
 */
public class DlnaServiceComponent implements ServiceComponent {
    public static final String TARGET_PROPERTY = "cast.ssdp.target";
    public static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String TAG = "DlnaServiceComponent";
    /**
     * Ownership token: a search loop runs only while this still points to its thread.
     */
    private volatile Thread searchThread;

    @Override
    public void search(int seconds, Listener listener) {
        // An older search is not stopped directly; its loop sees that searchThread changed and
        // exits at its next check.
        Thread thread = new Thread(() -> runSearch(seconds, listener), "ssdp-search");
        searchThread = thread;
        thread.start();
    }

    @Override
    public void shutdown() {
        // The running loop exits at its next check, after its current receive or description
        // fetch.
        searchThread = null;
    }

    private void runSearch(int seconds, Listener listener) {
        String[] target = System.getProperty(TARGET_PROPERTY, "239.255.255.250:1900").split(":");
        // MX 3 lets renderers delay their answers by up to 3 seconds, the same as the resend
        // interval below.
        byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\n"
                + "MX: 3\r\nST: " + SEARCH_TARGET + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        Map<String, DeviceInfo> devices = new LinkedHashMap<>();
        // Example: 10 seconds ends the loop 10000 ms from now; the long multiply keeps large
        // values from overflowing int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        // 0 makes the first pass send at once.
        long nextSend = 0;
        try (DatagramSocket socket = new DatagramSocket()) {
            // A short timeout, so the loop rechecks the deadline, the resend time and searchThread
            // often.
            socket.setSoTimeout(300);
            InetSocketAddress address = new InetSocketAddress(target[0], Integer.parseInt(target[1]));
            // Reused for every answer; a datagram longer than 4096 bytes is cut to fit.
            byte[] buffer = new byte[4096];
            while (searchThread == Thread.currentThread() && System.currentTimeMillis() < end) {
                if (System.currentTimeMillis() >= nextSend) {
                    socket.send(new DatagramPacket(request, request.length, address));
                    nextSend = System.currentTimeMillis() + 3000;
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String location = header(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8), "LOCATION");
                // Locations already described are skipped; one whose description failed is tried
                // again on its next answer.
                if (location == null || devices.containsKey(location)) {
                    continue;
                }
                // Fetched on this thread, so a slow description delays reading later answers.
                DeviceInfo device = describe(new URL(location));
                if (device != null) {
                    devices.put(location, device);
                    // A copy, so the listener can keep the list while the map grows.
                    listener.onDevicesChanged(new ArrayList<>(devices.values()));
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "search ended: " + e);
        }
    }

    /** The value of a header of an SSDP answer, by case-insensitive name, or null. */
    public static String header(String message, String name) {
        // Example: the line "location: x" matches the name "LOCATION" and gives "x"; the first
        // matching line wins.
        for (String line : message.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /** Reads a device description: its friendlyName and its AVTransport controlURL, else null. */
    public static DeviceInfo describe(URL location) {
        try (InputStream in = location.openStream()) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            // Searched through the whole document, so services of embedded devices count too;
            // friendlyName is the first one in the document.
            NodeList services = doc.getElementsByTagName("service");
            for (int i = 0; i < services.getLength(); i++) {
                Element service = (Element) services.item(i);
                // Any AVTransport version matches, through the :AVTransport: part of the type.
                if (text(service, "serviceType").contains(":AVTransport:")) {
                    String name = text(doc.getDocumentElement(), "friendlyName");
                    // A relative controlURL is resolved against the description's URL and keeps
                    // its host and port.
                    return new DeviceInfo(name, location, new URL(location, text(service, "controlURL")));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "unreadable description " + location + ": " + e);
        }
        return null;
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        // Text of the first matching descendant, trimmed; an empty string when there is none.
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
