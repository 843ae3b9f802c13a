/*
 * Mirrors a three-level hierarchy. data holds stages, each stage has a gradeList, and each grade
 * has a classList of classes with id and name. Walking it takes nested loops over getData,
 * getGradeList and getClassList. Any of these lists is null when the reply leaves it out.
 */
package com.tormeno.glt.home.bean;

import java.util.List;

/**
 * Stages, their grades and the classes of each grade.
 */
public class GradeClassBean {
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

    /**
     * Top level of the hierarchy: one school stage.
     */
    public static class DataBean {
        private String stageID;
        private String stageName;
        private List<GradeListBean> gradeList;

        public String getStageID() {
            return stageID;
        }

        public String getStageName() {
            return stageName;
        }

        public List<GradeListBean> getGradeList() {
            return gradeList;
        }

        /**
         * A grade within its stage, with the same fields as GradeInfoBean.DataBean.
         */
        public static class GradeListBean {
            private String gradeID;
            private String gradeName;
            private List<ClassListBean> classList;

            public String getGradeID() {
                return gradeID;
            }

            public String getGradeName() {
                return gradeName;
            }

            public List<ClassListBean> getClassList() {
                return classList;
            }

            /**
             * Leaf level: a class holds no further list.
             */
            public static class ClassListBean {
                private String classID;
                private String className;

                public String getClassID() {
                    return classID;
                }

                public String getClassName() {
                    return className;
                }
            }
        }
    }
}
