/*
 * Holds only nested types. Each ListBean pairs a book type name with maxBorrowNum, which stays 0
 * if the reply omits it.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage;

/**
 * A union reader's borrowing quota per book type.
 */
public class UnionUserInfo {

    public static class DataBean {

        public static class ListBean {
            private String typeName;
            private int maxBorrowNum;

            public String getTypeName() {
                return typeName;
            }

            public int getMaxBorrowNum() {
                return maxBorrowNum;
            }
        }
    }
}
