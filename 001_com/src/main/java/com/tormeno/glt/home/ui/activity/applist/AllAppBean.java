package com.tormeno.glt.home.ui.activity.applist;

import java.io.Serializable;
import java.util.List;

/**
 * The app store's groups, each with its apps. An app is handed to AppInfoActivity as a
 * Serializable extra.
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

            public static class AppsBean implements Serializable {
                private String OID;
                private String name;
                private String icon;
                private String iconColor;
                private String iconShadow;
                private String url;
                private String rightGroup;

                public String getOID() {
                    return OID;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }

                public String getIconColor() {
                    return iconColor;
                }

                public String getIconShadow() {
                    return iconShadow;
                }

                public String getUrl() {
                    return url;
                }

                public String getRightGroup() {
                    return rightGroup;
                }
            }
        }
    }
}
