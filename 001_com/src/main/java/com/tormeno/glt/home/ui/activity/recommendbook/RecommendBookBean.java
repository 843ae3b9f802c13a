/*
 * Gson model of the recommendation-list response. The outer bean carries the error flag and
 * message that the fragment checks first, DataBean carries the total and the page of books, and
 * ListBean is one book, whose getters trim values or substitute fallbacks before they reach the
 * screen. Each book also holds its holdings list, which starts empty and is filled later from a
 * separate per-catalogue request.
 */
package com.tormeno.glt.home.ui.activity.recommendbook;

import android.text.TextUtils;

import com.tormeno.glt.home.ui.activity.booksearch.LibBean;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendBookBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * When true, the fragment shows errormsg and closes instead of reading data.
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

        private int total;
        private List<ListBean> list;

        /**
         * Returns the total field, not the list size; the fragment closes the screen when this is
         * 0 even if list has entries.
         */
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

        /**
         * Serializable so a single book can be passed around as a whole object.
         */
        public static class ListBean implements Serializable {

            private String itemAuthorIntroduction;
            private String itemBarCode;
            private String itemDesigner;
            private String itemID;
            private String itemCatalogueID;
            private String itemImg;
            private String itemLevelDate;
            private String itemName;
            private String itemISBN;
            private String itemProducer;
            private String itemProductionDate;
            private String locationName;
            private String locationNum;
            private String itemWingsView;
            private String catalogueID;
            /**
             * Starts as an empty list rather than null, so callers can check its size before any
             * holdings have loaded.
             */
            private List<LibBean.DataBean.ListBean> libs = new ArrayList<>();


            public String getItemCatalogueID() {
                return itemCatalogueID;
            }

            /**
             * Copies into the existing list instead of replacing the field, so a reference taken
             * earlier from getLibs shows the new entries.
             */
            public void setLibs(List<LibBean.DataBean.ListBean> libs) {
                this.libs.clear();
                this.libs.addAll(libs);
            }

            public String getCatalogueID() {
                return catalogueID;
            }

            public List<LibBean.DataBean.ListBean> getLibs() {
                return libs;
            }

            public String getItemAuthorIntroduction() {
                // A missing or empty introduction is replaced with a placeholder passed through
                // ServiceTxtUtil.getEnText.
                return TextUtils.isEmpty(itemAuthorIntroduction) ? ServiceTxtUtil.getEnText("暂无介绍") : itemAuthorIntroduction;
            }

            public String getGcxx() {
                // Joins the location name and the number with a shelf suffix, skipping empty
                // parts: name "A" and number "3" give "A3号书架"; both empty give "".
                return (TextUtils.isEmpty(locationName) ? "" : locationName) + (TextUtils.isEmpty(locationNum) ? "" : (locationNum + "号书架"));
            }

            public String getItemLocationName() {
                return locationName;
            }

            public String getItemLocationNum() {
                return locationNum;
            }

            public String getItemID() {
                return itemID;
            }

            public String getItemName() {
                // Trims without an empty check, unlike getItemImg, so the name must be present;
                // the same holds for the barcode, ISBN, designer, producer and production-date
                // getters below.
                return itemName.trim();
            }

            public void setItemName(String ItemName) {
                this.itemName = ItemName;
            }

            public String getItemImg() {
                // An empty or missing image gives "", which the fragment still passes to Glide.
                return TextUtils.isEmpty(itemImg) ? "" : itemImg.trim();
            }

            public void setItemImg(String ItemImg) {
                this.itemImg = ItemImg;
            }

            public String getItemBarcode() {
                return itemBarCode.trim();
            }

            public void setItemBarcode(String ItemBarcode) {
                this.itemBarCode = ItemBarcode;
            }

            public String getItemISBN() {
                return itemISBN.trim();
            }

            public void setItemISBN(String ItemISBN) {
                this.itemISBN = ItemISBN;
            }

            public String getItemDesigner() {
                return itemDesigner.trim();
            }

            public String getItemProducer() {
                return itemProducer.trim();
            }

            public String getItemProductionDate() {
                return itemProductionDate.trim();
            }

            public String getItemWingsView() {
                // A missing recommendation reason falls back to a placeholder, in the same way as
                // the author introduction.
                return TextUtils.isEmpty(itemWingsView) ? ServiceTxtUtil.getEnText("暂无推荐理由") : itemWingsView;
            }

            public void setItemWingsView(String ItemWingsView) {
                this.itemWingsView = ItemWingsView;
            }

            public String getItemOpeningDate() {
                // The opening date shown on screen comes from itemLevelDate, and is "" when
                // absent.
                return TextUtils.isEmpty(itemLevelDate) ? "" : itemLevelDate.trim();
            }


        }
    }
}
