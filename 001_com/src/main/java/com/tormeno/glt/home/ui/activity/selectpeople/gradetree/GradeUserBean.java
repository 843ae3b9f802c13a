/*
 * Holds a reply in three levels: success and msg at the top, a data wrapper, and a list of people.
 * All fields are private with getters only. An absent key leaves a boolean false and an object or
 * list null, so data, the list and each string need a null check.
 */
package com.tormeno.glt.home.ui.activity.selectpeople.gradetree;

import java.util.List;

/**
 * The people of a tree node or of a search, with whether each has a face and an RFID card.
 */
public class GradeUserBean {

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

        /**
         * Returns the stored list itself, so changes a caller makes are seen by every holder of
         * this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String userID;
            private String userBarCode;
            private String userName;
            private String userEnglishName;
            private String departmentName;
            /**
             * False both when the person has no face and when the key is missing; the two cases
             * cannot be told apart here.
             */
            private boolean hasFeature;
            private boolean hasRFID;

            public String getUserID() {
                return userID;
            }

            public String getUserBarCode() {
                return userBarCode;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserEnglishName() {
                return userEnglishName;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public boolean isHasFeature() {
                return hasFeature;
            }

            public boolean isHasRFID() {
                return hasRFID;
            }
        }
    }
}
