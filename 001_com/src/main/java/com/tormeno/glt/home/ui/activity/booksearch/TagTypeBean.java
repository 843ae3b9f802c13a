/*
 * Wraps a server response whose data is a list of id and name pairs, together with an error code,
 * a message, an operation time and an error flag.
 */
package com.tormeno.glt.home.ui.activity.booksearch;

import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import java.util.List;

public class TagTypeBean {

    private int errorcode;
    private String errormsg;
    private String operatetime;
    private boolean iserror;
    private List<DataBean> data;


    public List<DataBean> getData() {
        return data;
    }


    public int getErrorcode() {
        return errorcode;
    }


    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }


    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getOperatetime() {
        return operatetime;
    }


    public void setOperatetime(String operatetime) {
        this.operatetime = operatetime;
    }


    public boolean isIserror() {
        return iserror;
    }

    public void setIserror(boolean iserror) {
        this.iserror = iserror;
    }

    public static class DataBean {

        private String id;
        private String name;

        /**
         * The accessor is spelled getID, while the field is id.
         */
        public String getID() {
            return id;
        }


        public String getName() {
            // The name is not returned raw: each call passes the stored value through
            // ServiceTxtUtil.getEnText and returns that result, so callers always get the
            // converted text.
            return ServiceTxtUtil.getEnText(name);
        }

    }
}
