/*
 * Declares the file-download view, which adds a success callback that carries the downloaded file.
 */
package com.tormeno.glt.home.ui.activity.filedown;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.io.File;

public class FileDownContract {
    interface View extends BaseView {
        void onSuccess(File file);
    }

    interface Presenter extends BasePresenter<View> {

    }
}
