/*
 * Holds a fixed DeviceInfo for one list row; getDevice returns the same object it was given.
 */
package model;

import device.DeviceInfo;

/** One row of the device chooser. */
public class CastItem {
    private final DeviceInfo device;

    public CastItem(DeviceInfo device) {
        this.device = device;
    }

    public DeviceInfo getDevice() {
        return device;
    }
}
