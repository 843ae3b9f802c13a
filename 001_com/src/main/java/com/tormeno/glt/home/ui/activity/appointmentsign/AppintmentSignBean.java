/*
 * Holds a reply with an error flag, a message and a data object that carries two int counts.
 */
package com.tormeno.glt.home.ui.activity.appointmentsign;

/**
 * Today's appointment counts: reserved, and of those signed in.
 */
public class AppintmentSignBean {
    private DataBean data;
    private boolean iserror;
    private String errormsg;

    public DataBean getData() {
        return data;
    }

    public boolean isIserror() {
        return iserror;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public static class DataBean {
        /**
         * Both counts read 0 when the reply leaves them out, so a missing count cannot be told
         * apart from a real zero.
         */
        private int reserveNum;
        private int reserveSignIn;

        public int getReserveNum() {
            return reserveNum;
        }

        public int getReserveSignIn() {
            return reserveSignIn;
        }
    }
}
