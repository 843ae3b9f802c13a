/*
 * Holds an activity-record result as plain mutable fields: status fields (error code, message,
 * error flag, sub-errors) wrap a DataBean that pairs a total with a list of ListBean records, each
 * nesting an ActivityItemBean and a GroupBean. Every getter returns its field as stored, so unset
 * objects and lists come back as null and unset numbers as 0 or false; callers must check data and
 * list before iterating.
 */
package com.tormeno.glt.home.bean;

import java.util.List;

public class ActivityRecordBean {
    /**
     * Null until setData is called; nothing here builds a default DataBean.
     */
    private DataBean data;
    private int errorcode;
    private String errormsg;
    /**
     * Kept apart from errorcode; the class does not keep the flag and the code consistent, so each
     * has to be read on its own.
     */
    private boolean iserror;
    /**
     * A single String rather than a list, so any structure inside it is left for the caller to
     * read.
     */
    private String subErrors;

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

    public boolean isIserror() {
        return iserror;
    }

    public void setIserror(boolean iserror) {
        this.iserror = iserror;
    }

    public String getSubErrors() {
        return subErrors;
    }

    public void setSubErrors(String subErrors) {
        this.subErrors = subErrors;
    }

    /**
     * total is its own field and is not derived from list.size(), so the two can differ, for
     * example total 25 with a list of 10 entries.
     */
    public static class DataBean {
        private int total;
        /**
         * getList hands back this same reference, so a caller that changes the list changes this
         * bean.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record: IDs, time, flags and score as plain values, plus two nested objects.
         */
        public static class ListBean {
            /**
             * A long, so IDs beyond the int range are kept without loss.
             */
            private long activityRecordID;
            /**
             * Kept as raw text; no date parsing happens here.
             */
            private String createTime;
            /**
             * An int rather than a boolean; the class puts no limit on which values it may hold.
             */
            private int isTeam;
            private int score;
            private int scoringWay;
            private String userGroup;
            private ActivityItemBean activityItem;
            private GroupBean group;
            private String userGroupName;
            /**
             * Unlike userGroupName, this is typed Object, so it keeps whatever value type was
             * assigned and callers need a cast or toString to use it.
             */
            private Object groupName;

            public long getActivityRecordID() {
                return activityRecordID;
            }

            public void setActivityRecordID(long activityRecordID) {
                this.activityRecordID = activityRecordID;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getIsTeam() {
                return isTeam;
            }

            public void setIsTeam(int isTeam) {
                this.isTeam = isTeam;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getScoringWay() {
                return scoringWay;
            }

            public void setScoringWay(int scoringWay) {
                this.scoringWay = scoringWay;
            }

            public String getUserGroup() {
                return userGroup;
            }

            public void setUserGroup(String userGroup) {
                this.userGroup = userGroup;
            }

            public ActivityItemBean getActivityItem() {
                return activityItem;
            }

            public void setActivityItem(ActivityItemBean activityItem) {
                this.activityItem = activityItem;
            }

            public GroupBean getGroup() {
                return group;
            }

            public void setGroup(GroupBean group) {
                this.group = group;
            }

            public String getUserGroupName() {
                return userGroupName;
            }

            public void setUserGroupName(String userGroupName) {
                this.userGroupName = userGroupName;
            }

            public Object getGroupName() {
                return groupName;
            }

            public void setGroupName(Object groupName) {
                this.groupName = groupName;
            }

            /**
             * Names the item a record belongs to by a long ID and a display name.
             */
            public static class ActivityItemBean {
                private long activityItemID;
                private String activityItemName;

                public long getActivityItemID() {
                    return activityItemID;
                }

                public void setActivityItemID(long activityItemID) {
                    this.activityItemID = activityItemID;
                }

                public String getActivityItemName() {
                    return activityItemName;
                }

                public void setActivityItemName(String activityItemName) {
                    this.activityItemName = activityItemName;
                }
            }

            /**
             * Both fields are typed Object, so their getters return values of whatever type was
             * set, without any conversion.
             */
            public static class GroupBean {
                private Object lableName;
                private Object userLableID;

                public Object getLableName() {
                    return lableName;
                }

                public void setLableName(Object lableName) {
                    this.lableName = lableName;
                }

                public Object getUserLableID() {
                    return userLableID;
                }

                public void setUserLableID(Object userLableID) {
                    this.userLableID = userLableID;
                }
            }
        }
    }
}
