package com.tormeno.glt.home.ui.activity.userregister;

/**
 * Reply to the registration lookup: data.bindFace tells whether the reader already has a face.
 */
public class UserRegistBean {

    private boolean iserror;
    private String errormsg;
    private DataBean data;

    public boolean isIserror() {
        return iserror;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean bindFace;

        public boolean isBindFace() {
            return bindFace;
        }
    }
}
