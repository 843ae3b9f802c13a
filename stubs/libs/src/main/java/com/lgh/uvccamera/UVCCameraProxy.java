// Stand-in for the UVC camera library (com.lgh.uvccamera): the cameras are the USB devices that
// Android's UsbManager lists; the one with the configured product name (any, when none is set)
// is announced to the connect callback, and its preview shows the picture file named by the
// system property uvccamera.picture.
package com.lgh.uvccamera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import com.lgh.uvccamera.callback.ConnectCallback;
import com.lgh.uvccamera.callback.PictureCallback;
import com.lgh.uvccamera.config.CameraConfig;
import com.lgh.uvccamera.usb.UsbMonitor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UVCCameraProxy {

    private final UsbManager usbManager;
    private final UsbMonitor usbMonitor;
    private final CameraConfig config = new CameraConfig();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectCallback connectCallback;
    private PictureCallback pictureCallback;
    private AutoFitTextureView preview;
    private UsbDevice device;
    private boolean opened;
    private int previewWidth;
    private int previewHeight;

    public UVCCameraProxy(Context context) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        usbMonitor = new UsbMonitor();
    }

    public CameraConfig getConfig() {
        return config;
    }

    public UsbMonitor getmUsbMonitor() {
        return usbMonitor;
    }

    public void setPreviewTexture(AutoFitTextureView view) {
        preview = view;
    }

    /** A camera already plugged in is announced once the caller's setup is done. */
    public void setConnectCallback(ConnectCallback callback) {
        connectCallback = callback;
        handler.post(() -> {
            if (usbManager == null || connectCallback == null) {
                return;
            }
            for (UsbDevice d : usbManager.getDeviceList().values()) {
                String name = config.getProductName();
                if (usbMonitor.isUsbCamera(d) && (name == null || name.equals(d.getProductName()))) {
                    connectCallback.onAttached(d);
                    return;
                }
            }
        });
    }

    public void setPictureTakenCallback(PictureCallback callback) {
        pictureCallback = callback;
    }

    /**
     * This stub shows no permission dialog and only reports the grant the device already has;
     * Android asks the user for USB access through UsbManager.requestPermission.
     */
    public void requestPermission(UsbDevice usbDevice) {
        boolean granted = usbManager != null && usbManager.hasPermission(usbDevice);
        handler.post(() -> {
            if (connectCallback != null) {
                connectCallback.onGranted(usbDevice, granted);
            }
        });
    }

    public void connectDevice(UsbDevice usbDevice) {
        device = usbDevice;
        handler.post(() -> {
            if (connectCallback != null) {
                connectCallback.onConnected(usbDevice);
            }
        });
    }

    public void openCamera() {
        if (device == null) {
            return;
        }
        opened = true;
        handler.post(() -> {
            if (connectCallback != null) {
                connectCallback.onCameraOpened();
            }
        });
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void startPreview() {
        String picture = System.getProperty("uvccamera.picture");
        if (opened && preview != null && picture != null) {
            try {
                byte[] b = Files.readAllBytes(Paths.get(picture));
                preview.showPicture(BitmapFactory.decodeByteArray(b, 0, b.length));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPreview() {
        if (preview != null) {
            preview.showPicture(null);
        }
    }

    public void closeCamera() {
        stopPreview();
        opened = false;
        device = null;
    }
}
