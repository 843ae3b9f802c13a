package com.tormeno.glt.home.ui.activity.splash;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of micro/mobile/config/getafi: the AFI bytes for borrowed and returned books, in hex
 * (e.g. "C2"). "return" is a Java keyword, so that field keeps its JSON name through
 * SerializedName.
 */
public class AFIbean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String borrow;
        @SerializedName("return")
        private String aReturn;

        public String getBorrow() {
            return borrow;
        }

        public String getReturn() {
            return aReturn;
        }
    }
}
