package com.tormeno.glt.home.ui.activity.infomation;

/**
 * A file attached to an information or notice item; its name also tells its type.
 */
public class FileListBean {

    private String Name;

    public String getName() {
        return Name;
    }
}
