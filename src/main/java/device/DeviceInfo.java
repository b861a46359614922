/*
 * Immutable renderer record. getServiceInfo().getDescription().getName() reaches the name through
 * new inner-class objects on each call, and those objects read this instance's fields.
 */
package device;

import java.net.URL;

/** A renderer read from its description: name, description URL and AVTransport control URL. */
public class DeviceInfo {
    private final String name;
    private final URL location;
    private final URL controlUrl;

    public DeviceInfo(String name, URL location, URL controlUrl) {
        this.name = name;
        this.location = location;
        this.controlUrl = controlUrl;
    }

    public ServiceInfo getServiceInfo() {
        return new ServiceInfo();
    }

    public URL getControlUrl() {
        return controlUrl;
    }

    /** host:port of the renderer. */
    public String getAddress() {
        // URL.getPort() returns -1 when the location has no explicit port, so the result is then
        // host:-1 rather than host plus the scheme's default port.
        return location.getHost() + ":" + location.getPort();
    }

    public class ServiceInfo {
        public Description getDescription() {
            return new Description();
        }
    }

    public class Description {
        public String getName() {
            return name;
        }
    }
}
