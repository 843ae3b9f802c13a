/*
 * Holds one server reply about label conversions: a code, a message, a success flag, a time string
 * and a Data payload. The payload carries a count and a list of per-item conversion records. The
 * activity in this package receives the payload through gettransformrecords. It prints the count
 * next to the conversion total and hands the list to its record adapter, which shows four of each
 * record's fields. Every field has a plain getter, and most have a setter.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.labelConversionNoBarcode;

import java.util.List;

public class LabelConversionBean {

    private long code;
    /**
     * Read only when the accompanying message is empty, so a reply that fails may leave it unset.
     */
    private Data data;
    private String msg;
    private boolean success;
    private String time;

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses the get prefix rather than is, so anything that maps this class by accessor name sees a
     * property called success.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static class Data {

        /**
         * Kept as text and inserted unchanged into the activity's count label through
         * MessageFormat, so a missing value would print as the word null.
         */
        private String count;
        /**
         * Passed straight to the activity's record adapter with replaceData, so its order is the
         * order the rows appear in.
         */
        private List<ListBean> list;

        public String getCount() {
            return count;
        }


        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One conversion entry. The activity's row layout shows only the barcode, name, transform
         * type and create time; the RFID, ID and user fields travel with it but are not displayed.
         */
        public static class ListBean {
            private String createTime;
            private String itemBarcode;
            private String itemName;
            private String itemNewRFID;
            private String itemOldRFID;
            private String itemType;
            private long transformID;
            /**
             * Displayed in the row's type column. On the sending side, the activity supplies one
             * of the three radio-button strings as the type argument of labelConversion.
             */
            private String transformType;
            private String transformUser;

            public String getCreateTime() {
                return createTime;
            }


            public String getItemBarcode() {
                return itemBarcode;
            }

            public void setItemBarcode(String itemBarcode) {
                this.itemBarcode = itemBarcode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemNewRFID() {
                return itemNewRFID;
            }

            public void setItemNewRFID(String itemNewRFID) {
                this.itemNewRFID = itemNewRFID;
            }

            public String getItemOldRFID() {
                return itemOldRFID;
            }

            public void setItemOldRFID(String itemOldRFID) {
                this.itemOldRFID = itemOldRFID;
            }

            public String getItemType() {
                return itemType;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

            public long getTransformID() {
                return transformID;
            }

            public void setTransformID(long transformID) {
                this.transformID = transformID;
            }

            public String getTransformType() {
                return transformType;
            }

            public void setTransformType(String transformType) {
                this.transformType = transformType;
            }

            public String getTransformUser() {
                return transformUser;
            }

            public void setTransformUser(String transformUser) {
                this.transformUser = transformUser;
            }
        }
    }
}
