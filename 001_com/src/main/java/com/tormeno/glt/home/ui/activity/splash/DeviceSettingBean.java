/*
 * Read-only holder for a parsed settings reply: an error flag and message, and, under data.list,
 * key and value pairs. It has getters only, so its values come solely from deserialization writing
 * the fields directly.
 */
package com.tormeno.glt.home.ui.activity.splash;

import java.util.List;

/**
 * The device's settings list (getcompanyhardwaresettinglist). Like DeviceInfoBean, isIsError and
 * getErrMsg read iserror and errormsg.
 */
public class DeviceSettingBean {
    private DataBean data;
    private boolean iserror;
    private String errormsg;

    public DataBean getData() {
        return data;
    }

    public boolean isIsError() {
        return iserror;
    }

    public String getErrMsg() {
        return errormsg;
    }

    public static class DataBean {
        /**
         * Stays null if the reply carries no list; nothing here substitutes an empty one.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String key;
            /**
             * The value is kept as a string whatever the setting holds, so numbers or flags must
             * be parsed by whoever reads it.
             */
            private String settingValue;

            public String getKey() {
                return key;
            }

            public String getSettingValue() {
                return settingValue;
            }
        }
    }
}
