/*
 * Sets up process-wide services at startup and holds static state the app shares: user info,
 * features, the app map, the face-input flag and a card-reader status. onCreate initializes
 * storage, web view, crash reporting and the HTTP clients. In LeakCanary's analyzer process it
 * stops after LitePal and the application reference. attachBaseContext applies the saved locale
 * first. An uncaught-exception handler stores the error and schedules a restart.
 */
package com.tormeno.glt.home;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.squareup.leakcanary.LeakCanary;
import com.tormeno.glt.home.interceptor.TokenInterceptor;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.ScreenUtils;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.languageutil.LanguageSPUtil;
import com.tormeno.glt.home.utils.languageutil.LocalManageUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.ycbjie.webviewlib.cache.WebViewCacheDelegate;
import com.ycbjie.webviewlib.cache.WebViewCacheWrapper;
import com.ycbjie.webviewlib.utils.X5LogUtils;
import com.ycbjie.webviewlib.utils.X5WebUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.litepal.LitePal;

public class MyApp extends MultiDexApplication {
    /**
     * Set before the analyzer check, so restartApp can use it in any process.
     */
    private static MyApp application;
    /**
     * Assigned only in the main process partway through onCreate; getAppContext throws
     * NullPointerException before that.
     */
    private static Context sContext;
    private static MyApp instance;
    public static UserInfoBean.DataBean userInfo;
    public static String CurrentFeatures = "";
    public static Map<String, String> AppsMap = new HashMap<>();

    public static boolean isFaceInput = false; //是否使用人脸识别来进行人脸采集

    private Activity currentActivity;
    /**
     * Starts as true.
     */
    private boolean readerCardStatus = true; //读卡器状态

    public boolean isReaderCardStatus() {
        return readerCardStatus;
    }

    public void setReaderCardStatus(boolean readerCardStatus) {
        this.readerCardStatus = readerCardStatus;
    }

    /**
     * Replaces default crash handling. The exception text is saved through SpUtils and the process
     * restarts, without passing the error on. Because it is installed partway through onCreate,
     * crashes earlier in startup do not reach it.
     */
    private Thread.UncaughtExceptionHandler handler = (t, e) -> {
        SpUtils.setErrorMessage(e.toString());
        restartApp();
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Placed before the analyzer check, so it runs in every process.
        LitePal.initialize(this);
        application = this;
        //LeakCanary 分析进程中不做其余初始化
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
        MMKV.initialize(this);
        SpUtils.getInstance(this).init();
        ClickAnimateUtil.init(application);

        // Lets the X5 web core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        X5WebUtils.init(this);
        //是否在控制台显示X5内部日志
        X5LogUtils.setIsLog(true);
        WebViewCacheDelegate.getInstance()
                .init(new WebViewCacheWrapper.Builder(this));
        sContext = this;
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(handler);
        initBugly();
        ScreenUtils.init(this);
        SizeUtils.init(this);
        //OkGo初始化
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //okhttp日志拦截
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("xyt");
        // Logs full request and response bodies under tag "xyt", but the interceptor is added only
        // when BuildConfig.DEBUG is true, which the shown BuildConfig sets to false.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.WARNING);
        if (BuildConfig.DEBUG) {
            builder.addInterceptor(loggingInterceptor);
        }
        // Cookies go to a SharedPreferences-backed store, so they survive process restarts.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this))); //Cookie持久化使用方式读取的是http的cookie
        // Read, write and connect each time out after 60000 ms, or 60 seconds.
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        //通用请求头
        HttpHeaders headers = new HttpHeaders();
        // These common headers are computed once at startup, so the device id and version stay
        // fixed for the life of the process.
        headers.put("uuid", SpUtils.getAndroidDeviceId());
        headers.put("ver", CommonUtil.getVerName(getApplicationContext()));
        headers.put("versiontype", "0");
        // Application interceptors run in the order added, so TokenInterceptor sees each request
        // before the next interceptor adds its headers.
        builder.addInterceptor(new TokenInterceptor());
        builder.addInterceptor(chain -> {
            // 每一次请求都会进来
            Request.Builder requestBuilder = chain.request().newBuilder();
            // Language, token, school code and branch library are read again for every request, so
            // changes after login apply without rebuilding the client.
            requestBuilder.addHeader("language", LocalManageUtil.getSelectLanguage(sContext));
            requestBuilder.addHeader("Authorization", SpUtils.getToken());
            requestBuilder.addHeader("schoolID", SpUtils.getCode());
            requestBuilder.addHeader("branchlibid", String.valueOf(SpUtils.getBranchLib()));
            return chain.proceed(requestBuilder.build());
        });
        // Responses are never cached, and a failed request is not retried.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .addCommonHeaders(headers)  //全局公共头
                .setRetryCount(0);          //不进行超时重连

        OkHttpFinalConfiguration.Builder finalBuilder = new OkHttpFinalConfiguration.Builder();
        // A second HTTP helper, set up with default settings and separate from the OkGo client.
        OkHttpFinal.getInstance().init(finalBuilder.build());
    }

    public static Context getAppContext() {
        return sContext.getApplicationContext();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void addActivity(Activity activity) {
    }

    public static void exit() {
        // Only releases ClickAnimateUtil's resources.
        ClickAnimateUtil.release();
    }

    private void restartApp() {
        Intent intent = new Intent(this, FirstActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(application.getApplicationContext(), 0, intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake a sleeping device, so the restart may wait
        // until the device is awake.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, restartIntent); // 3秒钟后重启应用
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    // 需要在 Application 的 attachBaseContext 中注册。
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the saved locale before super, so resources load in
        // that language. The system language is saved from the unwrapped base.
        super.attachBaseContext(LocalManageUtil.setLocal(base));
        LocalManageUtil.saveSystemCurrentLanguage(base);
        //解决65536问题
        MultiDex.install(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //保存系统选择语言
        LanguageSPUtil.getInstance(this).setSystemCurrentLocal(newConfig.locale);
        LocalManageUtil.onConfigurationChanged(getApplicationContext());
    }

    // Bugly相关
    private void initBugly() {
        // Crash reports carry the version name and package id. Debug mode follows
        // BuildConfig.DEBUG.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.getApplicationContext());
        strategy.setAppVersion(CommonUtil.getVerName(this));
        strategy.setAppPackageName(BuildConfig.APPLICATION_ID);
        strategy.setAppReportDelay(2000);
        // 初始化Bugly
        CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG, strategy);
    }

}
