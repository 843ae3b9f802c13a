/*
 * Turns an OkGo string response into a string. A 200 response passes its body through unchanged.
 * Any other status becomes JSON error text whose code fields carry the status and whose message
 * fields carry a fixed text chosen by status range.
 */
package com.tormeno.glt.home.utils;

import com.lzy.okgo.model.Response;

public class CheckServiceMessageUtil {

    /**
     * 检查服务错误消息
     *
     * @param error 返回消息体
     * @return 返回判定过后的参数
     */
    public static String check(Response<String> error) {
        if (error.code() == 200) {
            return error.body();
        } else if (error.code() == 401) {
            return getErrorJson(error.code(), "Token认证失败");
        } else if (error.code() == 404) {
            return getErrorJson(error.code(), "请求地址未找到");
        } else if (error.code() >= 500) {
            return getErrorJson(error.code(), "系统繁忙");
        } else {
            return getErrorJson(error.code(), "未知错误");
        }
    }

    private static String getErrorJson(int code, String msg) {
        // msg is placed between quotes without escaping, and the callers here pass only fixed
        // texts.
        return "{\n" +
                "\t\"code\": " + code + ",\n" +
                "\t\"msg\": \"" + msg + "\",\n" +
                "\t\"errorcode\": " + code + ",\n" +
                "\t\"errormsg\": \"" + msg + "\",\n" +
                "\t\"iserror\": true,\n" +
                "\t\"success\": false\n" +
                "}";
    }
}
