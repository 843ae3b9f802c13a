/*
 * Pairs a name with a user bar code, both given to the constructor and exposed only through
 * getters.
 */
package com.tormeno.glt.home.bean;

public class MsgInputAccountLogin {
    private String name;
    private String userBarCode;

    public MsgInputAccountLogin(String name, String userBarCode) {
        this.name = name;
        this.userBarCode = userBarCode;
    }

    public String getName() {
        return name;
    }

    public String getUserBarCode() {
        return userBarCode;
    }
}
