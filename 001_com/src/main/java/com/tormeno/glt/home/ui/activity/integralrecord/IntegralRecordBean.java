/*
 * Holds one page of a user's points history as parsed by IntegralRecordPresenter. errorcode
 * decides whether the page is used: zero means success. DataBean has the total and the rows, and
 * ListBean formats each row's score for display.
 */
package com.tormeno.glt.home.ui.activity.integralrecord;

import java.util.List;

public class IntegralRecordBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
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

    /**
     * getCount returns the total field. It is not read by the list code here.
     */
    public static class DataBean {
        private int total;
        private List<ListBean> list;

        public int getCount() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String integralID;
            private String deviceCode;
            private String remark;
            private String score;
            private String typeName;
            private String createTime;

            public String getIntegralID() {
                return integralID;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * Adds a plus sign unless the score already holds a minus: "5" becomes "+5" and "-3"
             * stays "-3". score must be non-null, or contains throws.
             */
            public String getScore() {
                if(score.contains("-")){
                    return score;
                }else{
                    return "+"+score;
                }
            }

            public String getTypeName() {
                return typeName;
            }




            public String getCreateTime() {
                return createTime;
            }

            /**
             * True for any score without a minus sign, zero included. The list uses this to pick
             * the score colour.
             */
            public boolean isGet(){
                return  !score.contains("-");
            }


        }
    }
}
