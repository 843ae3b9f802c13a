/*
 * Read-only holder for a parsed dictionary reply: an error flag and message, and, under data.list,
 * pairs of Chinese and English texts. It has no setters, so the fields are filled only by a
 * deserializer that writes them directly.
 */
package com.tormeno.glt.home.ui.activity.splash;

import java.util.List;

/**
 * The translation dictionary (getfieldtranslationlist): one cn/en pair per entry. isError and
 * getErrMsg read iserror and errormsg.
 */
public class DictionaryByCodeBean {
    private DataBean data;
    private boolean iserror;
    private String errormsg;

    public DataBean getData() {
        return data;
    }

    public boolean isError() {
        return iserror;
    }

    public String getErrMsg() {
        return errormsg;
    }

    public static class DataBean {
        /**
         * Stays null when the reply carries no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String cn;
            private String en;

            public String getCn() {
                return cn;
            }

            public String getEn() {
                return en;
            }
        }
    }
}
