/*
 * Holds a server response with an error code, a message and a DataBean that wraps a total count
 * and a list of ListBean items, and turns an item's nested parts into display strings. Each
 * ListBean carries an ID, a barcode, a circulation state, a creation time, reservation and check
 * flags, plus ItemsCatalogueBean, LocationBean and LocationNumBean parts. The derived getters
 * getItemLocationName and getCableNumber fall back to "/" when their source values are absent, and
 * getItemStorageDate cuts the creation time at its first space. Every class in the tree is
 * Serializable, so the whole structure can be serialized together.
 */
package com.tormeno.glt.home.ui.activity.booksearch;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class LibBean implements Serializable {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private boolean iserror;

    public DataBean getData() {
        return data;
    }


    public int getErrorcode() {
        return errorcode;
    }


    public String getErrormsg() {
        return errormsg;
    }


    public boolean isIserror() {
        return iserror;
    }



    public static class DataBean implements Serializable {

        /**
         * Read back through getCount; there is no getTotal method.
         */
        private int total;
        private List<ListBean> list;


        public void setTotal(int total) {
            this.total = total;
        }

        public int getCount() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            /**
             * Plain flags read through isReservation and isCheck. Both have setters, so they can
             * be changed after the object is built.
             */
            private boolean isReservation;
            private String itemID;
            private String itemBarCode;
            private String createTime;
            /**
             * Circulation state is kept as a raw int, and this class assigns no meaning to its
             * values.
             */
            private int itemCircState;
            private ItemsCatalogueBean itemsCatalogue;
            private LocationBean location;
            private LocationNumBean locationNum;
            private boolean isCheck;
            private String bookName;

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }


            public boolean isReservation() {
                return isReservation;
            }

            public void setReservation(boolean reservation) {
                isReservation = reservation;
            }

            /**
             * Example: location name "Stack A" and number "12" give "Stack A(12)". If location or
             * locationNum is null, the resulting exception is caught and "/" is returned. An empty
             * number yields "Stack A()", because LocationNumBean maps empty to "".
             */
            public String getItemLocationName() {
                try {
                    return location.getLocationName() + "(" + locationNum.getLocationNum() + ")";
                } catch (Exception e) {
                    return "/";
                }


            }

            /**
             * Joins the index, list and additive numbers with slashes and skips empty or null
             * parts after the first. Example: "TP31", "12" and "" give "TP31/12"; with an additive
             * "3" the result is "TP31/12/3". An empty or null index number returns "/" even when
             * the other two are set.
             */
            public String getCableNumber() {
                if (TextUtils.isEmpty(itemsCatalogue.getItemIndexNum())) {
                    return "/";
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(itemsCatalogue.getItemIndexNum());
                    if (!TextUtils.isEmpty(itemsCatalogue.getItemListNum())) {
                        sb.append("/");
                        sb.append(itemsCatalogue.getItemListNum());
                    }
                    if (!TextUtils.isEmpty(itemsCatalogue.getItemAdditiveNum())) {
                        sb.append("/");
                        sb.append(itemsCatalogue.getItemAdditiveNum());
                    }
                    return sb.toString();
                }
            }


            public String getItemID() {
                return itemID;
            }


            public String getItemBarcode() {
                return itemBarCode;
            }

            public void setItemBarCode(String itemBarCode) {
                this.itemBarCode = itemBarCode;
            }


            public int getItemCircState() {
                return itemCircState;
            }

            public void setItemCircState(int itemCircState) {
                this.itemCircState = itemCircState;
            }


            public LocationBean getLocation() {
                return location;
            }

            public void setLocation(LocationBean location) {
                this.location = location;
            }


            public LocationNumBean getLocationNum() {
                return locationNum;
            }

            public void setLocationNum(LocationNumBean locationNum) {
                this.locationNum = locationNum;
            }

            /**
             * Returns the text before the first space, so "a b" gives "a"; a value with no space
             * comes back whole.
             */
            public String getItemStorageDate() {
                return createTime.split(" ")[0];
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public ItemsCatalogueBean getItemsCatalogue() {
                return itemsCatalogue;
            }

            public void setItemsCatalogue(ItemsCatalogueBean itemsCatalogue) {
                this.itemsCatalogue = itemsCatalogue;
            }

            public static class ItemsCatalogueBean implements Serializable {

                private String itemIndexNum;
                private String itemListNum;
                private String itemAdditiveNum;

                public String getItemIndexNum() {
                    return itemIndexNum;
                }

                public void setItemIndexNum(String itemIndexNum) {
                    this.itemIndexNum = itemIndexNum;
                }


                public String getItemListNum() {
                    return itemListNum;
                }

                public void setItemListNum(String itemListNum) {
                    this.itemListNum = itemListNum;
                }

                public String getItemAdditiveNum() {
                    return itemAdditiveNum;
                }

            }

            public static class LocationNumBean implements Serializable {

                private String locationNum;
                private String locationNumBarCode;

                public LocationNumBean() {
                }

                public String getLocationNum() {
                    // Null and empty both come back as "", so getItemLocationName never appends
                    // the text null for a missing number.
                    return TextUtils.isEmpty(locationNum) ? "" : locationNum;
                }

                public void setLocationNum(String locationNum) {
                    this.locationNum = locationNum;
                }

                public String getLocationNumBarCode() {
                    return locationNumBarCode;
                }

                public void setLocationNumBarCode(String locationNumBarCode) {
                    this.locationNumBarCode = locationNumBarCode;
                }
            }

            public static class LocationBean implements Serializable {

                private String locationName;
                private String locationImg;

                public String getLocationName() {
                    return locationName;
                }

                public void setLocationName(String locationName) {
                    this.locationName = locationName;
                }

                public String getLocationImg() {
                    return locationImg;
                }

                public void setLocationImg(String locationImg) {
                    this.locationImg = locationImg;
                }
            }
        }
    }
}
