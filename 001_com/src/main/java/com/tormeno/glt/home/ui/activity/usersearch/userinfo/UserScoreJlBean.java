/*
 * Read-only holder for one page of points records. Each record has its source, creation time and
 * score as strings, and RecordsType is kept as an int.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userinfo;

import java.util.List;

/**
 * One page of the reader's points records; errorcode 0 means success.
 */
public class UserScoreJlBean {

    private int errorcode;
    private String errormsg;
    private DataBean data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Named List like the imported type. Java keeps field and type names apart, so this
         * compiles, while the getter returns the field.
         */
        private List<ListBean> List;

        public List<ListBean> getList() {
            // Null when the reply has no list.
            return List;
        }

        public static class ListBean {

            private String DataSource;
            private String CreateTime;
            /**
             * Kept as a string with no sign applied here, so whether the points were gained is
             * read from RecordsType, not from this text.
             */
            private String Score;
            /**
             * 1 marks points gained, which show in red.
             */
            private int RecordsType;

            public String getDataSource() {
                return DataSource;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public String getScore() {
                return Score;
            }

            public int getRecordsType() {
                return RecordsType;
            }
        }
    }
}
