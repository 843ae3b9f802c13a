/*
 * Shape of the JSON reply: success, msg and data.list, with each entry an id-name pair. The fields
 * have only getters, so a parser fills them, and absent values read as null or false.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.booksearch;

import java.util.List;

/**
 * The school unions (leagues) this school belongs to.
 */
public class LianMengBean {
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

        /**
         * One union, with unionNo beside its display name unionName.
         */
        public static class ListBean {
            private String unionNo;
            private String unionName;

            public String getUnionNo() {
                return unionNo;
            }

            public String getUnionName() {
                return unionName;
            }
        }
    }
}
