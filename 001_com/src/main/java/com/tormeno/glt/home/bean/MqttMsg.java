package com.tormeno.glt.home.bean;

/**
 * An MQTT event: msgType 1 when connected, 2 for a message, whose "type" is the tag and whose
 * whole JSON text is the message.
 */
public class MqttMsg {
    private final int msgType;
    private final String tag;
    private final String message;

    public MqttMsg(int msgType, String tag, String message) {
        this.msgType = msgType;
        this.tag = tag;
        this.message = message;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
