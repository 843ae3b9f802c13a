package com.tormeno.keepAlive;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 0x7f010000;
        public static final int colorPrimary = 0x7f010001;
        public static final int colorPrimaryDark = 0x7f010002;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f020000;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 0x7f030000;
    }

}
