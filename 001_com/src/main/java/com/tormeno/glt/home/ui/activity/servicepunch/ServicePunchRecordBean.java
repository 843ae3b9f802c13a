/*
 * Wraps a reply whose data holds a list of clock-in records, each with the clock type name, how
 * the reader clocked in, who, where and when. Every record field is a String with a getter only,
 * so CreateTime is handed on as text, unparsed.
 */
package com.tormeno.glt.home.ui.activity.servicepunch;

import java.util.List;

/**
 * One page of this device's clock-in records.
 */
public class ServicePunchRecordBean {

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
         * Named List like its type; inside getList() the name refers to this field, and a missing
         * key leaves it null rather than empty.
         */
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }

        public static class ListBean {

            private String ClockName;
            /**
             * How the reader clocked in, e.g. 刷卡 or 人脸.
             */
            private String Detile;
            private String UserName;
            private String SpaceName;
            private String BranchLibName;
            private String CreateTime;

            public String getClockName() {
                return ClockName;
            }

            public String getDetile() {
                return Detile;
            }

            public String getUserName() {
                return UserName;
            }

            public String getSpaceName() {
                return SpaceName;
            }

            public String getBranchLibName() {
                return BranchLibName;
            }

            public String getCreateTime() {
                return CreateTime;
            }
        }
    }
}
