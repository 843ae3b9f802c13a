/*
 * Shows one app's details and lets the user open it, launch it, or download and install it.
 * initView reads the app entry from the arguments, colors the cards, builds an authorization-code
 * popup and asks the presenter for app info, which arrives as JSON in onComplete. onResume sets
 * the start label for a web link, an installed app or a download. A download URL reply starts the
 * presenter's download, which updates the progress button. onSuccess keeps the file and installs
 * it, first asking for install permission on Android 8.0 and later.
 */
package com.tormeno.glt.home.ui.activity.appinfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.applist.AllAppBean;
import com.tormeno.glt.home.ui.activity.bookcirculationrecord.BookCirculationRecordActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.BookManagerActivity;
import com.tormeno.glt.home.ui.activity.booknavigation.BookNavigationActivity;
import com.tormeno.glt.home.ui.activity.bookranking.BookRankingActivity;
import com.tormeno.glt.home.ui.activity.booksearch.BookSearchActivity;
import com.tormeno.glt.home.ui.activity.faceinput.FaceInputActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.signin.SignInActivity;
import com.tormeno.glt.home.ui.activity.web.WebActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;
import com.tormeno.glt.home.widget.DownloadProgressButton;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class AppInfoFragment extends MVPBaseFragment<AppInfoContract.View, AppInfoPresenter> implements AppInfoContract.View, CommonPopupWindow.ViewInterface {
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_kfz)
    TextView tvKfz;
    @BindView(R.id.tv_sj)
    TextView tvSj;
    @BindView(R.id.tv_azl)
    TextView tvAzl;
    @BindView(R.id.tv_gnjj)
    TextView tvGnjj;
    @BindView(R.id.net_download)
    DownloadProgressButton button;
    /**
     * Entry passed in from the app list. Its OID keys every presenter request, and its URL chooses
     * the start label in onResume.
     */
    AllAppBean.DataBean.ListBean.AppsBean appsBean;
    /**
     * Detail data from the last successful load. The field stays null until onComplete succeeds;
     * the start button and downloadUrl both read it.
     */
    AppInfoBean.DataBean appInfoBean;
    @BindView(R.id.net_tv_start)
    TextView netTvStart;
    @BindView(R.id.card_app_color)
    CardView cardAppColor;
    @BindView(R.id.card_bg_color)
    CardView cardBgColor;

    /**
     * Downloaded package set in onSuccess. Every install path passes it to CommonUtil.installApk,
     * and onResume only shows the download label while it is null.
     */
    private File mFile;
    boolean isShouQuan;
    /**
     * Launch intent for an installed app, looked up again in onResume. When it is non-null, the
     * default start action launches it instead of requesting a download.
     */
    Intent intent;

    @Override
    protected int getContentRes() {
        return R.layout.activity_app_info;
    }

    @Override
    protected void initView(View view) {
        initTitle("");
        appsBean = (AllAppBean.DataBean.ListBean.AppsBean) getArguments().getSerializable("data");
        // Color.parseColor throws IllegalArgumentException on a malformed string, so both icon
        // colors in the entry must be valid color strings such as "#RRGGBB".
        cardAppColor.setCardBackgroundColor(Color.parseColor(appsBean.getIconColor()));
        cardBgColor.setCardBackgroundColor(Color.parseColor(appsBean.getIconShadow()));
        // The popup layout depends on SpUtils.getStyle(): 1 selects pop_sqm and any other value
        // selects child_pop_sqm. The popup's views are wired in getChildView.
        PopWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(SpUtils.getStyle() == 1 ? R.layout.pop_sqm : R.layout.child_pop_sqm)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        loadingLayout.setStatus(LoadingLayout.Loading);

        // Reload repeats the same info request, so a failed load can be retried from the error
        // state.
        loadingLayout.setOnReloadListener(v -> mPresenter.loadAppInfo(appsBean.getOID()));
        mPresenter.loadAppInfo(appsBean.getOID());
    }

    private CommonPopupWindow PopWindow;
    /**
     * Version sent with an authorization-code download. While it equals this default literal, an
     * empty version string is sent instead.
     */
    private String version = "最新";

    @Override
    public void onResume() {
        super.onResume();
        // A URL containing "http" is treated as a web link: only the label is set, and the early
        // return skips the launch-intent lookup.
        if (appsBean.getUrl().contains("http")) {
            netTvStart.setText(ServiceTxtUtil.getEnText("打开"));
            return;
        }

        // If no installed app matches, the download label is only set while no file has been
        // downloaded, so the text after a finished download is left as it is.
        intent = CommonUtil.getIntentByName(appsBean.getUrl());
        if (intent != null) {
            netTvStart.setText(ServiceTxtUtil.getEnText("启动"));
            netTvStart.setVisibility(View.VISIBLE);
        } else {
            if (mFile == null) {
                netTvStart.setText(ServiceTxtUtil.getEnText("下载"));
                netTvStart.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart(Disposable d) {
        // Subscriptions from the presenter are collected in mDisposables.
        mDisposables.add(d);
    }

    @Override
    public void onComplete(String o) {
        // Parses the app-info JSON. On success it fills the logo, name, developer, creation time
        // and install count and sets the layout to Success; otherwise it shows the message and
        // sets the Error state.
        AppInfoBean appInfoBean = new MyGson().fromJson(o, AppInfoBean.class);
        if (appInfoBean.isSuccess()) {
            this.appInfoBean = appInfoBean.getData();
            Glide.with(mActivity).load(this.appInfoBean.getIcon()).into(ivLogo);
            tvName.setText(this.appInfoBean.getName());
            tvKfz.setText(this.appInfoBean.getDeveloper());
            tvSj.setText(this.appInfoBean.getCreateTime());
            tvAzl.setText(String.valueOf(this.appInfoBean.getNumber()));

            loadingLayout.setStatus(LoadingLayout.Success);
        } else {
            showToast(appInfoBean.getMsg());
            loadingLayout.setStatus(LoadingLayout.Error);
        }
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
        // Every error also dismisses the dialog that is shown around download-URL requests, and
        // puts the layout into Error.
        mCustomDialog.dismiss();
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void downloadState(int state) {
        button.setState(state);
    }

    @Override
    public void downProgress(int progress) {
        button.setProgress(progress);
    }

    @Override
    public void onDownError() {
        // A failed download leaves the button in the pause state and shows a toast.
        button.setState(DownloadProgressButton.STATE_PAUSE);
        showToast("下载失败");
    }

    @Override
    public void onSuccess(File file) {
        // The file is kept so that the finished-button tap and the permission and settings
        // callbacks can install it later.
        mFile = file;
        checkIsAndroidO();
    }

    @Override
    public void onDestroy() {
        // Stops the presenter before the base class tears the fragment down.
        mPresenter.onStop();

        super.onDestroy();
    }

    @OnClick({R.id.net_download, R.id.net_tv_start, R.id.iv_back})
    public void onViewClicked(View view) {
        playClickSound();
        switch (view.getId()) {
            case R.id.net_download:
                // A tap on the download button only installs once the button reports STATE_FINISH;
                // in any other state this method does nothing with it.
                if (button.getState() == DownloadProgressButton.STATE_FINISH) {
                    checkIsAndroidO();
                }
                break;
            case R.id.net_tv_start:
                // Detail URLs containing "http" open in WebActivity with an empty second argument.
                if (appInfoBean.getUrl().contains("http")) {
                    WebActivity.start(mActivity, appInfoBean.getUrl(), "");
                    break;
                }

                // Any other URL is matched against fixed feature names, each of which opens its
                // screen. One case starts LoginActivity with its name, and another opens
                // BookManagerActivity with an empty UserInfoBean.DataBean.
                switch (appInfoBean.getUrl()) {
                    case "图书检索":
                        CommonUtil.startActivity(mActivity, BookSearchActivity.class);
                        break;
                    case "读者查询":
                        CommonUtil.startActivity(mActivity, LoginActivity.class);
                        break;
                    case "人脸录入":
                        CommonUtil.startActivity(mActivity, FaceInputActivity.class);
                        break;
                    case "借书":
                        LoginActivity.start(mActivity, "借书");
                        break;
                    case "还书":
                        BookManagerActivity.start(mActivity, "还书", new UserInfoBean.DataBean());
                        break;
                    case "图书导航":
                        CommonUtil.startActivity(mActivity, BookNavigationActivity.class);
                        break;
                    case "借还记录":
                        CommonUtil.startActivity(mActivity, BookCirculationRecordActivity.class);
                        break;
                    case "签到":
                        CommonUtil.startActivity(mActivity, SignInActivity.class);
                        break;
                    case "外借排行":
                        CommonUtil.startActivity(mActivity, BookRankingActivity.class);
                        break;
                    default:
                        // Unknown names fall back to the launch intent found in onResume. Without
                        // one, a download URL is requested with an empty version and code while
                        // the dialog is shown.
                        if (intent != null)
                            startActivity(intent);
                        else {
                            mPresenter.getDownloadUrl(appsBean.getOID(), "", "");
                            mCustomDialog.show();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void downloadUrl(String json) {
        // Closes the dialog shown when the URL was requested, then parses the reply.
        mCustomDialog.dismiss();
        DownloadUrlBean downloadUrlBean = new MyGson().fromJson(json, DownloadUrlBean.class);
        if (!downloadUrlBean.isIserror()) {
            // Starts the download with the URL and the app name, and hides the start text so the
            // progress button takes over.
            mPresenter.downApp(downloadUrlBean.getData().getDownloadUrl(), appInfoBean.getName());
            netTvStart.setVisibility(View.GONE);
            // Resets the label to 0% unless the button already shows the continue label, so a
            // paused download keeps that label.
            if (!button.getCurrentText().equals("继续"))
                button.setCurrentText("0%");
        } else {
            showToast(downloadUrlBean.getErrormsg());
        }
    }

    /**
     * 判断是否是8.0,8.0需要处理未知应用来源权限问题,否则直接安装
     */
    private void checkIsAndroidO() {
        // Without the permission, the flow continues in onRequestPermissionsResult under request
        // code 10010.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mActivity.getPackageManager().canRequestPackageInstalls()) {
                CommonUtil.installApk(mActivity, mFile);
            } else {
                //请求安装未知应用来源的权限
                requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10010);
            }
        } else {
            CommonUtil.installApk(mActivity, mFile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the permission is granted, the app installs at once. If it is denied or the result
        // array is empty, the system settings screen for this package's unknown sources opens, and
        // its return arrives in onActivityResult with code 10012.
        if (requestCode == 10010) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtil.installApk(mActivity, mFile);
            } else {
                // 被拒绝授权
                Uri packageURI = Uri.parse("package:" + Objects.requireNonNull(getContext()).getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 10012);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from settings, the app installs only if the permission is now granted. The version
        // check is repeated because canRequestPackageInstalls exists only from API 26.
        if (requestCode == 10012 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && mActivity.getPackageManager().canRequestPackageInstalls()) {
            CommonUtil.installApk(mActivity, mFile);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Wires the authorization-code popup built in initView: the close icon dismisses it, and
        // the confirm button checks the entered code.
        EditText et = (EditText) view.findViewById(R.id.net_et_sqm);
        TextView qd = (TextView) view.findViewById(R.id.net_tv_qd);
        qd.setText(ServiceTxtUtil.getEnText("确定"));
        et.setHint(ServiceTxtUtil.getEnText("请输入授权码"));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> PopWindow.dismiss());

        qd.setOnClickListener(v -> {
            playClickSound();
            String spm = CommonUtil.trimEdit(et);
            // If CommonUtil.trimEdit returns an empty string, the popup stays open and a toast is
            // shown.
            if (TextUtils.isEmpty(spm)) {
                showToast("请输入授权码", false);
                return;
            }

            // Otherwise the popup closes and the field is cleared for its next use. The download
            // URL is then requested with this code while the dialog is shown.
            PopWindow.dismiss();
            et.getText().clear();
            mPresenter.getDownloadUrl(appsBean.getOID(), version.equals("最新") ? "" : version, spm);
            mCustomDialog.show();
        });
    }

    /**
     * Binds image URL strings into item_app_img rows, loading each one into its ImageView with
     * Glide.
     */
    static class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        ImgAdapter(List<String> data) {
            super(R.layout.item_app_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_img));
        }
    }
}
