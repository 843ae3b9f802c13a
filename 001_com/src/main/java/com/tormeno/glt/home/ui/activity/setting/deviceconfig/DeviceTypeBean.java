/*
 * Describes one selectable reader device by model name, serial port path, baud rate and a numeric
 * type code, and builds two fixed lists of such devices. initCardDevice returns five card reader
 * options and initBookDevice four book reader options. Each call creates new objects and a new
 * list, so a caller may change its copy without affecting later calls. Every option in both lists
 * uses the same port path and differs in type code, name and baud rate.
 */
package com.tormeno.glt.home.ui.activity.setting.deviceconfig;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeBean {
    /**
     * 设备型号
     */
    private String typeName;
    /**
     * 串口号
     */
    private String usdName;
    /**
     * 波特率
     */
    private int BaudRate;
    /**
     * 设备类型
     */
    private int type;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUsdName() {
        return usdName;
    }

    public void setUsdName(String usdName) {
        this.usdName = usdName;
    }

    public int getBaudRate() {
        return BaudRate;
    }

    public void setBaudRate(int baudRate) {
        BaudRate = baudRate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Arguments come in the order type, name, port, baud rate, which differs from the field
     * declaration order.
     */
    public DeviceTypeBean(int type , String typeName, String usdName, int baudRate) {
        this.type = type;
        this.typeName = typeName;
        this.usdName = usdName;
        BaudRate = baudRate;
    }

    /**
     * 初始化所有关于卡的设备
     *
     * @return card Devices
     */
    public static List<DeviceTypeBean> initCardDevice() {
        // List order is the insertion order below, so index 0 is the first option and type codes
        // run 1, 2, 3, 6, 7.
        DeviceTypeBean rd01 = new DeviceTypeBean(1,"RD01高频", "dev/ttyUSB1", 19200);
        DeviceTypeBean rd04 = new DeviceTypeBean(2,"RD04高频", "dev/ttyUSB1", 19200);
        DeviceTypeBean M3650A = new DeviceTypeBean( 3  ,"M3650A-HA", "dev/ttyUSB1", 9600);
        DeviceTypeBean RC01S125K = new DeviceTypeBean(6,"RC01S125K", "dev/ttyUSB1",19200);
        DeviceTypeBean rd04MiNi = new DeviceTypeBean(7,"RD04TMiNi", "dev/ttyUSB1", 19200);
        List<DeviceTypeBean> deviceTypeBeans = new ArrayList<>();
        deviceTypeBeans.add(rd01);
        deviceTypeBeans.add(rd04);
        deviceTypeBeans.add(M3650A);
        deviceTypeBeans.add(RC01S125K);
        deviceTypeBeans.add(rd04MiNi);
        return deviceTypeBeans;
    }

    /**
     * 初始化所有关于书的设备
     *
     * @return bookDevices
     */
    public static List<DeviceTypeBean> initBookDevice() {
        // Type codes 1 and 2 match the card list's entries but are separate objects; this list's
        // codes run 1, 2, 4, 5.
        DeviceTypeBean rd01 = new DeviceTypeBean(1,"RD01高频", "dev/ttyUSB1", 19200);
        DeviceTypeBean rd04 = new DeviceTypeBean(2,"RD04高频", "dev/ttyUSB1",19200);
        DeviceTypeBean _9091T = new DeviceTypeBean(4,"9091T高频", "dev/ttyUSB1", 115200);
        DeviceTypeBean UHFR2000 = new DeviceTypeBean(5,"UHFR2000超高频", "dev/ttyUSB1", 57600);
        List<DeviceTypeBean> deviceTypeBeans = new ArrayList<>();
        deviceTypeBeans.add(rd01);
        deviceTypeBeans.add(rd04);
        deviceTypeBeans.add(_9091T);
        deviceTypeBeans.add(UHFR2000);
        return deviceTypeBeans;
    }
}
