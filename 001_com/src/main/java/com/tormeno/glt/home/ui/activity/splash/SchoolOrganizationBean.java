package com.tormeno.glt.home.ui.activity.splash;

import java.util.List;

/**
 * Reply of getSchoolOrganization: the organisation kinds the school uses, compared with
 * SchoolOrganization's names.
 */
public class SchoolOrganizationBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> contacts;

        public List<String> getContacts() {
            return contacts;
        }
    }
}
