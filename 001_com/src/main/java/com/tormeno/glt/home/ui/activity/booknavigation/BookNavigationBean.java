/*
 * Holds a parsed location-lookup response: the error flag, code and message, plus a DataBean with
 * item details, shelf location, the shelf map image and marker coordinates. The fragment builds it
 * from the response JSON. It reads the error flag first and touches DataBean only when that flag
 * is false. DataBean derives two strings from its raw fields: a slash-joined call number for
 * display, and a shelf number spaced out for speech.
 */
package com.tormeno.glt.home.ui.activity.booknavigation;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookNavigationBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * When true, the fragment shows errormsg and never reads data.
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

    /**
     * Coordinates and widths are kept as strings because the fragment feeds them straight into
     * string-based arithmetic helpers.
     */
    public static class DataBean {

        private String itemID;
        private String itemName;
        private String locationName;
        private String itemBarCode;
        private String locationNum;
        private String locationImg;
        private String xCoordinate;
        private String yCoordinate;
        private String LocationNumWidth;

        /**
         * Cover image URL. If it fails to load, the fragment shows a default drawable instead.
         */
        public String getItemImg() {
            return itemImg;
        }

        private String itemImg;
        private String itemDesigner;
        private String itemProducer;
        private String itemProductionDate;
        private String itemISBN;
        private String locationNumBarCode;
        private String itemIndexNum;
        private String itemListNum;
        private String itemAdditiveNum;

        /**
         * Joins the index, list and additive numbers with slashes, skipping any empty part. For
         * example, index "I247", list "12" and empty additive give "I247/12". An empty index
         * number returns "/" even when the other two are set.
         */
        public String getCableNumber() {
            if (TextUtils.isEmpty(itemIndexNum)) {
                return "/";
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(itemIndexNum);

                if (!TextUtils.isEmpty(itemListNum)) {
                    builder.append("/")
                            .append(itemListNum);
                }

                if (!TextUtils.isEmpty(itemAdditiveNum)) {
                    builder.append("/")
                            .append(itemAdditiveNum);
                }

                return builder.toString();
            }
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemID() {
            return itemID;
        }

        public String getItemISBN() {
            return itemISBN;
        }

        public String getItemBarcode() {
            return itemBarCode;
        }

        public String getItemDesigner() {
            return itemDesigner;
        }

        public String getItemProducer() {
            return itemProducer;
        }

        public String getItemProductionDate() {
            return itemProductionDate;
        }

        public String getItemLocationName() {
            return locationName;
        }

        public String getItemLocationNum() {
            return locationNum;
        }

        public String getSpeekItemLocationNum() {
            if (!TextUtils.isEmpty(locationNum)) {
                // matches() must cover the whole string, and the leading and trailing .* let a
                // single ASCII letter anywhere count. So "A12" is returned as is.
                String regex = ".*[a-zA-Z]+.*";
                Matcher m = Pattern.compile(regex).matcher(locationNum);
                if (m.matches()) {
                    return locationNum;
                } else {
                    // With no letters, each character is followed by a space, so "105" becomes "1
                    // 0 5 " with a trailing space. Speech then reads the digits one by one instead
                    // of as a number.
                    String[] split = locationNum.split("");
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s : split) {
                        stringBuilder.append(s).append(" ");
                    }
                    return stringBuilder.toString();
                }
            } else {
                // A null or empty shelf number gives an empty string rather than null, so the
                // spoken sentence never contains "null".
                return "";
            }
        }

        public String getLocationNumBarcode() {
            return locationNumBarCode;
        }

        public String getXCoordinate() {
            return xCoordinate;
        }

        public String getYCoordinate() {
            return yCoordinate;
        }

        public String getLocationNumWidth() {
            return LocationNumWidth;
        }

        /**
         * Returns the shelf map image that the fragment loads under the position marker.
         */
        public String getImageUrl() {
            return locationImg;
        }

    }
}
