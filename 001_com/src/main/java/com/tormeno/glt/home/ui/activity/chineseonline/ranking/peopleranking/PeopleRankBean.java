/*
 * Same reply shape as the book ranking, but each list entry carries only a reader's name and
 * count, both as text.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking.peopleranking;

import java.util.List;

/**
 * Readers ranked by borrow count (num); code 0 is success.
 */
public class PeopleRankBean {
    /**
     * Left unset, it reads as 0, which is the success value.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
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
            private String userName;
            /**
             * Text, so parse it before ranking: as strings "10" sorts before "9".
             */
            private String num;

            public String getUserName() {
                return userName;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
