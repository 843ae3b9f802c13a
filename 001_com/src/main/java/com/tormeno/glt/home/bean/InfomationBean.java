package com.tormeno.glt.home.bean;

import com.tormeno.glt.home.ui.activity.infomation.FileListBean;
import java.io.Serializable;
import java.util.List;

/**
 * A page of information items.
 */
public class InfomationBean {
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
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int informationID;
            private int informationTypeID;
            private String title;
            private String content;
            private String lable;
            private String lableColor;
            private String issueUser;
            private String releaseTime;
            private String updateTime;
            private int viewers;
            private int gcRecord;
            private List<String> imgFileList;
            private List<FileListBean> fileList;

            public int getInformationID() {
                return informationID;
            }

            public int getInformationTypeID() {
                return informationTypeID;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getLable() {
                return lable;
            }

            public String getLableColor() {
                return lableColor;
            }

            public String getIssueUser() {
                return issueUser;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getViewers() {
                return viewers;
            }

            public int getGcRecord() {
                return gcRecord;
            }

            public List<String> getImgFileList() {
                return imgFileList;
            }

            public List<FileListBean> getFileList() {
                return fileList;
            }
        }
    }
}
