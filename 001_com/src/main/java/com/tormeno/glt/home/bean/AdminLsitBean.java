package com.tormeno.glt.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The administrators kept in the settings (SpUtils.getAdmin) as JSON.
 */
public class AdminLsitBean {
    private List<AdminBean> adminBeans = new ArrayList<>();

    public List<AdminBean> getAdminBeans() {
        return adminBeans;
    }

    public void setAdminBeans(List<AdminBean> adminBeans) {
        this.adminBeans = adminBeans;
    }
}
