/*
 * Defines how the app-detail screen and its presenter talk. The presenter loads app info and a
 * download URL, the latter keyed by app ID, version and authorization code. It reports download
 * state, progress, failure and the finished file back to the view.
 */
package com.tormeno.glt.home.ui.activity.appinfo;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.io.File;

public class AppInfoContract {
    /**
     * 视图接口，用作Presenter向View传递消息
     */
    interface View extends BaseView {
        void downloadUrl(String json);

        void downloadState(int state);

        void downProgress(int progress);

        void onDownError();

        void onSuccess(File mFile);
    }

    /**
     * 表现层接口，用作View向Presenter传递消息
     */
    interface Presenter extends BasePresenter<View> {
        void getDownloadUrl(String oid, String version, String authCode);

        void loadAppInfo(String oid);
    }
}
