/*
 * Carries one reply of evaluation records as read-only fields: a success flag and message around a
 * data object whose list holds each record's badge image address, target name, time, score and use
 * type.
 */
package com.tormeno.glt.home.ui.activity.evaluate;

import java.util.List;

/**
 * One page of the evaluations a teacher gave: badge, target, time, score and use type.
 */
public class EvaluateBean {

    /**
     * Left unset, it reads as false, so a reply without the flag looks like a failure.
     */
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

            private String badgeUrl;
            private String targetName;
            private String createTime;
            /**
             * Score arrives as text, so any sum or comparison must parse it first.
             */
            private String score;
            /**
             * 10 personal, 20 group, as in TargetBean.
             */
            private int useType;

            public String getBadgeUrl() {
                return badgeUrl;
            }

            public String getTargetName() {
                return targetName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getScore() {
                return score;
            }

            /**
             * A missing value reads as 0, which is neither 10 nor 20.
             */
            public int getUseType() {
                return useType;
            }
        }
    }
}
