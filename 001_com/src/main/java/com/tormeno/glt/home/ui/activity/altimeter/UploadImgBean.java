package com.tormeno.glt.home.ui.activity.altimeter;

/**
 * Reply to an image upload: data.filePath is the stored file's path under the server's base URL.
 */
public class UploadImgBean {

    private boolean iserror;
    private String errormsg;
    private DataBean data;

    public boolean isIserror() {
        return iserror;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
