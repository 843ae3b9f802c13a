/*
 * Carries one user barcode string, fixed at construction and read through getUserBarCode.
 */
package com.tormeno.glt.home.bean;

/**
 * 网页登录
 */

public class WebLoginMsg {
    private String userBarCode;

    public  WebLoginMsg(String userBarCode){
        this.userBarCode = userBarCode;
    }

    public String getUserBarCode() {
        return userBarCode;
    }
}
