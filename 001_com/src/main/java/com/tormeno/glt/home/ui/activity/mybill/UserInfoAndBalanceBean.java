/*
 * Holds a response whose data nests a userInfo object beside three string values, with getters and
 * no setters.
 */
package com.tormeno.glt.home.ui.activity.mybill;

/**
 * The reader's name and class with the points total, the balance and the name of the currency.
 */
public class UserInfoAndBalanceBean {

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

        private UserInfo userInfo;
        /**
         * totalScore and money are strings, so no numeric parsing or rounding happens in this
         * class.
         */
        private String totalScore;
        private String money;
        private String currencyName;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getMoney() {
            return money;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        /**
         * Nested one level down, so reaching the user name takes
         * getData().getUserInfo().getUserName(), and any link in that chain may be null if never
         * assigned.
         */
        public static class UserInfo {

            private String userName;
            private String className;

            public String getUserName() {
                return userName;
            }

            public String getClassName() {
                return className;
            }
        }
    }
}
