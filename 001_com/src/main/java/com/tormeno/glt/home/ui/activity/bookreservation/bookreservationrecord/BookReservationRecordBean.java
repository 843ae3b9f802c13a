/*
 * Holds a reservation record response. success, code and msg describe the outcome, and data.list
 * carries one ListBean per reservation. Nothing in these classes sets a field, so every value
 * comes from outside, such as a JSON parser reading the fields by name.
 */
package com.tormeno.glt.home.ui.activity.bookreservation.bookreservationrecord;

import java.util.List;

/**
 * Book reservations; state 1 is a pending one that its reader may cancel.
 */
public class BookReservationRecordBean {
    private boolean success;
    private int code;
    private String msg;
    /**
     * Null when the response has no data object, so check it before calling getList.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the response carries no list, so check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String reservationID;
            private String itemName;
            private String itemBarCode;
            private String suosh;
            private String userName;
            private String departmentName;
            private String receiveLocationName;
            /**
             * Kept as the text the server sent; it is not parsed here.
             */
            private String createTime;
            /**
             * Stays 0 when the response omits it, as code does.
             */
            private int state;

            public String getReservationID() {
                return reservationID;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemBarCode() {
                return itemBarCode;
            }

            public String getSuosh() {
                return suosh;
            }

            public String getUserName() {
                return userName;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public String getReceiveLocationName() {
                return receiveLocationName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getState() {
                return state;
            }
        }
    }
}
