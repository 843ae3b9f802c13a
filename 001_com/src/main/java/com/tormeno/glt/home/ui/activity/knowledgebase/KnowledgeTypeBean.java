/*
 * Holds a reply with an error flag and a data block carrying a count and the list of types, each
 * with its id and name; only getters are given.
 */
package com.tormeno.glt.home.ui.activity.knowledgebase;

import java.util.List;

/**
 * The knowledge base's types, with the number of questions a quiz asks (data.count).
 */
public class KnowledgeTypeBean {

    private boolean iserror;
    private DataBean data;

    public boolean isIserror() {
        return iserror;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays 0 when the reply carries no count.
         */
        private int count;
        /**
         * Stays null when the reply carries no list.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String knowledgeTypeID;
            private String name;

            public String getKnowledgeTypeID() {
                return knowledgeTypeID;
            }

            public String getName() {
                return name;
            }
        }
    }
}
