package com.tormeno.glt.home.utils;

/**
 * The app's serial port helper: the serial library's helper with the port and baud rate given
 * at construction.
 */
public abstract class SerialHelper extends tp.xmaihh.serialport.SerialHelper {

    public SerialHelper(String port, int baudRate) {
        super(port, baudRate);
    }
}
