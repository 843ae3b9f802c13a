package com.tormeno.glt.home.ui.activity.splash;

import java.io.Serializable;
import java.util.List;

/**
 * The apps authorised on this device (getcompanyhardwareappslist), under the server's own field
 * names. Url is the in-app name of the feature or a web address, OID the app's id. The list can be
 * handed to MainActivity as a Serializable extra.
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
            private String AppType;
            private String Url;
            private String Name;
            private String Icon;
            private String IconColor;
            private String RightGroup;
            private boolean isDefault;

            public String getOID() {
                return OID;
            }

            public String getAppType() {
                return AppType;
            }

            public String getUrl() {
                return Url;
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

            public String getRightGroup() {
                return RightGroup;
            }

            public boolean isDefault() {
                return isDefault;
            }
        }
    }
}
