/*
 * Downloads an apk to a fixed path and forwards each download callback to the attached view. Each
 * callback checks getView() for null because the view can detach while the download runs. stop()
 * cancels by the URL of the latest downApp call.
 */
package com.tormeno.glt.home.ui.activity.update;

import android.os.Environment;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.MyLogger;

import java.io.File;

public class UpdatePresenter extends BasePresenterImpl<UpdateContract.View>
        implements UpdateContract.Presenter {
    /**
     * This keeps only the most recent URL, so stop() cancels that download alone.
     */
    private String downUrl;

    public void downApp(String downUrl, String appName) {
        this.downUrl = downUrl;
        String destFileDir;
        // The file goes to external storage when it is mounted and to the app's internal files
        // directory otherwise, in a data/down folder under either one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "/data/down/";
        } else {
            destFileDir = MyApp.getAppContext().getFilesDir() + File.separator + "/data/down/";
        }

        // The name is appName plus ".apk", so appName "X" gives .../data/down/X.apk. Repeated
        // downloads of the same app reuse that path.
        destFileDir = destFileDir + appName + ".apk";
        final File saveFile = new File(destFileDir);
        HttpRequest.download(downUrl, saveFile, new FileDownloadCallback() {
            @Override
            public void onStart() {
                super.onStart();
                if (getView() != null) {
                    // State code 2 goes straight to the view, which passes it to the progress
                    // button.
                    getView().downloadState(2);
                }
            }

            @Override
            public void onProgress(int progress, long networkSpeed) {
                super.onProgress(progress, networkSpeed);
                MyLogger.jLog().d("进度》》》》" + progress);
                if (getView() != null) {
                    getView().downProgress(progress);
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                if (getView() != null) {
                    getView().onDownError();
                }
            }

            @Override
            public void onDone() {
                super.onDone();
                if (getView() != null) {
                    // The captured saveFile is the same path the download wrote to, so the view
                    // installs exactly that file.
                    getView().onSuccess(saveFile);
                }
            }

        });
    }

    public void stop(){
        HttpRequest.cancel(downUrl);
    }

}
