/*
 * Opens a remote document in a file reader, downloading it first unless a large enough copy is
 * already recorded for its URL. initView reads the cached path from SpUtils, and onSuccess stores
 * the new path under the URL and shows it. The presenter's callbacks move the loading layout
 * between Loading, Success and Error.
 */
package com.tormeno.glt.home.ui.activity.filedown;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.ycbjie.webviewlib.widget.FileReaderView;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class FileDownActivity extends MVPBaseActivity<FileDownContract.View, FileDownPresenter> implements FileDownContract.View{
    private FileReaderView mDocumentReaderView;
    String url,filename;
    private String tbsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";

    @Override
    public int getContentView() {
        return R.layout.activity_file_down;
    }

    @Override
    public void initView() {
        mDocumentReaderView = findViewById(R.id.documentReaderView);
        url = getType();
        // Takes the text after the last slash, so a URL ending in /docs/a.pdf gives a.pdf; with no
        // slash, lastIndexOf returns -1 and the whole string is used.
        filename = url.substring(url.lastIndexOf("/") + 1);
        String value = SpUtils.getValue(url);
        if (!TextUtils.isEmpty(value)){
            File f = new File(value);
            long size = f.length();
            // File.length returns 0 for a missing file, so both a stale path and a copy under 1024
            // bytes are downloaded again.
            if (size >= 1024){
                checkFile(value);
            }else {
                loadingLayout.setOnReloadListener(v -> mPresenter.downApp(url,filename));
                mPresenter.downApp(url,filename);

            }
        }else {
            loadingLayout.setOnReloadListener(v -> mPresenter.downApp(url,filename));
            mPresenter.downApp(url,filename);
        }
    }

    @Override
    public void onSuccess(File file) {
        String path = file.getAbsolutePath();
        SpUtils.setVaule(url,path);
        checkFile(path);
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    private void checkFile(String path){
        // Makes sure the reader's temp folder exists before showing the file; mkdir creates only
        // the last level, and a failure is only logged.
        File file = new File(tbsReaderTemp);
        if (!file.exists()) {
            Log.d("print", "准备创建/TbsReaderTemp！！");
            boolean mkdir = file.mkdir();
            if (!mkdir) {
                Log.d("print", "创建/TbsReaderTemp失败！！！！！");
            }
        }
        mDocumentReaderView.show(path);
    }

    @Override
    protected void onDestroy() {
        // Stops the reader and cancels the running download before the activity is torn down.
        mDocumentReaderView.stop();
        mPresenter.stop();
        super.onDestroy();
    }

    @Override
    public void onStart(Disposable d) {
        loadingLayout.setStatus(LoadingLayout.Loading);
    }

    @Override
    public void onComplete(String data) {

    }

    @Override
    public void onError(String  errorMsg) {
        showToast(errorMsg);
        loadingLayout.setStatus(LoadingLayout.Error);
    }
}
