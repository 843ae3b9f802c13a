/*
 * Wraps a reply whose data holds a list of clock-in types, each with an id, a name and a use
 * count; only the name can be changed after the values are filled in.
 */
package com.tormeno.glt.home.ui.activity.servicepunch;

import java.util.List;

/**
 * The clock-in types bound to this device, each with how often it was used.
 */
public class ServicePunchListBean {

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
         * The field is named List like its own type; Java reads List as the type in the
         * declaration and as this field inside getList().
         */
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }

        public static class ListBean {

            private String ClockTypeID;
            private String ClockName;
            /**
             * An int, so a missing count reads as 0 rather than null.
             */
            private int TypeCount;

            public String getClockTypeID() {
                return ClockTypeID;
            }

            public String getClockName() {
                return ClockName;
            }

            public void setClockName(String ClockName) {
                this.ClockName = ClockName;
            }

            public int getTypeCount() {
                return TypeCount;
            }
        }
    }
}
