/*
 * Holds a book-borrowing ranking result: a status code, message and success flag wrapping a
 * DataBean, which carries a count and a list of ListBean entries. A single ListBean type covers
 * every ranking kind the contract requests (books, departments or units, borrowers, classes), so
 * each entry has fields for all of them. Every ranking value is kept as a String, numbers
 * included, so callers must parse it before doing arithmetic.
 */
package com.tormeno.glt.home.ui.activity.bookranking;

import java.io.Serializable;
import java.util.List;

public class BookRankBean {

    private int code;
    private DataBean data;
    private String msg;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    /**
     * data is the only field with a setter; code, msg and success can only be read through this
     * class.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }


    public static class DataBean {

        /**
         * Count is stored apart from list and getCount returns it as stored, not derived from the
         * list size.
         */
        private int Count;
        private List<ListBean> list;

        public int getCount() {
            return Count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Only this nested type is Serializable, so single entries or lists of them can be
         * serialized without the wrappers.
         */
        public static class ListBean implements Serializable {
//排行的属性
            private String avgNum;//人均借阅图书册数
            private String bowNum;//借阅的图书册数
            private String Rank;//排行
            private String DepartmentID;//部门id
            private String renNum;//借阅的人数
            private String userName;//借阅人
            private String departmentName;//部门名字
            private String signNum;//借阅的书的总量
            private String userNum;//借阅人编号
            private String itemImg;//借阅排行的图片地址
            private String num;//借阅数量
            private String itemName;//书名
            //班级排行
            private String GradeID;//班级编号
            private String gradeMerge;//借阅人的班级
            public String getNum() {
                return num;
            }

            /**
             * Getter names differ from the fields: getBookImg returns itemImg and getBookName
             * returns itemName.
             */
            public String getBookImg() {
                return itemImg;
            }

            public String getBookName() {
                return itemName;
            }
            public String getUserName() {
                return userName;
            }

            public String getRank() {
                return Rank;
            }

            public String getDepartmentID() {
                return DepartmentID;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public String getUserNum() {
                return userNum;
            }

            public String getBowNum() {
                return bowNum;
            }

            public String getRenNum() {
                return renNum;
            }

            public String getSignNum() {
                return signNum;
            }

            public String getAvgNum() {
                return avgNum;
            }

            public String getGradeMerge() {
                return gradeMerge;
            }

            public String getGradeID() {
                return GradeID;
            }
        }



    }
}
