/*
 * Holds the reply of the space request: a code, a success flag, a message and a list of spaces,
 * each space in a DataBean. GymvolunteerFragment fills it with MyGson().fromJson, checks the
 * success flag, shows the message on failure and otherwise reads the list, whose entries supply
 * the ID and name shown in the space picker. The nested DataBean carries each space's fields
 * through plain getters and setters with no checks of its own.
 */
package com.tormeno.glt.home.ui.activity.gymvolunteer;

import java.util.List;

public class GymVSpaceBean {

    private int code;
    /**
     * Checked by the fragment before data is read; when false, only msg reaches the user, as a
     * toast.
     */
    private boolean success;
    /**
     * Text the fragment shows as a toast when success is false.
     */
    private String msg;
    /**
     * Spaces in server order; the fragment selects the first entry by default and closes the
     * screen when the list is empty.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One space; of its fields the fragment reads only SpaceID and SpaceName.
     */
    public static class DataBean {

        /**
         * Field names start with capitals while the getters and setters use the usual bean
         * spelling.
         */
        private int Count;
        private String UserName;
        /**
         * Key that the fragment sends with the volunteer request and compares with its selected
         * spaceId to highlight a row in landscape.
         */
        private String SpaceID;
        private String SpaceCode;
        /**
         * Text shown in each row of the space picker.
         */
        private String SpaceName;
        private String UserID;
        private String SchoolID;
        private String CreateTime;
        private String UpdateTime;
        private int IsLibrary;
        private int GcRecord;
        private String DeleteTime;
        private String SpaceImg;
        private String SpaceDescribe;

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getSpaceID() {
            return SpaceID;
        }

        public void setSpaceID(String SpaceID) {
            this.SpaceID = SpaceID;
        }

        public String getSpaceCode() {
            return SpaceCode;
        }

        public void setSpaceCode(String SpaceCode) {
            this.SpaceCode = SpaceCode;
        }

        public String getSpaceName() {
            return SpaceName;
        }

        public void setSpaceName(String SpaceName) {
            this.SpaceName = SpaceName;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getSchoolID() {
            return SchoolID;
        }

        public void setSchoolID(String SchoolID) {
            this.SchoolID = SchoolID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public int getIsLibrary() {
            return IsLibrary;
        }

        public void setIsLibrary(int IsLibrary) {
            this.IsLibrary = IsLibrary;
        }

        public int getGcRecord() {
            return GcRecord;
        }

        public void setGcRecord(int GcRecord) {
            this.GcRecord = GcRecord;
        }

        public String getDeleteTime() {
            return DeleteTime;
        }

        public void setDeleteTime(String DeleteTime) {
            this.DeleteTime = DeleteTime;
        }

        public String getSpaceImg() {
            return SpaceImg;
        }

        public void setSpaceImg(String SpaceImg) {
            this.SpaceImg = SpaceImg;
        }

        public String getSpaceDescribe() {
            return SpaceDescribe;
        }

        public void setSpaceDescribe(String SpaceDescribe) {
            this.SpaceDescribe = SpaceDescribe;
        }
    }
}
