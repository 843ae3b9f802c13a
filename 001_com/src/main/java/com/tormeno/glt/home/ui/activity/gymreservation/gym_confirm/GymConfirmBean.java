/*
 * Holds a stadium's reservation set-up reply, nested three levels deep. data names the branch and
 * the config by int IDs. dateModel lists the days, and each day's timeslot lists slots that each
 * have an id and two time strings. Absent int fields read 0 and absent lists read null, so a walk
 * from getData() through getDateModel() to getTimeslot() must check each level.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.gym_confirm;

import java.util.List;

/**
 * A stadium's reservation set-up: the days offered (dateModel), each with its time slots.
 */
public class GymConfirmBean {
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
        /**
         * branchLibID is an int here but a String in GymBannerBean.DataBean, so matching one
         * against the other needs a conversion.
         */
        private int branchLibID;
        private int stadiumConfigID;
        /**
         * A missing value reads as 0, which cannot be told apart from a real zero.
         */
        private int reserveCount;
        private List<DateModelBean> dateModel;

        public int getBranchLibID() {
            return branchLibID;
        }

        public int getStadiumConfigID() {
            return stadiumConfigID;
        }

        public int getReserveCount() {
            return reserveCount;
        }

        public List<DateModelBean> getDateModel() {
            return dateModel;
        }

        public static class DateModelBean {
            private String date;
            private String week;
            private List<TimeslotBean> timeslot;

            public String getDate() {
                return date;
            }

            public String getWeek() {
                return week;
            }

            public List<TimeslotBean> getTimeslot() {
                return timeslot;
            }

            public static class TimeslotBean {
                private int id;
                private String bTime;
                private String eTime;

                public int getId() {
                    return id;
                }

                /**
                 * The getter names use capital B and E (getBTime, getETime), while the fields are
                 * bTime and eTime.
                 */
                public String getBTime() {
                    return bTime;
                }

                public String getETime() {
                    return eTime;
                }
            }
        }
    }
}
