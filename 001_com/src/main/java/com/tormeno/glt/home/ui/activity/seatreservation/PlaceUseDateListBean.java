/*
 * Holds one parsed response listing the usable dates of a place, each with a weekday label and its
 * time slots, wrapped in the same status fields as the other responses. TimeSlot.canReserve
 * decides whether a slot is still open by comparing the current clock time with the slot's end
 * time.
 */
package com.tormeno.glt.home.ui.activity.seatreservation;

import android.text.TextUtils;
import android.util.Log;

import java.util.Date;
import java.util.List;

public class PlaceUseDateListBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;

    private String operatetime;
    private boolean iserror;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getOperatetime() {
        return operatetime;
    }

    public void setOperatetime(String operatetime) {
        this.operatetime = operatetime;
    }

    public boolean isIserror() {
        return iserror;
    }

    public void setIserror(boolean iserror) {
        this.iserror = iserror;
    }

    public static class DataBean {

        private int Count;
        private List<ListBean> List;

        public int getCount() {
            return Count;
        }

        public List<ListBean> getList() {
            return List;
        }

        /**
         * One date; timeslot is null unless filled by a mapper, since there is no setter.
         */
        public static class ListBean {

            private String date = "";
            private String week = "";
            private List<TimeSlot> timeslot;

            public String getDate() {
                return date;
            }

            public String getWeek() {
                return week;
            }

            public List<TimeSlot> getTimeslot() {
                return timeslot;
            }

            /**
             * One time slot; dateslot is read as "start-end" with times in H:MM or HH:MM form.
             */
            public static class TimeSlot {

                private String oid = "";
                private String dateslot = "";

                public String getOid() {
                    return oid;
                }

                public String getDateslot() {
                    return dateslot;
                }

                //判断预约时间段是否可用
                public boolean canReserve() {
                    // Encodes times as hours.minutes decimals: 9:05 becomes 9.05, and
                    // "08:00-12:00" gives an end of 12.00. At 11:40 it returns true (11.40 is not
                    // above 12.00), at 12:30 it returns false. Only the end time is checked, and
                    // an end equal to now still counts as open.
                    try {
                        Date now = new Date();
                        // Padding minutes below 10 with a zero keeps 9:05 as 9.05 instead of 9.5,
                        // which would compare wrongly with 9.30.
                        double nowTime = Double.parseDouble(now.getHours() + "." + (now.getMinutes() < 10 ? "0" : "") + now.getMinutes());
                        // An empty slot, or one without a dash, cannot be split into start and
                        // end, so it is treated as not reservable.
                        if (TextUtils.isEmpty(dateslot)) return false;
                        if (!dateslot.contains("-")) return false;
                        String[] split = dateslot.split("-");
                        Log.i("split", String.valueOf(split));
                        double endTime = Double.parseDouble(split[1].replace(":", "."));
                        return !(nowTime > endTime);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return false;
                    }

                }
            }

        }
    }
}
