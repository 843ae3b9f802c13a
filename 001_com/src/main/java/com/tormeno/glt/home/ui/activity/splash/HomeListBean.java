package com.tormeno.glt.home.ui.activity.splash;

import java.io.Serializable;
import java.util.List;

/**
 * The apps authorised on this device (getcompanyhardwareappslist). Url is the in-app name of the
 * feature or a web address, OID the app's id. The list can be handed to MainActivity as a
 * Serializable extra.
 */
public class HomeListBean {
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

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String OID;
            private String appType;
            private String url;
            private String name;
            private String icon;
            private String iconColor;
            private String rightGroup;
            private boolean isDefault;

            public String getOID() {
                return OID;
            }

            public String getAppType() {
                return appType;
            }

            public String getUrl() {
                return url;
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

            public String getRightGroup() {
                return rightGroup;
            }

            public boolean isDefault() {
                return isDefault;
            }
        }
    }
}
