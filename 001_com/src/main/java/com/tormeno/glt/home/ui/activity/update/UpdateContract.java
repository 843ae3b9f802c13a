/*
 * Callbacks the update presenter uses to report download state, percentage progress, failure and
 * the finished file; the presenter side adds nothing to its base.
 */
package com.tormeno.glt.home.ui.activity.update;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.io.File;

public class UpdateContract {

    interface View extends BaseView {

        /**
         * 设置下载状态
         */
        void downloadState(int state);

        void downProgress(int progress);

        void onDownError();

        void onSuccess(File file);
    }

    interface Presenter extends BasePresenter<View> {

    }
}
