/*
 * Holds a bill response whose rows each carry a description, a creation time and a score, all as
 * strings with getters only.
 */
package com.tormeno.glt.home.ui.activity.mybill;

import java.util.List;

/**
 * One page of the reader's points bill: success/msg give the outcome, data.list the rows.
 */
public class IntegralBillBean {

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
         * Null when never assigned; the class itself never fills it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String description;
            /**
             * createTime and userScore stay strings. Nothing here parses them, so any formatting
             * or arithmetic falls to the caller.
             */
            private String createTime;
            private String userScore;

            public String getDescription() {
                return description;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUserScore() {
                return userScore;
            }
        }
    }
}
