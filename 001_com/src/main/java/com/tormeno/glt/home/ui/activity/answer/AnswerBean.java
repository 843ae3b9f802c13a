/*
 * Holds the parsed quiz-question response. The outer object is an envelope with an error flag,
 * code, message and time, and it wraps a data object whose list holds the questions, each with its
 * options. AnswerPresenter builds it from the response text and writes each question's
 * correct-option index into it. It later reads the question IDs and user answers back out to build
 * the submission request.
 */
package com.tormeno.glt.home.ui.activity.answer;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Response envelope: callers check isIserror before reading data, as AnswerPresenter does in both
 * of its callbacks.
 */
public class AnswerBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * True means the request failed and errormsg carries the reason; data is only read when this
     * is false.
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

    /**
     * Has a getter only, so its list is set by parsing, not by code shown here.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One question: its ID, title, optional image, type and level, and its options. It also
         * carries two values the app fills in itself: the user's chosen answer and the correct
         * option's index.
         */
        public static class ListBean {

            private String knowledgeQuestionID;
            private String image;
            private String title;
            private String knowledgeTypeName;
            private int level;
            private String levelName;
            private List<PosterQuestionOptions> knowledgeQuestionAnswers;

            /**
             * Set through setUserAnswers and sent back as the single entry of the question's
             * answer list in AnswerPresenter.addJiFen.
             */
            private String userAnswers;
            // 正确答案在选项列表中的下标
            private int Answer;

            public String getUserAnswers() {
                // Never returns null: a null or empty value becomes the empty string, so every
                // question contributes a string entry to the submit request.
                return TextUtils.isEmpty(userAnswers) ? "" : userAnswers;
            }

            public void setUserAnswers(String userAnswers) {
                this.userAnswers = userAnswers;
            }

            /**
             * Returns the same value as getKnowledgeTypeName.
             */
            public String getType() {
                return knowledgeTypeName;
            }

            public String getTitle() {
                return title;
            }

            public int getAnswer() {
                return Answer;
            }

            /**
             * Called by AnswerPresenter with the position of the first option marked true; if no
             * option is marked, it is never called and the int keeps its default of 0.
             */
            public void setAnswer(int answer) {
                Answer = answer;
            }

            public String getImg() {
                return image;
            }

            public String getKnowledgeTypeName() {
                return knowledgeTypeName;
            }

            public int getLevel() {
                return level;
            }

            public String getLevelName() {
                return levelName;
            }

            public String getKnowledgeQuestionID() {
                return knowledgeQuestionID;
            }

            public List<PosterQuestionOptions> getKnowledgeQuestionAnswers() {
                return knowledgeQuestionAnswers;
            }

            /**
             * One answer option; isTrue marks the correct one. It is Serializable, so instances
             * can be put into Bundles and Intent extras.
             */
            public static class PosterQuestionOptions implements Serializable {

                private String knowledgeQuestionAnswerID;
                private boolean isTrue;
                private String explanation;
                private String content;

                public String getKnowledgeQuestionAnswerID() {
                    return knowledgeQuestionAnswerID;
                }

                public String getExplanation() {
                    return explanation;
                }

                public boolean isTrue() {
                    return isTrue;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
