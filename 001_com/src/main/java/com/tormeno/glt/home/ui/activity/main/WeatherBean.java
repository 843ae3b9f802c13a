package com.tormeno.glt.home.ui.activity.main;

/**
 * Weather reply: type is one of 晴天, 阴天, 雨天, 雪天 and picks the icon.
 */
public class WeatherBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String temp;
        private String text;
        private String type;

        public String getTemp() {
            return temp;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }
}
