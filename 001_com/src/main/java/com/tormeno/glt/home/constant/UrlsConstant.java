/*
 * Holds a base URL and client credentials for a production set and a test set, the test fields
 * ending in Cs.
 */
package com.tormeno.glt.home.constant;

/**
 * Unlike the other constant holders this is a class, so its public static fields are not
 * implicitly final and can be reassigned while the program runs.
 */
public class UrlsConstant {
    /**
     * 正式环境
     */
    public static String PERSONAL_BASE_URL = "https://api.example/";
    /**
     * 客户端id
     */
    public static String ClientId = "YOUR_CLIENT_ID";
    /**
     * 秘钥
     */
    public static String clientSecret = "YOUR_CLIENT_SECRET";


    /**
     * 测试环境
     */
    public static String PERSONAL_BASE_URL_CS = "https://api-test.example/";
    /**
     * 客户端id
     */
    public static String ClientIdCs = "YOUR_TEST_CLIENT_ID";
    /**
     * 秘钥
     */
    public static String clientSecretCs = "YOUR_TEST_CLIENT_SECRET";

}
