/*
 * Holds one reply with the seats of a space: a success flag, a message, and under data a count
 * plus the list of seats. Each seat has a number held as text and an int open state.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.gym_confirm;

import java.util.List;

/**
 * The seats of a space for one time slot; isOpen 0 is a free seat.
 */
public class StadiumRecordBean {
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
         * count arrives on its own, and nothing in this class ties it to the size of seatList.
         */
        private int count;
        private List<SeatList> seatList;

        public int getCount() {
            return count;
        }

        public List<SeatList> getSeatList() {
            return seatList;
        }

        public static class SeatList {
            private String seatNumber;
            /**
             * A missing state reads as 0, the same value that marks a free seat.
             */
            private int isOpen;

            public String getSeatNumber() {
                return seatNumber;
            }

            public int getIsOpen() {
                return isOpen;
            }
        }
    }
}
