/*
 * Wraps one UserInfoBean.DataBean fixed at construction; the getter returns that same object, not
 * a copy.
 */
package com.tormeno.glt.home.bean;

import com.tormeno.glt.home.ui.activity.login.UserInfoBean;

public class GetUsetInfoMsg {
    private UserInfoBean.DataBean dataBean;

    public GetUsetInfoMsg(UserInfoBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public UserInfoBean.DataBean getDataBean() {
        return dataBean;
    }
}
