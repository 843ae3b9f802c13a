/*
 * Carries one public int flag that the constructor sets and any holder can overwrite.
 */
package com.tormeno.glt.home.bean;

public class BackMsg {
    public int isVisibility;

    public BackMsg(int isVisibility) {
        this.isVisibility = isVisibility;
    }
}
