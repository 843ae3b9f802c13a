/*
 * A LitePal model saved as one row per reader; each field is a column, stored and loaded through
 * the LitePalSupport methods.
 */
package com.tormeno.glt.home.database;

import org.litepal.crud.LitePalSupport;

/**
 * 读写器表：连接方式（串口或网口）、串口路径和波特率、IP 和端口、天线数
 */
public class ReaderBean extends LitePalSupport {
    /**
     * LitePal takes the field named id as the primary key.
     */
    private int id;
    private int connectType;
    private String serial;
    private int bps;
    private String ip;
    /**
     * Stored as text, unlike bps and antennaNum.
     */
    private String port;
    private int antennaNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getBps() {
        return bps;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getAntennaNum() {
        return antennaNum;
    }

    public void setAntennaNum(int antennaNum) {
        this.antennaNum = antennaNum;
    }
}
