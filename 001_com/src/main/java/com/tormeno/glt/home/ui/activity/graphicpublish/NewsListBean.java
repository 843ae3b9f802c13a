/*
 * Gson target for news-list responses: the error fields at the top level, then data holding a
 * count and the list of items. Items are Serializable and have no setters, so Gson fills their
 * fields by reflection. The image, recommend-flag and memo getters turn missing values into empty
 * strings. The image getter also pulls the first http or https address out of the raw field. The
 * other getters return the stored value as is, which may be null.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsListBean {

    private DataBean data;
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * Callers in this package check this before calling getData. When it is true, data is not
     * read.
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

        private int Count;
        private List<ListBean> List;

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public static class ListBean implements Serializable {

            private String ID;
            private String ContentDetail;
            private String ContentPublishDate;
            private String ContentTitle;
            private String ContentImage;
            private String ContentLink;
            private String IsRecommend;
            private String RecommendMemo;

            public String getID() {
                return ID;
            }



            public String getContentDetail() {
                return ContentDetail;
            }



            public String getContentPublishDate() {
                return ContentPublishDate;
            }



            public String getContentTitle() {
                return ContentTitle;
            }


            public String getContentImage() {
                if(TextUtils.isEmpty(ContentImage)){
                    return "";
                }

                // For an HTML image tag, matching stops at the closing quote, because quotes,
                // spaces and angle brackets are outside the character class. Only the address
                // itself is returned.
                Pattern pattern = Pattern.compile("(http|https)://[a-zA-Z0-9_\\-=+;./,&@#$%*?()!]+");
                Matcher matcher = pattern.matcher(ContentImage);
                // find takes the first match, so any later addresses in the field are ignored.
                if (matcher.find()){
                    return matcher.group(0);
                }


                // With no address found the result is empty, which RecommendNewsFragment uses to
                // hide the image card.
                return "";
            }

            public String getContentLink() {
                return ContentLink;
            }

            public String getIsRecommend() {

                // A missing flag becomes empty, so callers can call equals on the result without a
                // null check.
                return TextUtils.isEmpty(IsRecommend)?"":IsRecommend;
            }

            public String getRecommendMemo() {

                // Empty is returned for a missing memo, and RecommendNewsFragment hides the memo
                // row in that case.
                return TextUtils.isEmpty(RecommendMemo)?"":RecommendMemo;
            }


        }
    }
}
