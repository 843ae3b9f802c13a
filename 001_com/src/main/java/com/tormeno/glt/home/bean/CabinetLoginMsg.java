/*
 * Carries one UserInfoBean.DataBean given at construction; the getter returns that same reference
 * without copying it.
 */
package com.tormeno.glt.home.bean;

import com.tormeno.glt.home.ui.activity.login.UserInfoBean;

public class CabinetLoginMsg {
    private UserInfoBean.DataBean userInfo;

    public CabinetLoginMsg(UserInfoBean.DataBean userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoBean.DataBean getUserInfo() {
        return userInfo;
    }
}
