/*
 * Models the evaluation theme list response. success and msg report the outcome, and data's list
 * holds one ListBean per theme. ListBean writes its seven strings to a Parcel and reads them back
 * in the same order through CREATOR.
 */
package com.tormeno.glt.home.ui.activity.campusselection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The evaluation themes. A theme is Parcelable, so it can be handed to the theme detail screen as
 * the "evaluateBean" extra.
 */
public class EvaluateThemeBean {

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

        /**
         * The field is named List, like the java.util type. The generic type below still resolves,
         * because field names and type names live in separate namespaces. A name-matching parser
         * such as Gson expects the JSON key List.
         */
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }

        /**
         * One theme. Times are "yyyy-MM-dd HH:mm:ss" strings. The Parcel order is EvaluateThemeID,
         * Title, BgImg, Details, StartTime, EndTime, JoinCount.
         */
        public static class ListBean implements Parcelable {

            private String EvaluateThemeID;
            private String Title;
            private String BgImg;
            private String Details;
            private String StartTime;
            private String EndTime;
            /**
             * Kept as a String, so the card shows the count exactly as the server sent it.
             */
            private String JoinCount;

            public String getEvaluateThemeID() {
                return EvaluateThemeID;
            }

            public String getTitle() {
                return Title;
            }

            public String getBgImg() {
                return BgImg;
            }

            public String getDetails() {
                return Details;
            }

            public String getStartTime() {
                return StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public String getJoinCount() {
                return JoinCount;
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.EvaluateThemeID);
                dest.writeString(this.Title);
                dest.writeString(this.BgImg);
                dest.writeString(this.Details);
                dest.writeString(this.StartTime);
                dest.writeString(this.EndTime);
                dest.writeString(this.JoinCount);
            }

            /**
             * Reads must follow writeToParcel's order exactly. A new field has to go in the same
             * position in both methods, or every field after it shifts.
             */
            protected ListBean(Parcel in) {
                this.EvaluateThemeID = in.readString();
                this.Title = in.readString();
                this.BgImg = in.readString();
                this.Details = in.readString();
                this.StartTime = in.readString();
                this.EndTime = in.readString();
                this.JoinCount = in.readString();
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Used by the platform to size arrays when it unparcels several themes.
                    return new ListBean[size];
                }
            };
        }
    }
}
