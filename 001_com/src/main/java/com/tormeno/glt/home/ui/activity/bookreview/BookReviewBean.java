/*
 * Holds the parsed reply of the book review request: an error code, message, time and flag at the
 * top, and a data part with two lists of review items. Each review item puts placeholder text in
 * place of a missing date or praise count, strips book title brackets from the book name, and
 * picks one of four card layouts at random the first time the adapter asks for its type.
 */
package com.tormeno.glt.home.ui.activity.bookreview;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class BookReviewBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * When true, the presenter shows errormsg and does not read data.
     */
    private boolean iserror;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getOperatetime() {
        return operatetime;
    }

    public void setOperatetime(String operatetime) {
        this.operatetime = operatetime;
    }

    public boolean isIserror() {
        return iserror;
    }

    public void setIserror(boolean iserror) {
        this.iserror = iserror;
    }

    public static class DataBean {
        private int Count;
        /**
         * RightData and LeftData hold the same item type; the presenter appends RightData to the
         * end of LeftData and shows them as one list.
         */
        private List<ListBean> RightData;
        private List<ListBean> LeftData;

        public int getCount() {
            return Count;
        }

        public List<ListBean> getRightData() {
            return RightData;
        }

        public List<ListBean> getLeftData() {
            return LeftData;
        }

        public static class ListBean implements Serializable, MultiItemEntity {
            private String CreateDate;
            private String PraiseCount;
            private String PublishContent;
            private String Photo;
            private String UserName;
            private String DepartmentName;
            private String BookName;
            private String ClassifyName;

            public String getCreateDate() {
                // A null or empty date is shown as a fixed placeholder time, and a null or empty
                // praise count below as "999".
                return TextUtils.isEmpty(CreateDate) ? "2021-04-04 10:00" : CreateDate;
            }

            public String getPraiseCount() {
                return TextUtils.isEmpty(PraiseCount) ? "999" : PraiseCount;
            }

            public String getPublishContent() {
                return PublishContent;
            }

            public String getPhoto() {
                return Photo;
            }

            public String getUserName() {
                return UserName;
            }

            public String getDepartmentName() {
                return DepartmentName;
            }

            public String getBookName() {
                if (TextUtils.isEmpty(BookName)) {
                    return "";
                }
                // Removes every 《 and 》, so "《Title》" becomes "Title"; a null or empty name gives
                // an empty string.
                return BookName.replace("《", "").replace("》", "");
            }

            public String getClassifyName() {
                return ClassifyName;
            }

            /**
             * Type values for the adapter. 0 and 1 map to the same layout, and the fourth type, 3,
             * has no constant and is written as Style3 + 1.
             */
            public static final int Style1 = 0;
            public static final int Style2 = 1;
            public static final int Style3 = 2;

            /**
             * nextInt(4) yields 0 to 3, matching the four registered types. The type is drawn once
             * per item and kept, so later calls return the same type.
             */
            private transient Integer itemType;

            @Override
            public int getItemType() {
                //随机返回一种布局类型
                if (itemType == null) {
                    // The field is transient, so a copy rebuilt by Java serialization starts with
                    // null and draws a new type.
                    itemType = new Random().nextInt(4);
                }
                return itemType;
            }
        }
    }
}
