// Stand-in for the UVC camera library (com.lgh.uvccamera): tells cameras among USB devices.
package com.lgh.uvccamera.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

import java.util.Arrays;

public class UsbMonitor {

    private String[] cameraNames = new String[0];

    /** Product names, comma-separated, that count as cameras besides video-class devices. */
    public void setCameraNames(String names) {
        cameraNames = names == null ? new String[0] : names.split(",");
    }

    public boolean isUsbCamera(UsbDevice device) {
        if (device == null) {
            return false;
        }
        boolean video = device.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            video |= device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO;
        }
        return video || Arrays.asList(cameraNames).contains(device.getProductName());
    }
}
