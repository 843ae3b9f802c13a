/*
 * Downloads a file into the app's internal files directory and passes start, failure and
 * completion to the attached view; progress is only logged.
 */
package com.tormeno.glt.home.ui.activity.filedown;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.MyLogger;

import java.io.File;

public class FileDownPresenter extends BasePresenterImpl<FileDownContract.View> implements FileDownContract.Presenter{

    /**
     * URL of the last downApp call, which stop uses to cancel that request.
     */
    private String downUrl;

    /**
     * 下载文件到应用内部目录
     *
     * @param url url
     */
    public void downApp(String url, String appName) {
        downUrl = url;
        // The target is the files directory plus a data/down folder plus the given name, so two
        // calls with the same appName write to the same file.
        String path = MyApp.getAppContext().getFilesDir().getAbsolutePath() + (File.separator) + "/data/down/";
        path += appName;
        File saveFile = new File(path);
        HttpRequest.download(url, saveFile, new FileDownloadCallback() {
            @Override
            public void onStart() {
                super.onStart();
                // Each callback checks for a view first, because it can arrive after the view has
                // detached; onStart passes a null Disposable.
                if (getView() != null) getView().onStart(null);
            }

            @Override
            public void onProgress(int progress, long networkSpeed) {
                super.onProgress(progress, networkSpeed);
                MyLogger.jLog().d("进度》》》》" + progress);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                if (getView() != null) getView().onError("下载失败");
            }

            @Override
            public void onDone() {
                super.onDone();
                // The view stores and opens this exact path.
                if (getView() != null) getView().onSuccess(saveFile);
            }

        });
    }

    public void stop() {
        HttpRequest.cancel(downUrl);
    }
}
