package com.tormeno.glt.home.ui.activity.bookreservation.reservation;

import java.util.List;

/**
 * Places where a reserved book can be collected. check marks the one picked on screen and is not
 * sent by the server.
 */
public class ReceviveLocationBean {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String locationID;
            private String locationName;
            private boolean check;

            public String getLocationID() {
                return locationID;
            }

            public String getLocationName() {
                return locationName;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
