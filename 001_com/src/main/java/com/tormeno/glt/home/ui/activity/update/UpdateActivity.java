/*
 * Shows an app update screen and installs the downloaded package. start() passes a DataBean under
 * the "data" extra, and initView shows its log and version. About 1.5 s later initView asks the
 * presenter to download the apk, and the presenter's callbacks drive the progress button. When the
 * file arrives, onSuccess stores it in mFile and installs it. A rooted device installs through a
 * root shell. Otherwise the install permission flow runs through checkIsAndroidO,
 * onRequestPermissionsResult and onActivityResult, and each step reads that same mFile.
 */
package com.tormeno.glt.home.ui.activity.update;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.ShellUtils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.appinfo.DownloadUrlBean;
import com.tormeno.glt.home.ui.activity.setting.SettingListActivity;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.RootUtil;
import com.tormeno.glt.home.widget.DownloadProgressButton;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.MessageFormat;

public class UpdateActivity extends MVPBaseActivity<UpdateContract.View, UpdatePresenter>
        implements UpdateContract.View {

    @BindView(R.id.download)
    DownloadProgressButton button;
    @BindView(R.id.tv_nr)
    TextView tvNr;
    @BindView(R.id.fl_gx)
    FrameLayout flGx;
    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * initView dereferences this without a null check, so the launching intent must carry a
     * DataBean under "data".
     */
    DownloadUrlBean.DataBean dataBean;

    @Override
    public int getContentView() {
        return R.layout.activity_bbgx;
    }

    @Override
    public void initView() {
        dataBean = (DownloadUrlBean.DataBean) getIntent().
                getSerializableExtra("data");
        // The log text holds literal backslash-n pairs, and this turns each pair into a real line
        // break, so "a\\nb" shows as two lines.
        tvNr.setText(dataBean.getUpdateLog().replace("\\n", "\n"));
        tv_version.setText(MessageFormat.format("V{0}", dataBean.getVersion()));
        // A long press on the version label opens the settings list. Returning false reports the
        // long click as not consumed.
        tv_version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(mContext, SettingListActivity.class));
                return false;
            }
        });
        // The Handler binds to the main looper because initView runs there. The second argument
        // becomes the saved apk's file name.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.downApp(dataBean.getDownloadUrl(),"校阅通");
            }
        }, 1500);
    }

    /**
     * These base callbacks stay empty because download events arrive through downloadState,
     * downProgress, onDownError and onSuccess.
     */
    @Override
    public void onStart(Disposable d) {

    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void downloadState(int state) {
        button.setState(state);
    }

    @Override
    public void downProgress(int progress) {
        // Each update forces the downloading state before it sets the percentage, so the button
        // leaves an earlier pause state after a retry.
        button.setState(DownloadProgressButton.STATE_DOWNLOADING);
        button.setProgress(progress);
    }

    @Override
    public void onDownError() {
        button.setState(DownloadProgressButton.STATE_PAUSE);
        showToast("下载失败");
    }

    /**
     * Only onSuccess sets this, and every install path reads it, so installs assume the download
     * has finished.
     */
    private File mFile;

    @Override
    public void onSuccess(File file) {
        this.mFile = file;
        if (RootUtil.isDeviceRooted()) {
            // The second argument runs the command as root, and "-r" reinstalls over the existing
            // package without a user prompt.
            ShellUtils.execCommand("pm install -r " + mFile.getPath(), true);
        } else {
            checkIsAndroidO();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every key, Back included, is consumed, so the user can leave this screen only through the
     * tv_llq restart.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * DataBean must be Serializable because initView reads it back with getSerializableExtra.
     */
    public static void start(Context context,DownloadUrlBean.DataBean dataBean) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("data", dataBean);
        context.startActivity(intent);
    }

    @OnClick({R.id.download, R.id.tv_llq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.download:
                // A click does nothing until the button reports STATE_FINISH, and then it retries
                // the install, for example after the user declined permission.
                if (button.getState() == DownloadProgressButton.STATE_FINISH) {
                    checkIsAndroidO();
                }
                break;
            case R.id.tv_llq:
                FirstActivity.reStartApp(mContext);
                break;
        }
    }


    /**
     * From API 26 an app needs per-app permission to install packages. If that permission is
     * already granted, it installs directly; otherwise it requests it under
     * REQUEST_CODE_UNKNOWN_APP. Older versions install straight away.
     */
    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                CommonUtil.installApk(this, mFile);
            } else {
                requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_CODE_UNKNOWN_APP);
            }
        } else {
            CommonUtil.installApk(this, mFile);
        }
    }

    private final static int REQUEST_CODE_UNKNOWN_APP = 10010;
    private final static int MANAGE_UNKNOWN_APP_SOURCES = 10012;  // 跳转到允许此应用安装来自未知来源应用的权限设置界面的 requestcode

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_UNKNOWN_APP) {
            // If the grant is denied or empty, the system "install unknown apps" page opens for
            // this package, and its return lands in onActivityResult.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtil.installApk(this, mFile);
            } else {
                Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, MANAGE_UNKNOWN_APP_SOURCES);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks canRequestPackageInstalls again instead of resultCode, so the install runs
        // only if the user actually enabled it. The SDK check guards that API 26 call.
        if (requestCode == MANAGE_UNKNOWN_APP_SOURCES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            CommonUtil.installApk(this, mFile);
        }
    }
}
