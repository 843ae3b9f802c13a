/*
 * Holds the server's reply for one page of notices: a success flag, a message, and data with a
 * count and the notice items. Each item is Parcelable by writing itself as one JSON string with
 * Gson and reading it back with Gson, so both sides must keep the same shape.
 */
package com.tormeno.glt.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.tormeno.glt.home.ui.activity.infomation.FileListBean;

import java.util.List;

/**
 * A page of notices.
 */
public class NoticeBean {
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

        public static class ListBean implements Parcelable {
            /**
             * The id is a string here, unlike the int informationID of information items.
             */
            private String noticeID;
            private String title;
            private String content;
            private String issueUser;
            private String userName;
            private String releaseTime;
            private String updateTime;
            /**
             * Attachments, each a FileListBean; left null by Gson when the JSON has none.
             */
            private List<FileListBean> fileList;

            public String getNoticeID() {
                return noticeID;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getIssueUser() {
                return issueUser;
            }

            public String getUserName() {
                return userName;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public List<FileListBean> getFileList() {
                return fileList;
            }

            /**
             * Parcelled as its JSON text, so the screens can hand an item to the detail screen.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Every instance field, the attachment list included, goes into the one string;
                // Gson skips the static CREATOR and, by default, null fields.
                dest.writeString(new Gson().toJson(this));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    // Parses the single string written by writeToParcel, so the parcel must hold
                    // exactly that one string at this point.
                    return new Gson().fromJson(in.readString(), ListBean.class);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
