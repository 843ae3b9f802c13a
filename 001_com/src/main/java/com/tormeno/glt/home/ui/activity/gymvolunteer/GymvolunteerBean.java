/*
 * Holds one reply with volunteer duty grouped by day. Each day has a date and week text, a slot
 * count, and its list of slots. Each slot holds a manager ID, a user ID and a user name as text.
 * data and the nested lists are null when absent.
 */
package com.tormeno.glt.home.ui.activity.gymvolunteer;

import java.util.List;

/**
 * Volunteer duty per day: count slots a day, of which timeslot holds those already taken (an
 * empty slot has no userID).
 */
public class GymvolunteerBean {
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
        private String date;
        private String week;
        /**
         * The number of free slots comes from comparing this count with the slots in timeslot; a
         * missing count reads 0.
         */
        private int count;
        private List<TimeslotBean> timeslot;

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public int getCount() {
            return count;
        }

        public List<TimeslotBean> getTimeslot() {
            return timeslot;
        }

        public static class TimeslotBean {
            private String stadiumManagerID;
            /**
             * A slot without a userID is empty, so callers must check it for null or empty before
             * treating a slot as taken.
             */
            private String userID;
            private String userName;

            public String getStadiumManagerID() {
                return stadiumManagerID;
            }

            public String getUserID() {
                return userID;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
