/*
 * Holds one reply with the reader's stadium reservations: a success flag, a message, and under
 * data the list of records. Each record has its int ID, the branch name, start and end times as
 * text, a state string, and a cancel window in minutes. data and list are null when absent.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.gymmy;

import java.util.List;

/**
 * The reader's stadium reservations. openBtime/openEtime are "yyyy-MM-dd HH:mm:ss"; reserveCancel is
 * how many minutes before the start a reservation may still be cancelled.
 */
public class GymmyBean {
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
            /**
             * The record ID is an int, and it reads 0 when the reply lacks it.
             */
            private int stadiumRecordID;
            private String branchLibName;
            private String openBtime;
            private String openEtime;
            private String state;
            /**
             * For example, with reserveCancel 30 and a start of 10:00:00, cancelling is still
             * allowed up to 09:30:00. A missing value reads 0, which leaves the whole time up to
             * the start.
             */
            private int reserveCancel;

            public int getStadiumRecordID() {
                return stadiumRecordID;
            }

            public String getBranchLibName() {
                return branchLibName;
            }

            public String getOpenBtime() {
                return openBtime;
            }

            public String getOpenEtime() {
                return openEtime;
            }

            public String getState() {
                return state;
            }

            public int getReserveCancel() {
                return reserveCancel;
            }
        }
    }
}
