/*
 * Holds the parsed reply of the tag lookup that EvaluateActivity.TargetInfoCallback reads. success
 * chooses between showing msg and reading data, and a null data means no tag came back. DataBean
 * carries the tag's details. Of these, the screens here read only name, score and useType; useType
 * 10 or 20 picks personal or group handling.
 */
package com.tormeno.glt.home.ui.activity.evaluate;

public class TargetBean {

    private int code;
    private DataBean data;
    private String msg;
    /**
     * Defaults to false, so a reply without a success field is handled as a failure.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Has getters but no setters, so its values come only from the JSON parse.
     */
    public static class DataBean {

        private String configBadgeOID;
        private String configBadgeUrl;
        private String configEvaluationMode;
        private String configEvaluationModeName;
        private String configEvaluationModeOID;
        private String configEvaluationModeRangeBad;
        private String configEvaluationModeRangeGood;
        private Object explain;
        private String name;
        private String oid;
        /**
         * Kept as a String and forwarded unchanged in the "score" extra.
         */
        private String score;
        private int type;
        private String typeName;
        /**
         * Stays 0 when the JSON lacks it, which matches neither branch in TargetInfoCallback.
         */
        private int useType;
        private String useTypeName;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public Object getExplain() {
            return explain;
        }

        public String getScore() {
            return score;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }


        public int getUseType() {
            return useType;
        }

        public String getUseTypeName() {
            return useTypeName;
        }

        public String getConfigBadgeOID() {
            return configBadgeOID;
        }

        public String getConfigBadgeUrl() {
            return configBadgeUrl;
        }

        public String getConfigEvaluationModeOID() {
            return configEvaluationModeOID;
        }

        public String getConfigEvaluationMode() {
            return configEvaluationMode;
        }

        public String getConfigEvaluationModeName() {
            return configEvaluationModeName;
        }

        public String getConfigEvaluationModeRangeGood() {
            return configEvaluationModeRangeGood;
        }

        public String getConfigEvaluationModeRangeBad() {
            return configEvaluationModeRangeBad;
        }
    }
}
