/*
 * Holds a parsed reply whose data carries a list of entries, each with an id, name, department
 * name and user barcode. There are only getters, so each value is read as it was set: a String
 * field that was never filled reads null, and the flag reads false.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import java.util.List;

/**
 * Users and groups whose name or barcode matches the search. A score goes to the entry's id.
 */
public class ActivityUserBean {

    private boolean iserror;
    private String errormsg;
    /**
     * Null when the reply carries no data, so check it before calling getList().
     */
    private DataBean data;

    public boolean isIserror() {
        return iserror;
    }

    public String getErrormsg() {
        return errormsg;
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

            private String id;
            private String name;
            private String departmentName;
            private String userBarCode;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public String getUserBarCode() {
                return userBarCode;
            }
        }
    }
}
