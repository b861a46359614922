/*
 * Reports how a connection to one renderer went: success with a status, or failure with an error
 * code.
 */
package connect;

import device.DeviceInfo;

public interface ConnectCallback {
    void onConnected(DeviceInfo dev, int status);

    void onConnectFailed(DeviceInfo dev, int status, int errorCode);
}
