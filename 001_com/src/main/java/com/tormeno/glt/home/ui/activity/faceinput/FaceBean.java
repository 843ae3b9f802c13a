/*
 * Holds the face-detection reply as read-only nested objects: an error flag and message around a
 * data object. Its list has one entry per detected face, each with a probability and a quality
 * object that holds blur, completeness and per-region occlusion values.
 */
package com.tormeno.glt.home.ui.activity.faceinput;

import java.util.List;

/**
 * Reply of the face detection: how many faces the image holds and, for each, how sure the
 * detection is and its quality (occlusion of each region, blur, completeness).
 */
public class FaceBean {

    /**
     * Left unset, it reads as false, so a plain isIserror check treats a reply without the flag as
     * no error.
     */
    private boolean iserror;
    private String errormsg;
    /**
     * data stays null when the reply has none; check it before reading face_num or face_list.
     */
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

        /**
         * The count and the list are separate values; nothing here keeps face_num equal to the
         * list's size, so code that reads both must choose which to rely on.
         */
        private int face_num;
        private List<FaceListBean> face_list;

        /**
         * The accessor names follow the snake_case fields. With no setters, values reach these
         * fields only through direct field writes, so renaming a field can stop it from being
         * filled.
         */
        public int getFace_num() {
            return face_num;
        }

        public List<FaceListBean> getFace_list() {
            return face_list;
        }

        public static class FaceListBean {

            private double face_probability;
            private QualityBean quality;

            public double getFace_probability() {
                return face_probability;
            }

            public QualityBean getQuality() {
                return quality;
            }

            public static class QualityBean {

                /**
                 * Null when the reply carries no occlusion block; the doubles beside it read as
                 * 0.0 when absent.
                 */
                private OcclusionBean occlusion;
                private double blur;
                private double completeness;

                public OcclusionBean getOcclusion() {
                    return occlusion;
                }

                public double getBlur() {
                    return blur;
                }

                public double getCompleteness() {
                    return completeness;
                }

                /**
                 * Share of each region that is covered, from 0 to 1.
                 */
                public static class OcclusionBean {

                    private double left_eye;
                    private double right_eye;
                    private double nose;
                    private double mouth;
                    private double left_cheek;
                    private double right_cheek;
                    private double chin_contour;

                    public double getLeft_eye() {
                        return left_eye;
                    }

                    public double getRight_eye() {
                        return right_eye;
                    }

                    public double getNose() {
                        return nose;
                    }

                    public double getMouth() {
                        return mouth;
                    }

                    public double getLeft_cheek() {
                        return left_cheek;
                    }

                    public double getRight_cheek() {
                        return right_cheek;
                    }

                    public double getChin_contour() {
                        return chin_contour;
                    }
                }
            }
        }
    }
}
