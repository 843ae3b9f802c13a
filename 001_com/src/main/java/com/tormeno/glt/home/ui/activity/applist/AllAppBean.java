/*
 * Holds a reply whose data carries a count and a list of groups, and each group has a name, a
 * color and its apps. There are only getters, so fields that were never set read as null, 0 or
 * false. Callers must check data and each list for null before walking them.
 */
package com.tormeno.glt.home.ui.activity.applist;

import java.io.Serializable;
import java.util.List;

/**
 * The app store's groups, each with its apps; apps keep the server's field names (as in
 * HomeListBean). An app is handed to AppInfoActivity as a Serializable extra.
 */
public class AllAppBean {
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
        /**
         * Kept apart from list, so it need not equal list.size(); nothing in this class ties the
         * two together.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String color;
            private List<AppsBean> apps;

            public String getName() {
                return name;
            }

            public String getColor() {
                return color;
            }

            public List<AppsBean> getApps() {
                return apps;
            }

            /**
             * Only this innermost class is Serializable. A static nested class needs no
             * serializable outer class, and its seven String fields serialize as they are.
             */
            public static class AppsBean implements Serializable {
                private String OID;
                private String Name;
                private String Icon;
                private String IconColor;
                private String IconShadow;
                private String Url;
                /**
                 * Kept as a plain String; this class neither parses nor checks it.
                 */
                private String RightGroup;

                public String getOID() {
                    return OID;
                }

                public String getName() {
                    return Name;
                }

                public String getIcon() {
                    return Icon;
                }

                public String getIconColor() {
                    return IconColor;
                }

                public String getIconShadow() {
                    return IconShadow;
                }

                public String getUrl() {
                    return Url;
                }

                public String getRightGroup() {
                    return RightGroup;
                }
            }
        }
    }
}
