/*
 * Groups a server address, port and buffer size for a network endpoint. The two-argument
 * constructor delegates to the three-argument one with a buffer size of 640.
 */
package app.config;

import java.net.InetAddress;

public class ServerEndpoint {
    public InetAddress address;
    public int port;
    public int bufferSize;

    public ServerEndpoint(InetAddress address, int port, int bufferSize) {
        this.address = address;
        this.port = port;
        this.bufferSize = bufferSize;
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getPort() {
        return port;
    }

    public ServerEndpoint(InetAddress serverAddress, int port) {
        this(serverAddress, port, 640);
    }


}
