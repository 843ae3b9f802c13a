/*
 * Gives the app's fragments a shared lifecycle. The layout from getContentRes is inflated once and
 * reused whenever the view is rebuilt; onViewCreated then binds it with ButterKnife, prepares the
 * immersion bar, dialog, optional refresh and loading views, and hands off to initView and a
 * language pass. Swipe-refresh gestures go to the BaseListener set with setBaselistener. Toast
 * helpers translate text and also speak it, unless the "NoSpeek" argument is true. Subscriptions
 * kept in mDisposables are disposed on stop and destroy, and onDestroy also stops refresh and
 * loading, dismisses the dialog and unbinds.
 */
package com.tormeno.glt.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.ui.activity.setting.SettingListActivity;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.CustomDialog;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * 沉浸布局
     */
    protected ImmersionBar mImmersionBar;

    /**
     * 上下文
     */
    public Activity mActivity;

    /**
     * A new list is created in each onViewCreated, so it is null before the first view exists;
     * subclasses add subscriptions here for clearDisposable.
     */
    protected List<Disposable> mDisposables;
    /**
     * Cached root view, returned again by later onCreateView calls instead of inflating a new
     * hierarchy.
     */
    private View mView;
    /**
     * Binding from onViewCreated; onDestroy releases it.
     */
    private Unbinder mBind;

    /**
     * Arguments captured in onCreateView; null when the fragment was created without arguments.
     */
    protected Bundle mBundle;

    /**
     * When null, a pull on the refresh layout has no effect beyond the spinner.
     */
    private BaseListener mBaseListener;

    /**
     * Found by id loading_layout; null when the layout has no such view.
     */
    protected LoadingLayout loadingLayout;

    /**
     * Created once per instance; showCustomDialog also puts the window into full screen.
     */
    public CustomDialog mCustomDialog;

    /**
     * Set to true in onCreateView when the "BlackWhiteMode" permission check passes; nothing here
     * sets it back to false.
     */
    protected boolean isBlackWhiteMode =false;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * When true, showToast(String, boolean) neither shows nor speaks anything.
     */
    protected boolean NoSpeek = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws ClassCastException.
        this.mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(CheckServicePermissionUtil.hasPermission("BlackWhiteMode")){
            isBlackWhiteMode = true;
        }
        mBundle = getArguments();
        if (mView == null) {
            // A view that still has a parent cannot be added to a new container, so on reuse it is
            // first detached from its old parent.
            mView = inflater.inflate(MyApp.getAppContext().getResources().getLayout(getContentRes()), container, false);
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new list is created for each view.
        mDisposables = new ArrayList<>();
        mBind = ButterKnife.bind(this, view);
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(mActivity);
        }

        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(mActivity, R.style.CustomDialog);
        }
        Bundle arguments = getArguments();
        if(arguments != null){
            NoSpeek = arguments.getBoolean("NoSpeek",false);
        }
        // Refresh and loading views are looked up before initView so subclasses can use them
        // there. changeEnTxt runs last so it also covers text that initView set.
        initRefreshLayout(view);
        initView(view);
        changeEnTxt(view);
    }

    protected abstract void initView(View view);

    protected abstract int getContentRes();

    protected String getType() {
        // Needs arguments: with none, getArguments() is null and this throws NullPointerException.
        return getArguments().getString("type");
    }

    protected void changeEnTxt(View root) {
        // A stored language of 0 leaves texts as they are; any other value passes the whole tree
        // to CommonUtil.changeEnTxt.
        if (SpUtils.getLanguage() == 0) return;
        CommonUtil.changeEnTxt(root);
    }

    public List<View> getAllChildViews(View view) {
        return getChildViews(view);
    }

    /**
     * 递归获取view下的所有子view
     * @param view
     * @return
     */
    private List<View> getChildViews(View view) {
        // Depth-first and pre-order, with the root itself left out: for a root holding A (which
        // holds A1) and B, the result is [A, A1, B]. A non-ViewGroup gives an empty list.
        List<View> allchildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    protected void setClickAnimate(View view, ClickAnimateUtil.ClickEndListener clickEndListener) {
        ClickAnimateUtil.clickAnimate(view, clickEndListener);
    }

    public void initTitle(String title) {
        // Must run after the view exists, because getView() is dereferenced directly.
        TextView textView = getView().findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(ServiceTxtUtil.getEnText(title));
        }
        View ivBack = getView().findViewById(R.id.iv_back);
        boolean disableSlidingBack=false;
        try {
            // If the host is not a BaseActivity, the exception is caught and disableSlidingBack
            // stays false.
            disableSlidingBack=((BaseActivity)mActivity).disableSlidingBack;
        } catch (Exception e) {
            e.printStackTrace();
        }if(disableSlidingBack){
            if (ivBack != null) {
                ivBack.setVisibility(View.GONE);
            }
            if (textView != null) {
                textView.setOnClickListener(view -> {
                    titleClickCount ++;
                    if (titleClickCount == 5) {
                        titleClickCount = 0;
                        CommonUtil.startActivity(mActivity, SettingListActivity.class);
                    }
                });

                textView.setOnLongClickListener(view -> {
                    titleClickCount = 0;
                    showToast("操作成功", false);
                    return true;
                });
            }
        }
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> {
                // The activity finishes only after the click animation ends.
                setClickAnimate(v, () -> mActivity.finish());
            });
        }

    }

    protected void playClickSound() {
        ClickAnimateUtil.play();
    }

    /**
     * The count persists across taps and across repeated initTitle calls.
     */
    private int titleClickCount = 0;

    private void initRefreshLayout(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.textBlue);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (mBaseListener != null) {
                        mBaseListener.onRefresh();
                    }
                }
            });
        }
        loadingLayout = view.findViewById(R.id.loading_layout);
    }

    private void setFullscreen() {
        // Hides the status and navigation bars. With sticky immersive mode, a swipe shows them
        // briefly and they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        mActivity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    protected void setBaselistener(BaseListener baselistener) {
        this.mBaseListener = baselistener;
    }

    protected void showCustomDialog() {
        mCustomDialog.show();
        // Runs after show(), so the flags are applied once the dialog is up.
        setFullscreen();
    }

    public void showToast(String message) {
        // Messages without an explicit flag are shown as errors (err = true).
        showToast(message, true);
    }

    protected void showToast(String message, boolean err) {
        if (NoSpeek) return;
        message = ServiceTxtUtil.getEnText(message);
        CommonUtil.speek(message);
        CommonUtil.showToast(message, err);
    }

    protected void showToast(int stringId) {
        showToast(MyApp.getAppContext().getString(stringId));
    }

    /**
     * Unlike showToast, this ignores NoSpeek and does not speak.
     */
    protected void onlyShowToast(String smg, boolean err) {
        smg = ServiceTxtUtil.getEnText(smg);
        CommonUtil.showToast(smg, err);
    }

    protected void onlySpeek(String smg) {
        // The text is neither translated nor checked against NoSpeek.
        CommonUtil.speek(smg);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Subscriptions end when the fragment stops, and they are disposed again in onDestroy;
        // disposing an RxJava Disposable twice does nothing.
        clearDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDisposable();
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
        }
        if(loadingLayout!=null){
            loadingLayout.stopLoading();
        }
        // Releases the ButterKnife binding, which clears the bound view fields.
        mBind.unbind();
    }

    protected void clearDisposable() {
        for (Disposable disposable : mDisposables) {
            disposable.dispose();
        }
    }

    protected void onTouchMsg() {
        if (mActivity == null) {
            return;
        }
        // Hosts that are not a BaseActivity are ignored.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).onTouchMsg();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
