/*
 * Fetches the details and download link for one app from the personal base URL, downloads its APK,
 * and reports each step to the attached AppInfoContract.View. loadAppInfo and getDownloadUrl share
 * one pipeline: an OkGo GET, the raw response passed through CheckServiceMessageUtil.check,
 * Transform.switchSchedulers, and a CommonObserver. That observer hands the disposable to the
 * view's onStart and sends back either the result or a fixed error message. downApp runs a file
 * download whose callbacks drive the view's download state. It records the URL so that onStop can
 * cancel that download.
 */
package com.tormeno.glt.home.ui.activity.appinfo;

import android.os.Environment;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;

public class AppInfoPresenter extends BasePresenterImpl<AppInfoContract.View> implements AppInfoContract.Presenter {
    /**
     * Only the URL of the latest downApp call is kept, so onStop cancels that one download.
     */
    private String downUrl;

    public void downApp(String url, String appName) {
        downUrl = url;
        String path;
        // External storage is used only while it is mounted; otherwise the file goes under the
        // app's internal files directory, in both cases in data/down/ below that base.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    "/data/down/";
        } else {
            path = MyApp.getAppContext().getFilesDir() + File.separator + "/data/down/";
        }

        // The file name is appName plus .apk, so downloading under the same name twice targets the
        // same file.
        String filename = path + appName + ".apk";
        final File saveFile = new File(filename);
        HttpRequest.download(url, saveFile, new FileDownloadCallback() {

            @Override
            public void onStart() {
                super.onStart();
                // Reports download state 2 at start; the view can detach while the download runs,
                // so every callback checks getView() before reporting.
                if (getView() != null)
                    getView().downloadState(2);
            }

            @Override
            public void onProgress(int progress, long networkSpeed) {
                super.onProgress(progress, networkSpeed);
                // Each progress value is logged and then forwarded unchanged to downProgress.
                MyLogger.jLog().d("进度》》》》" + progress);
                if (getView() != null)
                    getView().downProgress(progress);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                if (getView() != null)
                    getView().onDownError();

            }

            @Override
            public void onDone() {
                super.onDone();
                // onSuccess receives the same File object that was handed to the download, so the
                // view learns where the APK was written.
                if (getView() != null)
                    getView().onSuccess(saveFile);
            }
        });
    }

    @Override
    public void loadAppInfo(String appID) {
        // Sends the app id as AppsOid, the device id as Code and the stored SpUtils.getCode()
        // value as SchoolID.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/console/open/library/apps/getAppInfo")
                .params("AppsOid", appID)
                .params("Code", SpUtils.getAndroidDeviceId())
                .params("SchoolID", SpUtils.getCode())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        // Whatever string check returns is what onComplete later receives.
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().onComplete(s);
                    }

                    @Override
                    public void onError(String str) {
                        // The error text from the observer is discarded; the view always gets the
                        // same fixed message.
                        getView().onError("数据获取失败,请重试");

                    }
                });
    }

    @Override
    public void getDownloadUrl(String appID, String version, String license) {
        // The parameter names here are lowercase, unlike in loadAppInfo, and the device id is sent
        // as code.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/console/open/library/apps/getdownloadapps")
                .params("appsOid", appID)
                .params("version", version)
                .params("license", "")
                .params("code", SpUtils.getAndroidDeviceId())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The checked response string goes to downloadUrl unparsed, so the view
                        // does its own parsing.
                        getView().downloadUrl(s);
                    }

                    @Override
                    public void onError(String str) {
                        getView().onError("数据获取失败,请重试");

                    }
                });
    }


    /**
     * Cancels through HttpRequest by URL; if downApp never ran, downUrl is still null here.
     */
    public void onStop() {
        HttpRequest.cancel(downUrl);
    }
}
