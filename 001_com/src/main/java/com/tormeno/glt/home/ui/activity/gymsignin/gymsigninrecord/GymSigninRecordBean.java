/*
 * Holds one reply with the clock-in and clock-out records: a success flag, a message, and under
 * data the list. Each record carries a user and class name, entry and exit times and a duration,
 * all as text, plus two int codes.
 */
package com.tormeno.glt.home.ui.activity.gymsignin.gymsigninrecord;

import java.util.List;

/**
 * Clock-in and clock-out records of the stadium.
 */
public class GymSigninRecordBean {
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
            private String userName;
            private String className;
            private String entryTime;
            private String exitTime;
            /**
             * timeLenght is text, so it must be parsed before any arithmetic.
             */
            private String timeLenght;
            /**
             * These two codes read 0 when absent, which cannot be told apart from a real 0.
             */
            private int managerType;
            private int isInorLeave;

            public String getUserName() {
                return userName;
            }

            public String getClassName() {
                return className;
            }

            public String getEntryTime() {
                return entryTime;
            }

            public String getExitTime() {
                return exitTime;
            }

            public String getTimeLenght() {
                return timeLenght;
            }

            public int getManagerType() {
                return managerType;
            }

            public int getIsInorLeave() {
                return isInorLeave;
            }
        }
    }
}
