/*
 * Holds a reply with an error flag, an error message and a data block listing knowledge items by
 * id, title and image; it has only getters, so the values are filled from outside this class.
 */
package com.tormeno.glt.home.ui.activity.knowledgebase;

import java.util.List;

/**
 * The knowledge items of one type; an item's knowledgeID picks the questions of its quiz.
 */
public class KnowledgeInfoBean {

    private boolean iserror;
    private String errormsg;
    private DataBean data;

    public boolean isIserror() {
        return iserror;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Not initialised, so it stays null when the reply carries no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String knowledgeID;
            private String title;
            private String image;

            public String getKnowledgeID() {
                return knowledgeID;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
