/*
 * Parses a string to an int and maps "" to 0, while null throws NullPointerException.
 */
package com.tormeno.glt.home.utils;

/**
 * 空字符串按0处理
 */
public class NumberFormatUtils {

    public static int getIntNumber(String jf) {
        if (jf.length() == 0) {
            return 0;
        } else {
            return Integer.parseInt(jf);
        }
    }
}
