/*
 * Listener that discovery code notifies whenever its set of renderers changes.
 */
package listener;

import java.util.List;

import device.DeviceInfo;

public interface DeviceListListener {
    /** The full list of renderers found so far. */
    void onDevicesChanged(List<DeviceInfo> devices);
}
