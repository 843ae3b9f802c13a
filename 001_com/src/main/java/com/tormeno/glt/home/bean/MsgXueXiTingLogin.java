/*
 * Carries one UserInfoBean.DataBean set at construction; the getter hands back that same reference
 * without copying it.
 */
package com.tormeno.glt.home.bean;

import com.tormeno.glt.home.ui.activity.login.UserInfoBean;

public class MsgXueXiTingLogin {
    private UserInfoBean.DataBean userInfo;

    public MsgXueXiTingLogin(UserInfoBean.DataBean userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoBean.DataBean getUserInfo() {
        return userInfo;
    }
}
