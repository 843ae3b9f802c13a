/*
 * Holds a school-query reply as MyGson parses it: status fields plus a DataBean with a count and a
 * list of schools. DataBean gives the list in two ways: getList with an added "0000" entry, and
 * getSelectList as parsed.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.booksearch;

import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import java.io.Serializable;
import java.util.List;

public class SchoolBean {


    private DataBean data;

    private int code;
    private String msg;
    private String time;
    private boolean success;

    public DataBean getData() {
        return data;
    }


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        /**
         * Changes the parsed list in place: each call inserts a new "0000" entry at index 0, so
         * two calls leave two such entries. If list is null, the add throws.
         */
        public List<ListBean> getList() {
            ListBean listBean = new ListBean();
            listBean.setSchoolID("0000");
            listBean.setSchoolName(ServiceTxtUtil.getEnText("全部"));
            list.add(0, listBean);
            return list;
        }

        public List<ListBean> getSelectList() {
            return list;
        }



        public static class ListBean implements Serializable {

            private int itemCount;

            private String schoolID;
            private String schoolName;

            public int getItemCount() {
                return itemCount;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getSchoolID() {
                return schoolID;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public void setSchoolID(String schoolID) {
                this.schoolID = schoolID;
            }
        }
    }
}
