/*
 * Wraps a server response that lists branch libraries, each with an ID and a name, alongside an
 * error code, a message, an operation time and an error flag.
 */
package com.tormeno.glt.home.ui.activity.booksearch;

import java.util.List;

public class LibTypeBean {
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

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Read and written only through getLibCode and setLibCode, so code using this bean
             * never uses the field name. BookSearchPresenter.searchBook sends its LibCode argument
             * under the same branchLibID parameter name.
             */
            private String branchLibID;
            private String branchLibName;
            /**
             * schoolID and school have no accessors in this class.
             */
            private String schoolID;
            private String school;


            public void setLibCode(String branchLibID) {
                this.branchLibID = branchLibID;
            }

            public void setBranchLibName(String branchLibName) {
                this.branchLibName = branchLibName;
            }

            public String getLibCode() {
                return branchLibID;
            }

            public String getBranchLibName() {
                return branchLibName;
            }


        }

    }

}
