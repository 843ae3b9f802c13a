/*
 * Mirrors the album reply: a success flag and message, then data.list of albums. Each album has a
 * title, an expand flag and its photos as id and URL pairs.
 */
package com.tormeno.glt.home.bean;

import java.util.List;

/**
 * The photo albums of a class, each with its photos.
 */
public class ClassAlbumBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            /**
             * The only field that can change after parsing, through setExpand. It is false unless
             * the reply sets it.
             */
            private boolean expand;
            private List<FileListBean> fileList;

            public String getTitle() {
                return title;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            public List<FileListBean> getFileList() {
                return fileList;
            }

            public static class FileListBean {
                /**
                 * The upper-case name ID is read back through getID.
                 */
                private String ID;
                private String url;

                public String getID() {
                    return ID;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
