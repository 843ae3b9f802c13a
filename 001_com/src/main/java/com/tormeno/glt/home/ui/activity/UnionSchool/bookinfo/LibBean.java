/*
 * Models a response envelope: a code, a success flag, messages, error fields and a DataBean
 * holding a total and a list of copy records. Its fields are read through getters, and only
 * DataBean has setters. The ListBean getters for location and creation time reshape the stored
 * strings for display rather than returning them as stored.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.bookinfo;

import android.text.TextUtils;

import java.util.List;

public class LibBean {

    private String code;
    private boolean success;
    private String msg;
    private DataBean data;
    private int errorcode;
    private String errormsg;
    private boolean iserror;

    public String getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public boolean isIserror() {
        return iserror;
    }

    public static class DataBean {

        private int total;
        private List<ListBean> list;

        /**
         * Returns the total field, not the size of list, so the two can differ.
         */
        public int getCount() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String itemLanguage;
            private String cableNumber;
            /**
             * An int, so it holds 0 unless a value is assigned.
             */
            private int itemCircState;
            private String itemBarCode;
            private String locationName;
            private String locationNum;
            private String createTime;
            private String typeName;

            public String getItemLanguage() {
                return itemLanguage;
            }

            public String getCableNumber() {
                return cableNumber;
            }

            public int getItemCircState() {
                return itemCircState;
            }

            public String getItemBarCode() {
                return itemBarCode;
            }


            // location name followed by its number in brackets
            public String getLocationName() {
                // An empty or null locationNum still yields brackets: a name "Stack" with no
                // number gives "Stack()", and with "12" gives "Stack(12)".
                return locationName + "(" + (TextUtils.isEmpty(locationNum) ? "" : locationNum) + ")";
            }

            public String getLocationNum() {
                return locationNum;
            }

            // date part only, time dropped
            public String getCreateTime() {
                // Splits on single spaces and keeps the first piece: "X Y" gives "X", and a value
                // with no space comes back whole.
                return createTime.split(" ")[0];
            }

            public String getTypeName() {
                return typeName;
            }
        }
    }
}
