/*
 * Holds one websocket message: its time, its type and a nested Data part with an error code and
 * message. The fields are private and have getters only, so the class has no code of its own that
 * sets them.
 */
package com.tormeno.glt.home.wsmanager;

public class BaseWsBean {
    /**
     * MessageTime :
     * MessageType : HeadBeat
     * Data : {"errorcode":"0","errormsg":""}
     */

    private String MessageTime;
    private String MessageType;
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public String getMessageTime() {
        return MessageTime;
    }

    public String getMessageType() {
        return MessageType;
    }

    /**
     * This is the nested Data object. Both values are kept as strings, including the
     * numeric-looking error code.
     */
    public static class DataBean {
        public String getErrorcode() {
            return errorcode;
        }

        public String getErrormsg() {
            return errormsg;
        }

        /**
         * errorcode : 0
         * errormsg :
         */
        private String errorcode;
        private String errormsg;
    }
}
