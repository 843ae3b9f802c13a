/*
 * Holds the response for a book lookup: an error code, a message, an operation time and an error
 * flag wrap a DataBean, which carries a total and a list of ListBean book items. ListBean stores
 * one book's details and the per-item outcome flags used during borrowing. Several of its getters
 * build or clean up values instead of returning the raw field: a combined call number, empty
 * strings in place of missing RFID or location data, a check flag that depends on circulation
 * state, and an item time taken from the current clock.
 */
package com.tormeno.glt.home.ui.activity.bookmanager;

import android.text.TextUtils;

import com.tormeno.glt.home.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope for a response. iserror and errorcode are kept as received, and this class
 * does not check whether they agree.
 */
public class BooksBean {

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
     * The count property reads and writes the total field, so the total is exposed through
     * getCount and setCount.
     */
    public static class DataBean {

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

        /**
         * One book entry. It implements Serializable, while the enclosing BooksBean and DataBean
         * do not, so only single items can be serialized on their own.
         */
        public static class ListBean implements Serializable {
            private String error;
            private String errorMessage;
            private String itemID;
            private String itemName;
            private String itemImg;
            private String itemISBN;
            private String itemBarCode;
            private String typeName;
            private String locationID;
            private String locationName;
            private String locationNumID;
            private String locationNum;
            private String itemCatalogueID;
            private int itemCircState;
            /**
             * Per-item result flags start out optimistic: isSuccess and afiSuccess begin as true,
             * and BorrowFinish begins as false until code sets them.
             */
            private boolean isSuccess = true;
            private String ItemTime;
            private String userBarCode;
            private String ItemPageNum;
            private String itemRFID;
            /**
             * Defaults to 0 until it is set.
             */
            private int itemStorageClass = 0;
            private String dueReturnDate;
            private String itemIndexNum;
            private String itemListNum;
            private String itemAdditiveNum;
            private boolean afiSuccess = true;
            private boolean BorrowFinish = false;
            /**
             * Defaults to true. isCheck also requires itemCircState to be 1, so this flag alone
             * does not make an item checked.
             */
            private boolean check = true;

            /**
             * Builds an item that holds only its RFID, and every other field keeps its default.
             * The no-argument constructor below leaves the RFID null, which getItemRFID reports as
             * "".
             */
            public ListBean(String itemRFID) {
                this.itemRFID = itemRFID;
            }

            /**
             * Joins the index, list and additive numbers with "/" and leaves out any empty part.
             * For example, "A12", "3" and "" give "A12/3", and "A12", "3", "2" give "A12/3/2".
             * When itemIndexNum is empty the result is always "/", whatever the other two parts
             * hold.
             */
            public String getCableNumber() {
                if (TextUtils.isEmpty(itemIndexNum)) return "/";
                StringBuilder sb = new StringBuilder();
                sb.append(itemIndexNum);
                if (!TextUtils.isEmpty(itemListNum)) {
                    sb.append("/").append(itemListNum);
                }
                if (!TextUtils.isEmpty(itemAdditiveNum)) {
                    sb.append("/").append(itemAdditiveNum);
                }
                return sb.toString();
            }

            public ListBean() {
                
            }

            public String getLocationID() {
                return locationID;
            }

            public void setLocationID(String locationID) {
                this.locationID = locationID;
            }

            public String getLocationNumID() {
                return locationNumID;
            }

            public void setLocationNumID(String locationNumID) {
                this.locationNumID = locationNumID;
            }

            public String getItemCatalogueID() {
                return itemCatalogueID;
            }

            public String getItemDueReturnDate() {
                return dueReturnDate;
            }

            /**
             * The getter and setter names use ItemDueReturnDate, while the field is named
             * dueReturnDate.
             */
            public void setItemDueReturnDate(String ItemDueReturnDate) {
                this.dueReturnDate = ItemDueReturnDate;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setItemImg(String itemImg) {
                this.itemImg = itemImg;
            }

            public void setItemISBN(String itemISBN) {
                this.itemISBN = itemISBN;
            }

            /**
             * The setter is spelled Barcode and stores into the field spelled itemBarCode, and the
             * getter follows the same mapping.
             */
            public void setItemBarcode(String itemBarcode) {
                this.itemBarCode = itemBarcode;
            }

            /**
             * The setters named ItemLocationName and ItemLocationNum write to locationName and
             * locationNum respectively.
             */
            public void setItemLocationName(String itemLocationName) {
                this.locationName = itemLocationName;
            }

            public void setItemLocationNum(String itemLocationNum) {
                this.locationNum = itemLocationNum;
            }

            public void setItemCircState(int itemCircState) {
                this.itemCircState = itemCircState;
            }

            public void setItemUserBarcode(String itemUserBarcode) {
                this.userBarCode = itemUserBarcode;
            }

            public void setError(String error) {
                this.error = error;
            }

            /**
             * The item type is stored in typeName and is returned by getItemType.
             */
            public void setItemType(String itemType) {
                this.typeName = itemType;
            }

            public void setItemPageNum(String itemPageNum) {
                ItemPageNum = itemPageNum;
            }

            public void setSuccess(boolean success) {
                isSuccess = success;
            }

            public void setErrorMessage(String errorMessage) {
                this.errorMessage = errorMessage;
            }

            public String getErrorMessage() {
                return errorMessage;
            }

            public String getItemLocationNum() {
                // Both an empty or null value and the literal "无" come back as "", so callers
                // never receive those placeholder values.
                if (TextUtils.isEmpty(locationNum) || locationNum.equals("无")) return "";
                return locationNum;
            }

            public boolean isBorrowFinish() {
                return BorrowFinish;
            }

            public void setBorrowFinish(boolean borrowFinish) {
                BorrowFinish = borrowFinish;
            }

            public boolean isAfiSuccess() {
                return afiSuccess;
            }

            public void setAfiSuccess(boolean afiSuccess) {
                this.afiSuccess = afiSuccess;
            }

            public String getItemRFID() {
                // Returns "" instead of null, which lets callers compare or concatenate it without
                // a null check.
                return TextUtils.isEmpty(itemRFID) ? "" : itemRFID;
            }

            public void setItemRFID(String itemRFID) {
                this.itemRFID = itemRFID;
            }

            public int getItemStorageClass() {
                return itemStorageClass;
            }

            public void setItemStorageClass(int itemStorageClass) {
                this.itemStorageClass = itemStorageClass;
            }

            public String getItemPageNum() {
                return ItemPageNum;
            }

            public boolean isCheck() {
                // True only when the circulation state equals 1 and check has not been cleared.
                // For example, with state 2 the result is false even though check is true.
                return itemCircState == 1 && check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getItemType() {
                return typeName;
            }

            public boolean isSuccess() {
                return isSuccess;
            }

            public String getError() {
                return error;
            }

            public String getItemUserBarcode() {
                return userBarCode;
            }

            public String getItemTime() {
                // Each call returns the current date string from DateUtils. The value passed to
                // setItemTime is not what this getter returns.
                return DateUtils.getNowDateStr();
            }

            public void setItemTime(String itemTime) {
                ItemTime = itemTime;
            }

            public String getItemID() {
                return itemID;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemImg() {
                return itemImg;
            }

            public String getItemISBN() {
                return itemISBN;
            }

            public String getItemBarcode() {
                return itemBarCode;
            }

            public String getItemLocationName() {
                // Returns "" when no location name is set, matching how getItemLocationNum treats
                // empty values.
                return TextUtils.isEmpty(locationName) ? "" : locationName;
            }

            public int getItemCircState() {
                return itemCircState;
            }
        }
    }
}
