/*
 * Holds a reply that lists the shelves of one cabinet by name, each with a book count. Failure is
 * shown by iserror being true, and errormsg holds the text. data and list are null when absent.
 */
package com.tormeno.glt.home.ui.activity.floatingcabinet;

import java.util.List;

/**
 * The shelves (layers) of one floating cabinet, with the number of books on each.
 */
public class PlgCengBean {
    private DataBean data;
    private boolean iserror;
    private String errormsg;

    public DataBean getData() {
        return data;
    }

    public boolean isIserror() {
        return iserror;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String locationNumName;
            /**
             * itemCount is a String, so it must be parsed before any sum or comparison, and a
             * non-numeric value makes that parse fail.
             */
            private String itemCount;

            public String getLocationNumName() {
                return locationNumName;
            }

            public String getItemCount() {
                return itemCount;
            }
        }
    }
}
