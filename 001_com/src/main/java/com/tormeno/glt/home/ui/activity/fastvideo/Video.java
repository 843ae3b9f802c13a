/*
 * Holds a paged server response: status fields plus a list of records, each with metadata strings
 * and a list of attached files. Accessor names differ from the fields: getErrorcode and
 * getErrormsg read code and msg, and isIserror reports the inverse of success. AchieveFile items
 * are what the banner adapter shows, and their categoryid chooses image or video.
 */
package com.tormeno.glt.home.ui.activity.fastvideo;

import java.util.List;

public class Video {

    private DataBean data;
    private int code;
    private String msg;
    private String operatetime;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the code field; the class has no separate error-code field.
     */
    public int getErrorcode() {
        return code;
    }

    public void setErrorcode(int errorcode) {
        this.code = errorcode;
    }

    public String getErrormsg() {
        return msg;
    }

    public void setErrormsg(String errormsg) {
        this.msg = errormsg;
    }

    public String getOperatetime() {
        return operatetime;
    }

    public void setOperatetime(String operatetime) {
        this.operatetime = operatetime;
    }

    /**
     * True whenever success is false, including its default false when it was never set; the class
     * has no setter for it.
     */
    public boolean isIserror() {
        return !success;
    }



    public static class DataBean {

        /**
         * Count and CurrentIndex are stored but have no getters in this class; only the list is
         * exposed.
         */
        private int Count;
        private int CurrentIndex;
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }

        public static class ListBean {

            /**
             * Every record field is kept as a String, including ids, the Hits count and the
             * IsRecommend flag, so callers parse them as needed.
             */
            private String AchieveCategoryID;
            private String AchieveCover;
            private String AchieveDetail;
            private String AchieveID;
            private String AchieveName;
            private String AchieveStateID;
            private String AchieveTitle;
            private String AuthorUserID;
            private String CreateTime;
            private String GcRecord;
            private String Hits;
            private String IsRecommend;
            private String SchoolID;
            private String UpdateTime;
            /**
             * Files attached to this record; AchieveFile is the element type of the banner
             * adapter's data.
             */
            private List<AchieveFile> AchieveFileList;

            public List<AchieveFile> getAchieveFileList() {
                return AchieveFileList;
            }

            public String getSchoolID() {
                return SchoolID;
            }

            public String getAchieveCategoryID() {
                return AchieveCategoryID;
            }

            public String getAchieveTitle() {
                return AchieveTitle;
            }

            public String getAchieveCover() {
                return AchieveCover;
            }

            public String getAchieveDetail() {
                return AchieveDetail;
            }

            public String getAchieveStateID() {
                return AchieveStateID;
            }

            public String getAchieveName() {
                return AchieveName;
            }

            public String getAuthorUserID() {
                return AuthorUserID;
            }

            public String getHits() {
                return Hits;
            }

            public String getIsRecommend() {
                return IsRecommend;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public String getUpdateTime() {
                return UpdateTime;
            }

            public String getGcRecord() {
                return GcRecord;
            }

            public String getAchieveID() {
                return AchieveID;
            }



            public static class AchieveFile{
                /**
                 * The location the adapter passes to the player and to Glide; url is a separate
                 * field that the adapter does not read.
                 */
                private String address;
                /**
                 * Category code: 1 makes isImg true, and 3 makes isVideo true and also selects the
                 * video view type in the banner adapter. Any other value is neither.
                 */
                private int categoryid;
                private String categoryname;
                private String extension;
                private String name;
                private String url;

                public boolean isImg() {
                    return categoryid == 1;
                }

                public boolean isVideo() {
                    return categoryid == 3;
                }

                public String getUrl() {
                    return url;
                }

                public String getName() {
                    return name;
                }

                public String getAddress() {
                    return address;
                }

                public int getCategoryid() {return categoryid;}

                public String getCategoryname() {
                    return categoryname;
                }

                public String getExtension() {
                    return extension;
                }
            }
        }
    }
}
