package com.tormeno.glt.home.ui.activity.splash;

/**
 * The organisation kinds a school can use, by the names getSchoolOrganization replies with: its
 * grades (students in classes), the school's own departments, and outside units.
 */
public enum SchoolOrganization {
    GRADE("年级"),
    SCHOOL("学校"),
    ORGANIZATION("单位");

    private final String organ;

    SchoolOrganization(String organ) {
        this.organ = organ;
    }

    public String getOrgan() {
        return organ;
    }
}
