package com.tormeno.glt.home.ui.activity.infomation;

import java.io.Serializable;

/**
 * A file attached to an information or notice item: its name, which also tells its type, and its
 * address. Serializable, as the items that hold it are.
 */
public class FileListBean implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
