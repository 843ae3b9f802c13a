/*
 * Provides the common base for the app's screens. On creation it reads intent flags, makes the
 * window opaque, locks the orientation, inflates the subclass layout, optionally turns the whole
 * window grayscale, binds views, and prepares pull-to-refresh, the network-error popup and a
 * connectivity receiver before calling the subclass's initView. While the page runs, each touch
 * and resume restarts an idle timer on mainHander that finishes the page, and touch events are
 * tracked to detect a right swipe starting at the left edge, which acts as back. Resources are
 * wrapped through AutoSize scaled from the stored screen width. onDestroy releases the handler
 * messages, tracker, binder, receiver, disposables and dialogs, and takes a shorter path when
 * ServiceTxtUtil.en is null.
 */
package com.tormeno.glt.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormeno.glt.home.Receiver.NetBroadcastReceiver;
import com.tormeno.glt.home.backFloat.service.BackHomeMsg;
import com.tormeno.glt.home.bean.ScreenSaverStopMsg;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.ui.activity.appinfo.AppInfoActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.ui.activity.recommendbook.RecommendBookActivity;
import com.tormeno.glt.home.ui.activity.setting.SettingListActivity;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.ui.activity.update.UpdateActivity;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.NetWorkUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.autosize.AutoSize;
import com.tormeno.glt.home.utils.autosize.ResourcesWrapper;
import com.tormeno.glt.home.utils.languageutil.LocalManageUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;
import com.tormeno.glt.home.widget.CustomDialog;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Read from the intent in onCreate; when true, onTouchMsg never schedules the idle auto-close.
     */
    public boolean isScreenSaver;
    /**
     * When true, dispatchTouchEvent skips gesture detection and onBackPressed ignores the system
     * back as well.
     */
    public boolean disableSlidingBack;
    protected LoadingLayout loadingLayout;
    protected CustomDialog mCustomDialog;
    protected Context mContext;
    protected View decorView;
    /**
     * Subclasses add their subscriptions here; all are disposed in onDestroy, but only on the path
     * where ServiceTxtUtil.en is non-null.
     */
    protected List<Disposable> mDisposables = new ArrayList<>();
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 窗口是否获得焦点
     */
    protected boolean hasFocus = false;
    /**
     * 是否显示返回按钮，为false时通知显示悬浮返回按钮
     */
    public boolean isShowBack = true;
    /**
     * 是否检测网络
     */
    public boolean needCheckNet = true;
    /**
     * 是否需要检测服务组件配置 默认检测
     */
    protected boolean needCheckServiceTxt = true;
    /**
     * Set by initTitle from R.id.iv_back; stays null until initTitle runs.
     */
    View ivBack;
    /**
     * A stored width of 540 selects portrait and any other value selects landscape; it is computed
     * once per instance and reapplied in onCreate and onConfigurationChanged.
     */
    protected int ORIENTATION = SpUtils.getWidth()==540 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    /**
     * Receives pull-to-refresh callbacks; while null, a refresh gesture only shows the spinner.
     */
    private BaseListener mBaseListener;
    private Unbinder mBind;
    /**
     * Built in onCreate by initQchcPopWindow; showJgPopWindow and the network listener use it and
     * need it to exist first.
     */
    private CommonPopupWindow mJgPopWindow;
    /**
     * Lazily created scaled Resources wrapper, cached by getResources after the first successful
     * build.
     */
    private Resources mResources;

    /**
     * 通过反射将Activity从透明转为不透明，以便设置屏幕方向
     * @param activity
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        // Calls a hidden platform method by reflection; any Throwable is swallowed, so if the call
        // fails the activity simply stays translucent.
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    /**
     * Message what 0 finishes the page; onTouchMsg schedules it, and onPause and onDestroy cancel
     * it. Returning false passes the message on to the Handler's default handleMessage, which does
     * nothing.
     */
    Handler mainHander=new Handler(msg -> {
        if(msg.what==0){
            finish();
        }
        return false;
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags default to false when the intent carries no such extra.
        disableSlidingBack=getIntent().getBooleanExtra("disableSlidingBack",false);
        isScreenSaver = getIntent().getBooleanExtra("isScreenSaver",false);
        //透明背景主题
        convertActivityFromTranslucent(this);
        // The translucent conversion runs first, so the window is already opaque when the fixed
        // orientation is requested.
        setRequestedOrientation(ORIENTATION);
        setContentView(getContentView());

        // Kept as the anchor for the network-error popup; showJgPopWindow returns early while it
        // is null.
        decorView=getWindow().getDecorView();
        // Saturation 0 removes all color, and the hardware layer paint applies that filter to
        // everything drawn in the window, so the whole page renders in grayscale.
        if(CheckServicePermissionUtil.hasPermission("BlackWhiteMode")){
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        mContext = this;
        // Binding must follow setContentView because it looks up views in the inflated layout.
        mBind = ButterKnife.bind(this);
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(this, R.style.CustomDialog);
        }
        changeEnTxt(getWindow().getDecorView());
        // The refresh layout, loading layout, dialog and translated texts are all ready before
        // initView, so subclasses can use them there.
        initSwipeRefreshLayout();
        initView();
        initQchcPopWindow();
        //网络状态监听
        registerNetReceiver();
        // Recycled in onDestroy; dispatchTouchEvent obtains a new one if the field is null.
        mVelocityTracker=VelocityTracker.obtain();
        MyApp.addActivity(this);
        //快速设置按钮
        View viewById = findViewById(R.id.v_setting);
        if (viewById!=null){
            viewById.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startActivity(new Intent(mContext,SettingListActivity.class));
                    return false;
                }
            });
        }
        // Creation ends here when the service config is loaded or the check is turned off;
        // otherwise, 200 ms later, the app restarts through FirstActivity and this page finishes,
        // after onCreate has already returned.
        if(ServiceTxtUtil.en!=null || !needCheckServiceTxt){
            return;
        }
        new Handler(msg -> {
            FirstActivity.reStartApp(this);
            finish();
            return false;
        }).sendEmptyMessageDelayed(0,200);
    }

    /**
     * Layout resource id passed to setContentView in onCreate.
     */
    public abstract int getContentView();
    /**
     * Called once, at the end of the base setup in onCreate.
     */
    public abstract void initView();

    //设置沉浸式全屏，隐藏状态栏和导航栏
    private void setFullscreen(){
        // The LAYOUT flags draw content behind the bars, the HIDE and FULLSCREEN flags hide them,
        // and IMMERSIVE_STICKY brings them back only briefly after an edge swipe; onResume
        // reapplies them each time.
        int type=
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                |View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(type);
    }

    /**
     * 获取Intent传递过来的type信息
     * @return
     */
    protected String getType() {
        // Returns null when the intent has no "type" extra.
        return getIntent().getStringExtra("type");
    }

    /**
     * 将传递过来的type类型对应的 Fragment 传递bundle添加到 R.id.fragment_container容器中
     */
    protected void setFragment(BaseFragment baseFragment, Serializable bundle) {
        // Uses add rather than replace, so each call stacks another fragment in the container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                CommonUtil.getFragmentInstance(baseFragment, bundle)).
                commit();
    }

    /**
     * 将传递过来的type类型+ResId 对应的 Fragment 传递bundle添加到 R.id.fragment_container容器中
     */
    protected void setFragment(BaseFragment baseFragment, String title, Serializable bundle) {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                CommonUtil.getFragmentInstance(baseFragment, title, bundle)).
                commit();
    }

    /**
     * 将传递过来的type类型+ResId 对应的 Fragment 添加到 R.id.fragment_container容器中
     */
    protected void setFragment(BaseFragment baseFragment, String title) {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                CommonUtil.getFragmentInstance(baseFragment, title)).
                commit();
    }

    /**
     * 将传递过来的type 对应的 Fragment 添加到 R.id.fragment_container容器中
     */
    protected void setFragment(BaseFragment baseFragment) {
        // Adds the given instance as is, with no title or bundle applied.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                baseFragment).
                commit();

    }

    protected void changeEnTxt(View view){
        // Language 0 keeps the layout texts unchanged; any other value rewrites the view tree
        // through CommonUtil.
        if(SpUtils.getLanguage()==0){
            return;
        }
        CommonUtil.changeEnTxt(view);
    }

    protected void setClickAnimate(View view,ClickAnimateUtil.ClickEndListener clickEndListener){
        ClickAnimateUtil.clickAnimate(view,clickEndListener);
    }
    protected void playClickSound(){
        ClickAnimateUtil.play();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reapplies the application language to the app context each time state is saved.
        LocalManageUtil.setApplicationLanguage(MyApp.getAppContext());
    }

    /**
     * Both the title and back views are looked up in the current layout, so this must run after
     * setContentView; the title text goes through getEnText.
     */
    public void initTitle(String title){
        TextView mTvTitle = findViewById(R.id.tv_title);
        if(mTvTitle!=null){
            mTvTitle.setText(ServiceTxtUtil.getEnText(title));
        }
        ivBack=findViewById(R.id.iv_back);
        // In single-app mode the back button is hidden and a long press on the title opens the
        // settings list instead.
        if(SpUtils.isOneApp()){
            ivBack.setVisibility(View.GONE);
            //快速设置按钮
            mTvTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startActivity(new Intent(mContext,SettingListActivity.class));
                    return false;
                }
            });
        }
        if(ivBack!=null){
            // The click plays the press animation and finishes the page only when the animation
            // ends.
            ivBack.setOnClickListener(v->setClickAnimate(v,this::finish));
        }
    }

    /**
     * 初始化SwipeRefreshLayout下拉刷新
     */
    private void initSwipeRefreshLayout() {
        // Both views are optional; each field stays null when the layout lacks it.
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.textBlue);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The listener is read at refresh time, so one registered after onCreate still
                    // receives the callback.
                    if (mBaseListener != null) {
                        mBaseListener.onRefresh();
                    }
                }
            });
        }
        loadingLayout = findViewById(R.id.loading_layout);
    }

    /**
     * 设置下拉刷新的数据回调
     * @param baselistener
     */
    protected void setBaselistener(BaseListener baselistener) {
        mBaseListener = baselistener;
    }


    protected void showToast(String msg) {
        // Delegates with isSuccess true, so the message is both spoken and shown.
        showToast(ServiceTxtUtil.getEnText(msg), true);
    }

    /**
     * The translated text is spoken and then shown as a toast.
     */
    protected void showToast(String msg, boolean isSuccess) {
        msg = ServiceTxtUtil.getEnText(msg);
        CommonUtil.speek(msg);
        CommonUtil.showToast(msg,isSuccess);
    }
    protected void showToast(int msg) {
        // Resolves the string resource, then follows the single-argument String path.
        showToast(getString(msg));
    }
    protected void onlySpeek(String msg){
        // Speaks the text as passed, without translation and without a toast.
        CommonUtil.speek(msg);
    }
    /**
     * Shows a translated toast without speech.
     */
    protected void onlyShowToast(String msg,boolean isSuccess){
        msg = ServiceTxtUtil.getEnText(msg);
        CommonUtil.showToast(msg,isSuccess);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stored so the connectivity listener shows the popup only while this window has focus.
        this.hasFocus=hasFocus;
        if (!needCheckNet){ //不检测
            return;
        }
        // Each focus gain rechecks the network; the popup appears only when there is no connection
        // and the page is not MainActivity.
        if (hasFocus) {
            if(NetWorkUtils.isNetworkConnected(this)){ //有网
                return;
            }
            if (this instanceof MainActivity){
                return;
            }
            showJgPopWindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending idle-finish message so it cannot fire after destruction.
        mainHander.removeCallbacksAndMessages(null);
        //非法进程
        if(ServiceTxtUtil.en==null){
            // When en is null, only the handler messages above, the receiver, the velocity tracker
            // and the binder are released before returning.
            if (netBroadcastReceiver != null) {
                unregisterReceiver(netBroadcastReceiver);
            }
            if (mVelocityTracker!=null){
                mVelocityTracker.recycle();
            }
            if (mBind != null) {
                mBind.unbind();
            }
            return;
        }
        // Full cleanup path: popup, tracker, binder, pending subscriptions, refresh spinner and
        // dialog are all released.
        if(mJgPopWindow!=null){
            mJgPopWindow.dismiss();
        }
        if (mVelocityTracker!=null){
            mVelocityTracker.recycle();
        }
        if (mBind != null) {
            mBind.unbind();
        }
        //取消所有的网络请求
        for (Disposable disposable : mDisposables) {
            disposable.dispose();
        }
        if (mSwipeRefreshLayout!=null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
        }
        // MainActivity never registers the receiver (registerNetReceiver returns early for it), so
        // unregistering is skipped.
        if (this instanceof MainActivity) {
            return;
        }
        unregisterReceiver(netBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the back button is hidden, a sticky BackHomeMsg(true) is posted on resume and
        // BackHomeMsg(false) on pause, so a subscriber that registers later still gets the latest
        // state.
        if (!isShowBack) {
            EventBus.getDefault().postSticky(new BackHomeMsg(true));
        }
        // Each resume restarts the idle timer and reapplies immersive mode.
        onTouchMsg();
        setFullscreen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isShowBack) {
            EventBus.getDefault().postSticky(new BackHomeMsg(false));
        }
        // Cancels the idle finish while paused; the next onResume schedules it again.
        mainHander.removeMessages(0);
    }

    /**
     * The newBase passed in is not used; the base context is the app context with the locale
     * applied by LocalManageUtil.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        //1.绑定语言
        super.attachBaseContext(LocalManageUtil.setLocal(MyApp.getAppContext()));
    }

    /**
     判断设备是否是竖屏
     @return true：竖屏，false：横屏
     */
    protected  boolean isPortrait() {
        // Any value other than landscape or portrait, such as undefined, is treated as portrait.
        Configuration mConfiguration = getResources().getConfiguration();
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return true;
    }
    /**
     * Walks the tree depth-first in pre-order, excluding the root; for a root with children A
     * (containing A1) and B, the result is [A, A1, B]. A view that is not a ViewGroup yields an
     * empty list.
     */
    public List<View> getAllChildViews(View view) {
        //调用核心方法。
        return getChildViews(view);
    }

    /**
     * Recurses through getAllChildViews, building a new list at each level and merging it into the
     * parent's list.
     */
    private  List<View> getChildViews(View view) {
        List<View> allchildren = new ArrayList<>();
        if (view instanceof ViewGroup) {//先强转成ViewGroup
            ViewGroup vp = (ViewGroup) view;//循环遍历
            for (int i = 0; i < vp.getChildCount(); i++) {
                //取得View
                View viewchild = vp.getChildAt(i);
                //首先添加该View
                allchildren.add(viewchild);//其次递归子View的所有子View，全部添加进去。
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * 显示 网络错误弹窗
     */
    protected void showJgPopWindow(){
        // decorView is set in onCreate, so a call before that point does nothing.
        if(decorView==null){
            return;
        }
        mJgPopWindow.getController().setBackGroundLevel(0.5f);
        //在屏幕的哪个区域显示，Gravity.CENTER显示在中心
        mJgPopWindow.showAtLocation(decorView,Gravity.CENTER,0,0);
    }

    /**
     * 网络错误b弹窗
     */
    private void initQchcPopWindow() {
        // The popup covers the full screen and ignores outside touches; the confirm button opens
        // the system settings and the cancel button is hidden, so it closes when the connectivity
        // listener dismisses it or the page is destroyed.
        mJgPopWindow = new CommonPopupWindow.Builder(this).
                setView(R.layout.pop_net_err_ts).
                setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).//设置popwindow的大小
                setAnimationStyle(R.style.popup_window).//设置弹框出现和消失时候的动画
                setOutsideTouchable(false).//点击popwindow外面不取消
                setViewOnclickListener((popView, layoutResId) -> {
                    ((TextView)popView.findViewById(R.id.tv_title)).setText(R.string.wlts);
                    ((TextView)popView.findViewById(R.id.tv_msg)).setText(R.string.wl_ts);
                    TextView mTvGo = popView.findViewById(R.id.bt_confirm);
                    mTvGo.setText(R.string.szwl);
                    mTvGo.setOnClickListener(v -> {
                        //打开设置Activity
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    });
                    TextView mTvCancel = popView.findViewById(R.id.bt_clear);
                    mTvCancel.setVisibility(View.GONE);
                }).
                create();
    }
    NetBroadcastReceiver netBroadcastReceiver;
    /**
     * 监听网络
     */
    private void registerNetReceiver() {
        // MainActivity gets no receiver, so netBroadcastReceiver stays null for it.
        if (this instanceof MainActivity){
            return;
        }
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, intentFilter);
        // When connected, a showing popup is dismissed; when disconnected, it is shown only if not
        // already showing and the window has focus. An unfocused page shows it later through
        // onWindowFocusChanged.
        netBroadcastReceiver.setNetContentListener(isConnected -> {
            if (isConnected) {
                if (mJgPopWindow.isShowing()) {
                    mJgPopWindow.dismiss();
                }
            } else {
                if (!mJgPopWindow.isShowing()) {
                    if (hasFocus) {
                        showJgPopWindow();
                    }
                }
            }
        });
    }

    @Override
    public Resources getResources() {
        // If getAutoSize returns null, the plain resources are returned and building the wrapper
        // is tried again on the next call.
        if (mResources == null) {
            AutoSize autoSize = getAutoSize();
            if (autoSize != null) {
                mResources = new ResourcesWrapper(super.getResources(), autoSize);
            }
        }
        return mResources == null ? super.getResources() : mResources;
    }

    /**
     * Subclasses may override this; returning null keeps the unscaled resources.
     */
    protected AutoSize getAutoSize() {
        //从 SharedPreferences 中读取屏幕设置的宽度大小
        return new AutoSize(SpUtils.getWidth(), true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Re-applies the locked orientation. When the wrapper exists, it is first updated with the
        // new configuration and the unwrapped display metrics, then super is called.
        setRequestedOrientation(ORIENTATION);
        if (mResources != null) {
            DisplayMetrics newMetrics = super.getResources().getDisplayMetrics();
            mResources.updateConfiguration(newConfig, newMetrics);
            super.onConfigurationChanged(newConfig);
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }


    /**
     * 滑动速度追踪，用于识别左侧右滑返回手势
     */
    private VelocityTracker mVelocityTracker;
    //ActionDown时记录的事件，
    private MotionEvent mActionDownEvent;

    /**View事件分发，识别左侧右滑返回手势*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //连接外设监听触摸事件
        onTouchMsg();
        // With sliding back disabled, events pass straight through and no velocity is recorded.
        if(disableSlidingBack) {return super.dispatchTouchEvent(ev);}
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        //记录事件以计算滑动速度
        mVelocityTracker.addMovement(ev);
        // A copy of the down event is kept as the gesture start, and the previous copy is recycled
        // first, because the framework reuses the MotionEvent object passed to dispatch.
        if (ev.getActionMasked()==MotionEvent.ACTION_DOWN){
            if (mActionDownEvent!=null){
                mActionDownEvent.recycle();
            }
            mActionDownEvent = MotionEvent.obtain(ev);
        }else if (ev.getActionMasked()==MotionEvent.ACTION_UP){
            int pointerId = ev.getPointerId(0);
            // Both fling limits come from ViewConfiguration and are scaled to the device density.
            int maximumVelocity = ViewConfiguration.get(this).getScaledMaximumFlingVelocity(); final int minimumVelocity = ViewConfiguration.get(this).getScaledMinimumFlingVelocity();
            // Units of 1000 give velocity in pixels per second, capped at the maximum fling
            // velocity.
            mVelocityTracker.computeCurrentVelocity(1000,maximumVelocity);
            float velocityX = mVelocityTracker.getXVelocity(pointerId);
            /***触发认定条件
             * 限定Action在视图左侧识别 && 向右滑动距离足够 && 滑动速度达到阈值
             */
            if (!(mActionDownEvent.getX()>100f||(ev.getX()-mActionDownEvent.getX()<200f)||(Math.abs(velocityX)<minimumVelocity))){
                onBackPressed();
                // The up event is still dispatched after back, so views receive the end of the
                // gesture.
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    //空闲超时后关闭当前页面
    public void onTouchMsg() {
        // Posted before any of the checks, so every touch or resume stops the screen saver, even
        // on pages that never auto-close.
        EventBus.getDefault().post(new ScreenSaverStopMsg());
        if(isScreenSaver){
            return;
        }
        if(SpUtils.isOneApp()){
           return;
        }
        // Screen-saver pages, single-app mode and these listed pages never auto-close.
        if(this instanceof MainActivity || this instanceof RecommendBookActivity || this instanceof LoginActivity
        || this instanceof UpdateActivity||this instanceof AppInfoActivity){
           return;
        }
        mainHander.removeMessages(0);
        // The stored time is in seconds; for example, 60 gives a finish 60000 ms after the last
        // touch or resume, because the previous message is removed before each new one is
        // scheduled.
        mainHander.sendEmptyMessageDelayed(0,SpUtils.getOtherFinishTime()*1000);
    }

    /**
     *  禁用滑动返回时，同时屏蔽系统返回。
     */
    @Override
    public void onBackPressed() {
        // With sliding back disabled, the system back is ignored as well, and any other back press
        // finishes the page as usual.
        if(!disableSlidingBack) {super.onBackPressed();}
    }

}
