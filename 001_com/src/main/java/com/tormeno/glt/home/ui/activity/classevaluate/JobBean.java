package com.tormeno.glt.home.ui.activity.classevaluate;

/**
 * One job (theme) offered by the job picker.
 */
public class JobBean {

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
