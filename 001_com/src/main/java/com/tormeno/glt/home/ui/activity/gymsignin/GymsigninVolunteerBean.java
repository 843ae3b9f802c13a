package com.tormeno.glt.home.ui.activity.gymsignin;

import java.util.List;

/**
 * The volunteers on duty at the stadium now; state is true once one has clocked in.
 */
public class GymsigninVolunteerBean {
    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userName;
        private boolean state;

        public String getUserName() {
            return userName;
        }

        public boolean isState() {
            return state;
        }
    }
}
