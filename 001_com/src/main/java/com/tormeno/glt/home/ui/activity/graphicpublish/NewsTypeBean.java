/*
 * Holds a reply that lists news columns by name. Failure is shown by iserror being true, and
 * errormsg holds the text.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish;

import java.util.List;

/**
 * The news columns whose articles the publish screen lists.
 */
public class NewsTypeBean {

    private boolean iserror;
    private String errormsg;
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

        /**
         * The field is named List, like the type. Java keeps field names and type names apart, so
         * List<ListBean> in getList still means java.util.List.
         */
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }

        public static class ListBean {

            private String ContentColumn;

            public String getContentColumn() {
                return ContentColumn;
            }
        }
    }
}
