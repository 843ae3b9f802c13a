/*
 * Models a server response envelope (code, success flag, message) that wraps one page of
 * evaluation works, plus a list of evaluation indexes. The nested work, user, image and
 * index-score beans implement Parcelable so they can be passed through Android Parcels. Each
 * bean's writeToParcel writes its fields in a fixed order, and its Parcel constructor reads them
 * back in exactly that order, so the two must always be edited together. Some list getters hand
 * back a new empty list in place of null. ListBean also derives a single display string from its
 * attached users.
 */
package com.tormeno.glt.home.ui.activity.campusselection;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level envelope; it does not implement Parcelable, so only the nested beans can be put into a
 * Parcel, not the response as a whole.
 */
public class EvaluateWorksBean {

    private int code;
    private boolean success;
    private String msg;
    /**
     * Stays null until setData is called; getData returns it without a null substitute, so callers
     * must check it before reading the page.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of results: a position and count alongside the work list and the index list.
     * Nothing here checks that Count or CurrentIndex agree with the size of List.
     */
    public static class DataBean {

        private int CurrentIndex;
        private int Count;
        private List<ListBean> List;
        private List<IndexListBean> IndexList;

        public int getCurrentIndex() {
            return CurrentIndex;
        }

        public void setCurrentIndex(int CurrentIndex) {
            this.CurrentIndex = CurrentIndex;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        /**
         * A null List yields a fresh empty ArrayList so callers can iterate without a null check.
         * That empty list is not stored in the field, so items added to it are lost, and the next
         * call returns another new list.
         */
        public List<ListBean> getList() {
            return List == null ? new ArrayList<>() : List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        /**
         * Unlike getList, this returns null when no index list was set.
         */
        public List<IndexListBean> getIndexList() {
            return IndexList;
        }

        public void setIndexList(List<IndexListBean> IndexList) {
            this.IndexList = IndexList;
        }

        /**
         * A user attached to a work. Its parcel layout is one long followed by two strings, in the
         * order ID, name, barcode.
         */
        public static class UserInfosBean implements Parcelable {

            private long UserID;
            private String UserName;
            private String UserBarCode;

            public long getUserID() {
                return UserID;
            }

            public void setUserID(long UserID) {
                this.UserID = UserID;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getUserBarCode() {
                return UserBarCode;
            }

            public void setUserBarCode(String UserBarCode) {
                this.UserBarCode = UserBarCode;
            }

            /**
             * Returns 0 because none of the fields is a file descriptor or other special object
             * that Parcelable flags.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order is the parcel format; the Parcel constructor below must read a
                // long and then two strings in the same sequence.
                dest.writeLong(this.UserID);
                dest.writeString(this.UserName);
                dest.writeString(this.UserBarCode);
            }

            public UserInfosBean() {
            }

            /**
             * Reads in the same order as writeToParcel. Swapping the two readString calls would
             * silently put the barcode into UserName, because both are plain strings.
             */
            protected UserInfosBean(Parcel in) {
                this.UserID = in.readLong();
                this.UserName = in.readString();
                this.UserBarCode = in.readString();
            }

            /**
             * The framework uses this factory to rebuild instances, and ListBean's Parcel
             * constructor passes it to createTypedArrayList to restore UserInfos.
             */
            public static final Creator<UserInfosBean> CREATOR = new Creator<UserInfosBean>() {
                @Override
                public UserInfosBean createFromParcel(Parcel source) {
                    return new UserInfosBean(source);
                }

                @Override
                public UserInfosBean[] newArray(int size) {
                    return new UserInfosBean[size];
                }
            };
        }

        /**
         * One evaluation index. The parcel carries ten of its eleven fields, and mark is the one
         * left out.
         */
        public static class IndexListBean implements Parcelable {

            /**
             * Held as a String here, while IndexModelBean keeps EvaluateIndexID as a long.
             * Matching an index against an index model therefore needs a conversion between the
             * two types.
             */
            private String EvaluateIndexID;
            private long SchoolID;
            private long EvaluateThemeID;
            private String Content;
            private String EvaluateIndexImg;
            private int GcRecord;
            private String CreateTime;
            private String UpdateTime;
            private int Integral;
            private String Details;
            /**
             * Not written by writeToParcel, so an instance rebuilt from a Parcel always has mark
             * 0, whatever value it had before.
             */
            private int mark;

            public int getMark() {
                return mark;
            }

            public void setMark(int mark) {
                this.mark = mark;
            }

            public int getIntegral() {
                return Integral;
            }

            public void setIntegral(int integral) {
                Integral = integral;
            }

            public String getDetails() {
                return Details;
            }

            public void setDetails(String details) {
                Details = details;
            }

            public String getEvaluateIndexID() {
                return EvaluateIndexID;
            }

            public void setEvaluateIndexID(String EvaluateIndexID) {
                this.EvaluateIndexID = EvaluateIndexID;
            }

            public long getSchoolID() {
                return SchoolID;
            }

            public void setSchoolID(long SchoolID) {
                this.SchoolID = SchoolID;
            }

            public long getEvaluateThemeID() {
                return EvaluateThemeID;
            }

            public void setEvaluateThemeID(long EvaluateThemeID) {
                this.EvaluateThemeID = EvaluateThemeID;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getEvaluateIndexImg() {
                return EvaluateIndexImg;
            }

            public void setEvaluateIndexImg(String EvaluateIndexImg) {
                this.EvaluateIndexImg = EvaluateIndexImg;
            }

            public int getGcRecord() {
                return GcRecord;
            }

            public void setGcRecord(int GcRecord) {
                this.GcRecord = GcRecord;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(String UpdateTime) {
                this.UpdateTime = UpdateTime;
            }

            public IndexListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order: string, two longs, two strings, int, two strings, int, string. The
                // Parcel constructor mirrors this sequence field by field.
                dest.writeString(EvaluateIndexID);
                dest.writeLong(SchoolID);
                dest.writeLong(EvaluateThemeID);
                dest.writeString(Content);
                dest.writeString(EvaluateIndexImg);
                dest.writeInt(GcRecord);
                dest.writeString(CreateTime);
                dest.writeString(UpdateTime);
                dest.writeInt(Integral);
                dest.writeString(Details);
            }

            /**
             * Reads the ten parcelled fields in write order and never touches mark, which keeps
             * its default of 0.
             */
            protected IndexListBean(Parcel in) {
                EvaluateIndexID = in.readString();
                SchoolID = in.readLong();
                EvaluateThemeID = in.readLong();
                Content = in.readString();
                EvaluateIndexImg = in.readString();
                GcRecord = in.readInt();
                CreateTime = in.readString();
                UpdateTime = in.readString();
                Integral = in.readInt();
                Details = in.readString();
            }

            public static final Creator<IndexListBean> CREATOR = new Creator<IndexListBean>() {
                @Override
                public IndexListBean createFromParcel(Parcel source) {
                    return new IndexListBean(source);
                }

                @Override
                public IndexListBean[] newArray(int size) {
                    return new IndexListBean[size];
                }
            };
        }

        /**
         * One evaluation work with its users, images and per-index score models. The three lists
         * are written as typed lists of their own Parcelable beans.
         */
        public static class ListBean implements Parcelable {

            private List<UserInfosBean> UserInfos;
            private long EvaluateWorkID;
            private long SchoolID;
            private long EvaluateThemeID;
            private String EvaluateFileName;
            private String EvaluateDetails;
            private String EvaluateFileUrl;
            private String Sort;
            private String DeviceCode;
            private String StartTime;
            private String EndTime;
            private String ThemeName;
            private String GradeName;
            private List<ImgListBean> ImgList;

            private List<IndexModelBean> IndexModel;

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String startTime) {
                StartTime = startTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String endTime) {
                EndTime = endTime;
            }

            public String getThemeName() {
                return ThemeName;
            }

            public void setThemeName(String themeName) {
                ThemeName = themeName;
            }

            public String getGradeName() {
                return GradeName;
            }

            public void setGradeName(String gradeName) {
                GradeName = gradeName;
            }

            /**
             * Joins every user's name, each followed by one space. Users "A" and "B" give "A B "
             * with a trailing space. A null or empty UserInfos gives "". A user whose name is null
             * contributes "null " because StringBuilder.append writes null strings that way.
             */
            public String getUserName() {
                StringBuilder userName = new StringBuilder();
                if (UserInfos == null) return "";
                for (UserInfosBean userInfo : UserInfos) {
                    userName.append(userInfo.getUserName()).append(" ");
                }
                return userName.toString();
            }

            /**
             * Returns the field itself, which may be null; getUserName is the null-tolerant way to
             * read names.
             */
            public List<UserInfosBean> getUserInfos() {
                return UserInfos;
            }

            public void setUserInfos(List<UserInfosBean> UserInfos) {
                this.UserInfos = UserInfos;
            }

            public long getEvaluateWorkID() {
                return EvaluateWorkID;
            }

            public void setEvaluateWorkID(long EvaluateWorkID) {
                this.EvaluateWorkID = EvaluateWorkID;
            }

            public long getSchoolID() {
                return SchoolID;
            }

            public void setSchoolID(long SchoolID) {
                this.SchoolID = SchoolID;
            }

            public long getEvaluateThemeID() {
                return EvaluateThemeID;
            }

            public void setEvaluateThemeID(long EvaluateThemeID) {
                this.EvaluateThemeID = EvaluateThemeID;
            }

            public String getEvaluateFileName() {
                return EvaluateFileName;
            }

            public void setEvaluateFileName(String EvaluateFileName) {
                this.EvaluateFileName = EvaluateFileName;
            }

            public String getEvaluateDetails() {
                return EvaluateDetails;
            }

            public void setEvaluateDetails(String EvaluateDetails) {
                this.EvaluateDetails = EvaluateDetails;
            }

            public String getEvaluateFileUrl() {
                return EvaluateFileUrl;
            }

            public void setEvaluateFileUrl(String EvaluateFileUrl) {
                this.EvaluateFileUrl = EvaluateFileUrl;
            }

            public String getDeviceCode() {
                return DeviceCode;
            }

            public void setDeviceCode(String DeviceCode) {
                this.DeviceCode = DeviceCode;
            }

            public String getSort() {
                return Sort;
            }

            public void setSort(String Sort) {
                this.Sort = Sort;
            }

            /**
             * Same pattern as DataBean.getList: a null ImgList yields an unstored new empty list,
             * so additions to it do not reach the bean.
             */
            public List<ImgListBean> getImgList() {
                return ImgList == null ? new ArrayList<>() : ImgList;
            }

            public void setImgList(List<ImgListBean> imgList) {
                ImgList = imgList;
            }

            /**
             * Returns null when unset, so callers iterating the score models must check it.
             */
            public List<IndexModelBean> getIndexModel() {
                return IndexModel;
            }

            public void setIndexModel(List<IndexModelBean> IndexModel) {
                this.IndexModel = IndexModel;
            }

            /**
             * A score summary for one index within a work: a count, an integral value and a float
             * average, parcelled as long, string, int, int, float.
             */
            public static class IndexModelBean implements Parcelable {

                private long EvaluateIndexID;
                private String Name;
                private int Count;
                private int Integral;
                private float Avg;

                public int getIntegral() {
                    return Integral;
                }

                public void setIntegral(int integral) {
                    Integral = integral;
                }

                public float getAvg() {
                    return Avg;
                }

                public void setAvg(float avg) {
                    Avg = avg;
                }

                public long getEvaluateIndexID() {
                    return EvaluateIndexID;
                }

                public void setEvaluateIndexID(long EvaluateIndexID) {
                    this.EvaluateIndexID = EvaluateIndexID;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public int getCount() {
                    return Count;
                }

                public void setCount(int Count) {
                    this.Count = Count;
                }

                public IndexModelBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Order is long, string, int, int, float. The Parcel constructor reads the
                    // same types in the same sequence, and reordering Count and Integral would
                    // swap them without any error.
                    dest.writeLong(EvaluateIndexID);
                    dest.writeString(Name);
                    dest.writeInt(Count);
                    dest.writeInt(Integral);
                    dest.writeFloat(Avg);
                }

                /**
                 * Mirrors writeToParcel exactly.
                 */
                protected IndexModelBean(Parcel in) {
                    EvaluateIndexID = in.readLong();
                    Name = in.readString();
                    Count = in.readInt();
                    Integral = in.readInt();
                    Avg = in.readFloat();
                }

                public static final Creator<IndexModelBean> CREATOR = new Creator<IndexModelBean>() {
                    @Override
                    public IndexModelBean createFromParcel(Parcel source) {
                        return new IndexModelBean(source);
                    }

                    @Override
                    public IndexModelBean[] newArray(int size) {
                        return new IndexModelBean[size];
                    }
                };
            }


            /**
             * One media entry of a work. IsImg is kept as the raw string and only interpreted by
             * getIsImg.
             */
            public static class ImgListBean implements Parcelable {
                private String IsImg;
                private String address;

                /**
                 * Null or empty IsImg counts as true. Otherwise Boolean.parseBoolean returns true
                 * only for "true" in any letter case. For example "TRUE" gives true, while
                 * "false", "1" and "yes" all give false.
                 */
                public boolean getIsImg() {
                    return TextUtils.isEmpty(IsImg) ? true : Boolean.parseBoolean(IsImg);
                }

                public void setIsImg(String isImg) {
                    IsImg = isImg;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public ImgListBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The raw string is parcelled, not the parsed boolean, so an unset IsImg stays
                    // null after a round trip and getIsImg still reports true.
                    dest.writeString(this.IsImg);
                    dest.writeString(this.address);
                }

                protected ImgListBean(Parcel in) {
                    this.IsImg = in.readString();
                    this.address = in.readString();
                }

                public static final Creator<ImgListBean> CREATOR = new Creator<ImgListBean>() {
                    @Override
                    public ImgListBean createFromParcel(Parcel source) {
                        return new ImgListBean(source);
                    }

                    @Override
                    public ImgListBean[] newArray(int size) {
                        return new ImgListBean[size];
                    }
                };
            }


            public ListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * GradeName is written before ThemeName, which differs from the field declaration
             * order. The Parcel constructor reads in this written order, and that is what keeps
             * them paired.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Uses the UserInfos field rather than a getter. writeTypedList records a null
                // list with a marker that createTypedArrayList reads back as null, so a null
                // UserInfos stays null after a round trip.
                dest.writeTypedList(UserInfos);
                dest.writeLong(EvaluateWorkID);
                dest.writeLong(SchoolID);
                dest.writeLong(EvaluateThemeID);
                dest.writeString(EvaluateFileName);
                dest.writeString(GradeName);
                dest.writeString(ThemeName);
                dest.writeString(EvaluateDetails);
                dest.writeString(EvaluateFileUrl);
                dest.writeString(DeviceCode);
                dest.writeString(Sort);
                dest.writeString(StartTime);
                dest.writeString(EndTime);
                // Writes the ImgList field directly, not getImgList, so a null list is kept as
                // null in the parcel rather than turned into an empty one.
                dest.writeTypedList(ImgList);
                dest.writeTypedList(IndexModel);
            }

            /**
             * Reads in the write order: users, three longs, then nine strings starting with
             * EvaluateFileName, GradeName, ThemeName, then images and index models. Each typed
             * list is rebuilt through its own CREATOR.
             */
            protected ListBean(Parcel in) {
                UserInfos = in.createTypedArrayList(UserInfosBean.CREATOR);
                EvaluateWorkID = in.readLong();
                SchoolID = in.readLong();
                EvaluateThemeID = in.readLong();
                EvaluateFileName = in.readString();
                GradeName = in.readString();
                ThemeName = in.readString();
                EvaluateDetails = in.readString();
                EvaluateFileUrl = in.readString();
                DeviceCode = in.readString();
                Sort = in.readString();
                StartTime = in.readString();
                EndTime = in.readString();
                ImgList = in.createTypedArrayList(ImgListBean.CREATOR);
                IndexModel = in.createTypedArrayList(IndexModelBean.CREATOR);
            }

            /**
             * The framework's factory for ListBean. newArray only allocates the array; the
             * elements stay null until the framework fills them.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
