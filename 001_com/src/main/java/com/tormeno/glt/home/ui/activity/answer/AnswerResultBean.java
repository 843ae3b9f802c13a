package com.tormeno.glt.home.ui.activity.answer;

/**
 * Reply to a finished quiz: data.totalScore is the score the reader got.
 */
public class AnswerResultBean {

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

        private String totalScore;

        public String getTotalScore() {
            return totalScore;
        }
    }
}
