/*
 * Read-only holder for a reader's score reply. Level is an int, but Score arrives as a string, so
 * it must be parsed before any arithmetic.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userinfo;

/**
 * The reader's reading level and points; errorcode 0 means success.
 */
public class UserScoreBean {

    private int errorcode;
    private String errormsg;
    private DataBean data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int Level;
        private String Score;

        public int getLevel() {
            return Level;
        }

        public String getScore() {
            return Score;
        }
    }
}
