/*
 * Holds the parsed reply of the ISBN lookup: the outer fields carry the error flag, code, message
 * and time, and DataBean carries a count and two lists of entries that each hold one id.
 * NewBookCollectionPresenter fills it through MyGson and, when iserror is false, reads only the
 * first ItemCateObj ID.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.newbookcollection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BooksByIsbnBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * When true, the presenter shows errormsg to the view and does not read data.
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
         * ItemList : [{"ItemID":"89A0A574E2EC0001C2DC836070601BF7"}]
         * ItemCateObj : [{"ID":"113164C94DAA00016C450CFFFE574E97"}]
         */

        private int ItemCount;
        /**
         * Both lists start empty rather than null, and DataBean has no setters, so its values come
         * only from parsing; the presenter calls size() on ItemCateObj directly.
         */
        private List<ItemList> ItemList=new ArrayList<>();
        private List<ItemCateObj> ItemCateObj=new ArrayList<>();

        /**
         * getCount and getItemCount return the same ItemCount value.
         */
        public int getCount() {
            return ItemCount;
        }
        public int getItemCount() {
            return ItemCount;
        }
        public List<ItemList> getItemList() {
            return ItemList;
        }

        public List<ItemCateObj> getItemCateObj() {
            return ItemCateObj;
        }

        public static class ItemList implements Serializable{
            /**
             * ItemID : 89A0A574E2EC0001C2DC836070601BF7
             */

            private String ItemID;

            public String getItemID() {
                return ItemID;
            }
        }

        /**
         * Only getID is read in this document, by the presenter, and only for the first entry.
         */
        public static class ItemCateObj implements Serializable{
            /**
             * ID : 113164C94DAA00016C450CFFFE574E97
             */

            private String ID;

            public String getID() {
                return ID;
            }
        }
    }
}
