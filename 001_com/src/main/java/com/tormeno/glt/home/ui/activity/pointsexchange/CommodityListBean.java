/*
 * Holds the parsed reply of the commodity list and reserve list requests: a top-level status
 * (errorcode, errormsg, operatetime, iserror) wrapping a DataBean with a Count and a list of
 * ListBean items. The presenter fills it through MyGson, checks iserror, and passes
 * getData().getList() to the fragment, whose adapters read each item's name, image, score, count
 * and reserve state.
 */
package com.tormeno.glt.home.ui.activity.pointsexchange;

import com.tormeno.glt.home.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CommodityListBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * iserror is the flag the presenter tests to choose between showing errormsg and handing the
     * list to the view.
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
        private List<ListBean> List;

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public List<ListBean> getList() {
            // Returns a fresh empty ArrayList when the field is null, so the fragment's
            // list.size() check never sees null; that empty list is not stored, so each null read
            // yields a new one.
            return List == null ? new ArrayList<>() : List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        /**
         * ListBean has getters only; its fields are set by MyGson's fromJson in the presenter, and
         * the same type serves both the full commodity list and the reserve list.
         */
        public static class ListBean {

            private String OID;
            private String CommodityName;
            private String Score;
            private int Number;
            private String CommodityImg;
            private int ReserveNum;
            private int ExchangeNum;
            private String CommodityUnit;
            private boolean IsReserve;
            private boolean IsExchange;
            private String ExchangeCode;
            private String CreateTime;

            public String getOID() {
                return OID;
            }

            public String getCommodityName() {
                return CommodityName;
            }

            public String getScore() {
                // Score is passed through CommonUtil.subZeroAndDot on every read, and both
                // adapters and PointExchangePop receive this result rather than the raw field.
                return CommonUtil.subZeroAndDot(Score);
            }

            public int getNumber() {
                return Number;
            }

            public String getCommodityImg() {
                return CommodityImg;
            }

            public int getReserveNum() {
                return ReserveNum;
            }

            public int getExchangeNum() {
                return ExchangeNum;
            }

            public String getCommodityUnit() {
                return CommodityUnit;
            }

            public boolean isReserve() {
                return IsReserve;
            }

            public boolean isExchange() {
                return IsExchange;
            }

            public String getExchangeCode() {
                return ExchangeCode;
            }

            public String getCreateTime() {
                return CreateTime;
            }
        }
    }
}
