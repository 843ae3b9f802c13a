package com.tormeno.glt.home.ui.activity.moral;

/**
 * A checked moral option: the type sent on sign-in and its remark (the typed text for "其它").
 */
public class CheckOptionBean {
    private String activitiesType;
    private String remark;

    public String getActivitiesType() {
        return activitiesType;
    }

    public void setActivitiesType(String activitiesType) {
        this.activitiesType = activitiesType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
