package com.tormeno.glt.home.ui.activity.splash;

/**
 * The organisation kinds a school can use, by the names getSchoolOrganization replies with: grades
 * (whose people are students in classes), departments and units.
 */
public enum SchoolOrganization {
    GRADE("年级"),
    SCHOOL("部门"),
    ORGANIZATION("单位");

    private final String organ;

    SchoolOrganization(String organ) {
        this.organ = organ;
    }

    public String getOrgan() {
        return organ;
    }
}
