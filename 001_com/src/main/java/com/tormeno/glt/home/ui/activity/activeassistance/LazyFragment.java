/*
 * Base fragment that inflates a subclass's layout once and keeps it, then on view creation binds
 * views, prepares a progress dialog, pull-to-refresh and loading widgets, and translates text when
 * a non-default language is set. Subclass data loading is deferred through lazyLoad, which calls
 * initData only after onViewCreated has run while the fragment is marked visible, and then not
 * again until a flag is reset. setUserVisibleHint, onActivityCreated and onStart each retry that
 * load. Rx subscriptions collected in mDisposables are disposed on stop and on destroy. The toast
 * helpers translate a message, then speak it and show it unless the NoSpeek argument is set.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.BaseListener;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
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

public abstract class LazyFragment extends Fragment {
    protected Activity mActivity;
    protected CustomDialog mCustomDialog;//加载进度条
    protected Bundle mBundle;//页面跳转携带数据
    protected List<Disposable> mDisposables;//RX处理事件
    protected ImmersionBar mImmersionBar;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected LoadingLayout loadingLayout; // 加载中UI
    protected boolean isBlackWhiteMode = false;
    protected boolean NoSpeek = false;  //无需语音播报标示
    private boolean mIsVisibleToUser = false;//用户是否可见
    private View mView;
    /**
     * Set in onViewCreated and cleared in onDestroyView; while false, lazyLoad refuses to call
     * initData, so data never loads before views are bound.
     */
    private boolean mIsViewCreatetd = false;//视图是否被创建过
    /**
     * Limits initData to one call per view lifetime; cleared in onDestroyView and, in onStop, when
     * a subscription was still live.
     */
    private boolean mIsDataLoaded = false;//数据是否被加载过
    private Unbinder mBind;
    private BaseListener mBaseListener;

    @Override
    public void onAttach(Context context) {
        //在界面未初始化之前调用的初始化窗口
        //在onAttach里面初始化fragment的Activity
        //context就是我们的界面,即Activity
        super.onAttach(context);
        // The host context is stored as an Activity for later use by ImmersionBar, the dialog,
        // window flags and finish().
        mActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        //可见且未加载过数据时触发懒加载
        super.onActivityCreated(savedInstanceState);
        // Covers a visible hint that arrived before the view existed; lazyLoad still requires the
        // view-created flag, so the same check is repeated there.
        if (mIsVisibleToUser && !mIsDataLoaded) {
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Checked each time the view is created; the flag is only ever set to true, never back to
        // false.
        if (CheckServicePermissionUtil.hasPermission("BlackWhiteMode"))
            isBlackWhiteMode = true;
        mBundle = getArguments();
        // The inflated view is kept across onDestroyView, so a re-created view returns the same
        // instance instead of inflating again; the layout parser is read from the application's
        // resources.
        if (mView == null) {
            mView = inflater.inflate(MyApp.getAppContext().getResources().getLayout(getContentRes()), container, false);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets the next onViewCreated, together with a visible state, run
        // initData again even though mView is reused.
        mIsViewCreatetd = false;
        mIsDataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //记录可见状态并尝试懒加载
        mIsVisibleToUser = isVisibleToUser;
        // Called on every hint change; lazyLoad checks visibility itself, so a change to hidden
        // does nothing.
        lazyLoad();
    }

    public void lazyLoad() {
        // Example: a true hint before onViewCreated is skipped; onActivityCreated then sees
        // visible and not loaded and runs initData, and the flag blocks onStart's later call. A
        // fragment that never receives setUserVisibleHint(true) never runs initData.
        if (mIsViewCreatetd && mIsVisibleToUser && !mIsDataLoaded) {
            initData();
            mIsDataLoaded = true;
        }
    }

    public void initData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mIsViewCreatetd = true;
        // A new list each time the view is created; onStop and onDestroy dispose whatever
        // subclasses add to it.
        mDisposables = new ArrayList<>();
        //bind
        mBind = ButterKnife.bind(this, view);
        // ImmersionBar and the dialog are created once per fragment instance and reused when the
        // view is re-created.
        if (mImmersionBar == null)
            mImmersionBar = ImmersionBar.with(mActivity);
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(mActivity, R.style.CustomDialog);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When true, the two-argument showToast returns without speaking or showing anything.
            NoSpeek = bundle.getBoolean("NoSpeek", false);
        }
        // The refresh and loading widgets are looked up before initView, so subclasses can use
        // them there; translation runs last, so text set in initView is translated too.
        initRefreshLayout(view);
        initView(view);
        // 翻译
        changeEnTxt(view);
    }

    /**
     * 布局资源
     *
     * @return
     */
    protected abstract int getContentRes();

    protected String getType() {
        return getArguments().getString("type");
    }

    /**
     * 全部控件加载完毕
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 翻译
     *
     * @param view
     */
    protected void changeEnTxt(View view) {
        // Language 0 leaves the texts unchanged; any other value rewrites them through CommonUtil.
        if (SpUtils.getLanguage() == 0)
            return;
        CommonUtil.changeEnTxt(view);
    }

    /**
     * 获取某view下所有的子view
     *
     * @param view
     */
    public List<View> getAllChildViews(View view) {
        return getChildViews(view);
    }

    /**
     * 递归查找子view
     *
     * @param view
     * @return
     */
    private List<View> getChildViews(View view) {
        // Depth-first and pre-order: each child comes before its descendants, so a layout holding
        // A (which holds B) and C yields [A, B, C]. A non-ViewGroup yields an empty list, and the
        // root itself is never included.
        List<View> allchildren = new ArrayList<View>();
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

    /**
     * 点击动画
     *
     * @param view
     * @param clickEndListener
     */
    protected void setClickAnimate(View view, ClickAnimateUtil.ClickEndListener clickEndListener) {
        ClickAnimateUtil.clickAnimate(view, clickEndListener);
    }

    /**
     * 动态加载页面标题,翻译
     */
    private int titleClickCount = 0; // 设置连续点击次数
    /**
     * Needs the view to exist, since getView() is used. When the host's disableSlidingBack is
     * true, the back icon is hidden and the title becomes a hidden entry point: repeated taps open
     * SettingListActivity, and a long press resets the count.
     */
    public void initTitle(String title) {
        TextView tv_title = getView().findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(ServiceTxtUtil.getEnText(title));
        }
        View iv_back = getView().findViewById(R.id.iv_back);
        boolean disableSlidingBack = false;
        // A host that is not a BaseActivity throws ClassCastException here; it is caught, which
        // leaves the flag false.
        try {
            disableSlidingBack = ((BaseActivity) mActivity).disableSlidingBack;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (disableSlidingBack) {
            if (iv_back != null)
                iv_back.setVisibility(View.GONE);

            if (tv_title != null) {
                tv_title.setOnClickListener(v -> {
                    titleClickCount++;
                    // The counter returns to 0 at 5, so taps 5, 10, 15 and so on open settings;
                    // there is no time limit between taps.
                    if (titleClickCount == 5) {
                        titleClickCount = 0;
                        CommonUtil.startActivity(mActivity, SettingListActivity.class);
                    }
                });

                // 设置设否长按
                tv_title.setOnLongClickListener(v -> {
                    titleClickCount = 0;
                    // Passes err=false; the message is still spoken unless NoSpeek is set.
                    showToast("操作成功", false);
                    return true;
                });
            }
        }
        if (iv_back != null)
            iv_back.setOnClickListener(v -> {
                // Finishes the host activity only after the click animation completes.
                setClickAnimate(v, () -> mActivity.finish());
            });
    }

    /**
     * 播放点击声音
     */
    protected void playClickSound() {
        ClickAnimateUtil.play();
    }

    /**
     * 下拉刷新
     *
     * @param view
     */
    private void initRefreshLayout(View view) {
        // Both widgets are optional in the layout; without swipe_layout the field stays null and
        // no refresh listener is set.
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        if (mSwipeRefreshLayout != null) {
            //刷新框的颜色设置
            mSwipeRefreshLayout.setColorSchemeResources(R.color.textBlue);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The pull gesture only forwards to a listener registered through
                    // setBaselistener; with none set, nothing else happens.
                    if (mBaseListener != null) mBaseListener.onRefresh();
                }
            });
        }
        loadingLayout = view.findViewById(R.id.loading_layout);
    }

    /**
     * 设置全屏
     */
    private void setFullscreen() {
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  //隐藏虚拟按键(导航栏)
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN //全屏,会将状态栏隐藏
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        mActivity.getWindow().getDecorView().setSystemUiVisibility(visibility);
    }


    protected void setBaselistener(BaseListener baselistener) {
        this.mBaseListener = baselistener;
    }

    protected void showCustomDialog() {
        mCustomDialog.show();
        setFullscreen();
    }

    protected void showToast(String message){
        showToast(message, true);
    }
    protected void showToast(String message,boolean err) {
        // NoSpeek suppresses both the speech and the toast, not only the speech.
        if (NoSpeek)
            return;
        message = ServiceTxtUtil.getEnText(message);
        CommonUtil.speek(message);
        CommonUtil.showToast(message, err);
    }

    protected void showToast(int stringId) {
        // Resolves the string with the application context, then takes the one-argument path,
        // which passes err=true.
        showToast(MyApp.getAppContext().getString(stringId));
    }

    protected void onlyShowToast(String smg,boolean err) {
        // Unlike showToast, this ignores NoSpeek and does not speak.
        smg = ServiceTxtUtil.getEnText(smg);
        CommonUtil.showToast(smg, err);
    }

    protected void onlySpeek(String smg) {
        // Speaks the text untranslated and regardless of NoSpeek.
        CommonUtil.speek(smg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Retries the lazy load on every start, so a load that onStop marked unfinished runs
        // again.
        lazyLoad();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Requests in flight are dropped when the fragment stops; if any were still running, the
        // lazy load runs again on the next start.
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed())
                mIsDataLoaded = false;
        }
        clearDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A second dispose on an already-disposed RxJava Disposable has no effect, so repeating
        // onStop's work here is harmless.
        clearDisposable();
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
        if (mCustomDialog != null && mCustomDialog.isShowing())
            mCustomDialog.dismiss();
        if (loadingLayout != null)
            loadingLayout.stopLoading();
        mBind.unbind();
    }

    protected void clearDisposable() {
        for (Disposable disposable : mDisposables) {
            disposable.dispose();
        }
    }

    /**
     * 通知所在页面有触摸操作
     */
    protected void onTouchMsg() {
        if (mActivity == null)
            return;
        // Only a BaseActivity host is told about touches; other hosts are skipped.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).onTouchMsg();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
