/*
 * Holds the parsed circulation-record response. The top level carries an error flag and message,
 * and under data sit a total and the list of records. ListBean offers getters only, and several of
 * them return fields with other names: getItemType returns typeName, getItemCircDate returns
 * itemCircTime and getItemUser returns circUserName. A renamed field therefore changes what a
 * differently named getter returns.
 */
package com.tormeno.glt.home.ui.activity.bookcirculationrecord;

import android.text.TextUtils;

import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import java.util.List;

public class BookJlBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * Checked first in onComplete. When it is true, errormsg is shown and data is not read.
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

        /**
         * Exposed as count through getCount and setCount, not under the name total.
         */
        private int total;
        private List<ListBean> list;

        public int getCount() {
            return total;
        }

        public void setCount(int Count) {
            this.total = Count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> List) {
            this.list = List;
        }

        public static class ListBean {

            private String itemName;
            private String itemBarCode;
            private String itemImg;
            private String itemProducer;
            private String itemDesigner;
            private String itemRFID;
            private String circDeviceName;
            private String typeName;
            private String circUserDeptName;
            private String itemCircTime;
            private String circulationRecordsID;
            private String circUserName;
            private String circUserBarCode;
            private String itemCirculationTypeName;

            public String getUserDepartmentName() {
                return circUserDeptName;
            }

            public String getItemType() {
                return typeName;
            }

            public String getCirID() {
                return circulationRecordsID;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemBarcode() {
                return itemBarCode;
            }

            public String getItemImg() {
                return itemImg;
            }

            public String getItemProducer() {
                return itemProducer;
            }

            public String getItemDesigner() {
                return itemDesigner;
            }

            public String getItemRFID() {
                return itemRFID;
            }

            public String getItemCircDate() {
                return itemCircTime;
            }

            public String getItemUser() {
                return circUserName;
            }

            public String getItemUserBarcode() {
                return circUserBarCode;
            }

            /**
             * Maps null or empty to an empty string, so callers can use equals and endsWith
             * without a null check.
             */
            public String getItemCirculationType() {
                return TextUtils.isEmpty(itemCirculationTypeName) ? "" : itemCirculationTypeName;
            }

            /**
             * Passes the raw name, null included, to ServiceTxtUtil.getEnText for the row's type
             * label.
             */
            public String getItemCirculationTypeEn() {
                return ServiceTxtUtil.getEnText(itemCirculationTypeName);
            }

            public String getCirEqtName() {
                return circDeviceName;
            }
        }
    }
}
