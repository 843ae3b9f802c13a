/*
 * Mirrors the reply for branch libraries: a success flag and message, then data.list with each
 * library's numeric id and name.
 */
package com.tormeno.glt.home.bean;

import java.util.List;

/**
 * One page of the school's branch libraries, each with its id and name.
 */
public class BranchLibInfoBean {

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

            /**
             * An int, so an id missing from the reply reads as 0 rather than null.
             */
            private int branchLibID;
            private String branchLibName;

            public int getBranchLibID() {
                return branchLibID;
            }

            public String getBranchLibName() {
                return branchLibName;
            }
        }
    }
}
