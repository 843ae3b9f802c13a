package com.tormeno.glt.home.ui.activity.gymreservation;

import java.io.Serializable;
import java.util.List;

/**
 * The stadiums (branch libraries) open for reservation, with their pictures and the hours in
 * which reservations are taken. A stadium is handed to its introduction page as a Serializable
 * extra.
 */
public class GymBannerBean {
    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String branchLibID;
        private String branchLibName;
        private String branchLibDescribe;
        private String reserveBtime;
        private String reserveEtime;
        private List<FileModelsBean> fileModels;

        public String getBranchLibID() {
            return branchLibID;
        }

        public String getBranchLibName() {
            return branchLibName;
        }

        public String getBranchLibDescribe() {
            return branchLibDescribe;
        }

        public String getReserveBtime() {
            return reserveBtime;
        }

        public String getReserveEtime() {
            return reserveEtime;
        }

        public List<FileModelsBean> getFileModels() {
            return fileModels;
        }

        public static class FileModelsBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
