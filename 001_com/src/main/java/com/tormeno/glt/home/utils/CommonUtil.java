/*
 * Static helpers shared by the app's screens; the only state is two static fields, the tap string
 * pwd and the time of the last accepted click. Most screen starts go through the startActivity
 * overloads, which add NEW_TASK when the context is not an Activity. startActivityByLink maps a
 * home-menu name to one of those starts, to a login step first, or to an installed app. The
 * numeric helpers take and return decimal text through BigDecimal, and only div hands back a
 * double. The reader helpers turn raw hex and text into card numbers, checksums and encoded bytes.
 */
package com.tormeno.glt.home.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.bean.SpeekMsg;
import com.tormeno.glt.home.constant.Constant;
import com.tormeno.glt.home.ui.activity.ScanQrCodeActivity;
import com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.UnionBookManagerActivity;
import com.tormeno.glt.home.ui.activity.activeassistance.ActiveAssistanceActivity;
import com.tormeno.glt.home.ui.activity.allapp.AllAppActivity;
import com.tormeno.glt.home.ui.activity.altimeter.AltimeterActivity;
import com.tormeno.glt.home.ui.activity.feedback.FeedBackActivity;
import com.tormeno.glt.home.ui.activity.appointmentsign.AppointmentSignActivity;
import com.tormeno.glt.home.ui.activity.bookcirculationrecord.BookCirculationRecordActivity;
import com.tormeno.glt.home.ui.activity.bookcollecting.BookCollectingActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.BookManagerActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.batchreturn.BatchReturnActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.labelConversionNoBarcode.LabelConversionNoBarCodeActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.labelconversion.LabelConversionActivity;
import com.tormeno.glt.home.ui.activity.booknavigation.BookNavigationActivity;
import com.tormeno.glt.home.ui.activity.bookranking.BookRankingActivity;
import com.tormeno.glt.home.ui.activity.bookreservation.BookReservationActivity;
import com.tormeno.glt.home.ui.activity.bookreview.BookReviewActivity;
import com.tormeno.glt.home.ui.activity.booksearch.BookSearchActivity;
import com.tormeno.glt.home.ui.activity.booksearch_acs.BookSearchAcsActivity;
import com.tormeno.glt.home.ui.activity.campusselection.main.EvaluateMainActivity;
import com.tormeno.glt.home.ui.activity.chineseonline.ranking.RankingActivity;
import com.tormeno.glt.home.ui.activity.classalbum.ClassAlbumActivity;
import com.tormeno.glt.home.ui.activity.counter.CounterActivity;
import com.tormeno.glt.home.ui.activity.disinfect.DisinfectActivity;
import com.tormeno.glt.home.ui.activity.evaluateRanking.EvaluateRankingActivity;
import com.tormeno.glt.home.ui.activity.fastvideo.FastVideoActivity;
import com.tormeno.glt.home.ui.activity.findbook.FindBookActivity;
import com.tormeno.glt.home.ui.activity.floatingcabinet.FloatingCabinetActivity;
import com.tormeno.glt.home.ui.activity.graphicpublish.GraphicPublishActivity;
import com.tormeno.glt.home.ui.activity.gymreservation.GymreservationActivity;
import com.tormeno.glt.home.ui.activity.gymsignin.GymSignInActivity;
import com.tormeno.glt.home.ui.activity.gymvolunteer.GymvolunteerActivity;
import com.tormeno.glt.home.ui.activity.infomation.InformationActivity;
import com.tormeno.glt.home.ui.activity.infomation.InformationLandActivity;
import com.tormeno.glt.home.ui.activity.integralRanking.IntegralRankingActivity;
import com.tormeno.glt.home.ui.activity.knowledgebase.KnowledgeBaseActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.moral.MoralManagerActivity;
import com.tormeno.glt.home.ui.activity.notice.NoticeActivity;
import com.tormeno.glt.home.ui.activity.onlineresourcesearch.OnlineResourceSearchActivity;
import com.tormeno.glt.home.ui.activity.readingactivities.ReadingActivitiesActivity;
import com.tormeno.glt.home.ui.activity.recommendbook.RecommendBookActivity;
import com.tormeno.glt.home.ui.activity.screensaver.ScreenSaverActivity;
import com.tormeno.glt.home.ui.activity.servicepunch.ServicePunchActivity;
import com.tormeno.glt.home.ui.activity.setting.DjjModelActivity;
import com.tormeno.glt.home.ui.activity.setting.SettingListActivity;
import com.tormeno.glt.home.ui.activity.shelfbinding.ShelfBindingActivity;
import com.tormeno.glt.home.ui.activity.signalsource.SignalSourceActivity;
import com.tormeno.glt.home.ui.activity.signin.SignInActivity;
import com.tormeno.glt.home.ui.activity.userregister.UserRegisterActivity;
import com.tormeno.glt.home.ui.activity.web.HerbsWebActivity;
import com.tormeno.glt.home.ui.activity.web.WebActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Shared helpers: screen starts, toasts and speech, decimal arithmetic on strings, and small
 * conversions used by the readers and serial devices.
 */
public class CommonUtil {

    /**
     * The taps collected on the home screen's two labels ("0" version, "1" producer); a long press
     * clears it. A tap on the version opens the settings directly, as its callers say
     * (DriftCabinetFragment, CardHomeFragment); no line names a sequence for the producer taps.
     */
    public static String pwd = "";

    /**
     * Every caller of needReturn shares this value, so an accepted tap on one control also turns a
     * tap on any other control inside the window into a repeat.
     */
    private static long lastClickTime;

    /**
     * 防重复点击，500ms 内的第二次返回 true
     */
    public static boolean needReturn() {
        return needReturn(500);
    }

    /**
     * Only an accepted click updates lastClickTime, so the window runs from the last accepted
     * click: with time 500, taps at 0, 300 and 600 ms give false, true, false.
     */
    public static boolean needReturn(long time) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < time) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Each tap is appended to pwd. A "0" tap empties it and opens SettingListActivity at once, so
     * any other tap only makes pwd longer; taps "1", "1", "0" open the settings and leave pwd "".
     */
    public static void startSettingActivity(Context context, String tap) {
        pwd = pwd + tap;
        if ("0".equals(tap)) {
            pwd = "";
            startActivity(context, SettingListActivity.class);
        }
    }

    /**
     * The platform refuses to start an activity from a non-Activity context, such as the
     * application, unless FLAG_ACTIVITY_NEW_TASK is set, so the flag is added only then. Started
     * from an Activity, the new screen joins that activity's task.
     */
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A String goes under "type" (read by BaseActivity.getType), anything else under "data".
     */
    public static void startActivity(Context context, Class<?> cls, Serializable data) {
        // A null data is not a String, so it goes under "data" as a null extra.
        Intent intent = new Intent(context, cls);
        if (data instanceof String) {
            intent.putExtra("type", (String) data);
        } else {
            intent.putExtra("data", data);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls, boolean disableSlidingBack, boolean isScreenSaver) {
        Intent intent = new Intent(context, cls);
        // Both flags travel as boolean extras for the started screen to read; the screen-saver
        // entry below passes false and true.
        intent.putExtra("disableSlidingBack", disableSlidingBack);
        intent.putExtra("isScreenSaver", isScreenSaver);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen of a home-menu entry: an http link in WebActivity, a feature name on its
     * screen (those that need a reader go through the login first), anything else as an
     * installed app with that label.
     */
    public static void startActivityByLink(Context context, String OID, String AppType, String Url) {
        // A null link does nothing; this check is needed because a switch on a null String throws
        // NullPointerException.
        if (Url == null) {
            return;
        }
        // Any link starting with "http", https included, opens in WebActivity with an empty second
        // argument before any name is matched.
        if (Url.startsWith("http")) {
            WebActivity.start(context, Url, "");
            return;
        }
        // Names match exactly, with no trimming or case folding; an unmatched name falls through
        // to the installed-app lookup in default.
        switch (Url) {
            case "漂流柜":
                LoginActivity.start(context, Url);
                break;
            case "借书":
            case "还书":
                // Both entries open the book screen with an empty reader object rather than a
                // logged-in one.
                BookManagerActivity.start(context, Url, new UserInfoBean.DataBean());
                break;
            case "读者查询":
            case "预约兑换":
            case "座位预约":
            case "个人账单":
            case "图书预约记录":
            case "图书荐购":
            case "积分记录":
            case "个人评价":
            case "班级评价":
            case "我的预约":
            case "中文在线":
            case "web登录":
            case "人脸录入":
            case "自助办证":
            case "条码物流通柜借还":
            case "条码物流通柜管理":
            case "退出学生模式":
                // When a reader is stored in MyApp.userInfo, the entry opens straight through
                // LoginUtil.openNext, except for the three names checked here, which always go
                // through LoginActivity. With no reader, every entry in this group goes to the
                // login first; for example "积分记录" with a stored reader skips the login, and "班级评价"
                // never does.
                if (MyApp.userInfo != null && !"图书预约记录".equals(Url) && !"班级评价".equals(Url)
                        && !"条码物流通柜管理".equals(Url)) {
                    LoginUtil.openNext(Url, context, MyApp.userInfo);
                } else {
                    LoginActivity.start(context, Url);
                }
                break;
            case "批量还书":
                startActivity(context, BatchReturnActivity.class);
                break;
            case "图书领用":
                // The int selects the mode of one shared screen: 0 for this entry, 1 for the next.
                BookCollectingActivity.start(context, 0);
                break;
            case "图书归架":
                BookCollectingActivity.start(context, 1);
                break;
            case "借还记录":
                startActivity(context, BookCirculationRecordActivity.class);
                break;
            case "图书定位":
                // This entry and the next share DjjModelActivity and are told apart by 1 and 2.
                DjjModelActivity.start(context, 1);
                break;
            case "书架清点":
                DjjModelActivity.start(context, 2);
                break;
            case "标签转换(写条码)":
                startActivity(context, LabelConversionActivity.class);
                break;
            case "标签转换":
                startActivity(context, LabelConversionNoBarCodeActivity.class);
                break;
            case "架号绑定":
                startActivity(context, ShelfBindingActivity.class);
                break;
            case "漂流书柜":
                startActivity(context, FloatingCabinetActivity.class);
                break;
            case "图书检索":
                startActivity(context, BookSearchActivity.class);
                break;
            case "图书检索(acs)":
                startActivity(context, BookSearchAcsActivity.class);
                break;
            case "图书检索-跨校":
                // This is the LoginActivity of the union-school package, not the one imported
                // above; it receives the menu name.
                com.tormeno.glt.home.ui.activity.UnionSchool.login.LoginActivity.start(context, Url);
                break;
            case "借书-跨校":
                // The cross-school entries pass the plain "借书" or "还书" name, the same names the
                // local book entries use.
                UnionBookManagerActivity.start(context, "借书");
                break;
            case "还书-跨校":
                UnionBookManagerActivity.start(context, "还书");
                break;
            case "图书导航":
                startActivity(context, BookNavigationActivity.class);
                break;
            case "查找图书":
                startActivity(context, FindBookActivity.class);
                break;
            case "在线资源检索":
                startActivity(context, OnlineResourceSearchActivity.class);
                break;
            case "图书推荐":
                startActivity(context, RecommendBookActivity.class);
                break;
            case "校园书评":
                startActivity(context, BookReviewActivity.class);
                break;
            case "新闻":
                startActivity(context, GraphicPublishActivity.class);
                break;
            case "通知公告":
                startActivity(context, NoticeActivity.class);
                break;
            case "信息展示":
                // Orientation is read once at launch: portrait gets InformationActivity, and any
                // other value gets the land screen.
                startActivity(context, isPortrait() ? InformationActivity.class : InformationLandActivity.class);
                break;
            case "外借排行":
                startActivity(context, BookRankingActivity.class);
                break;
            case "电子借阅榜":
                startActivity(context, RankingActivity.class);
                break;
            case "积分排行":
                startActivity(context, IntegralRankingActivity.class);
                break;
            case "评价排行":
                startActivity(context, EvaluateRankingActivity.class);
                break;
            case "数据统计":
                startActivity(context, CounterActivity.class);
                break;
            case "图书预约":
                startActivity(context, BookReservationActivity.class);
                break;
            case "预约签到":
                startActivity(context, AppointmentSignActivity.class);
                break;
            case "体育馆预约":
                startActivity(context, GymreservationActivity.class);
                break;
            case "体育馆签到":
                startActivity(context, GymSignInActivity.class);
                break;
            case "志愿者预约":
                startActivity(context, GymvolunteerActivity.class);
                break;
            case "读者注册":
                startActivity(context, UserRegisterActivity.class);
                break;
            case "消毒仓":
                startActivity(context, DisinfectActivity.class);
                break;
            case "中草药知识":
                startActivity(context, HerbsWebActivity.class);
                break;
            case "扫一扫":
                startActivity(context, ScanQrCodeActivity.class);
                break;
            case "知识海报":
                startActivity(context, FastVideoActivity.class);
                break;
            case "高拍仪":
            case "黑板":
            case "手机投屏":
            case "HDMI投屏":
                // Four entries share one screen and pass the menu name on to it unchanged.
                AltimeterActivity.start(context, Url);
                break;
            case "信号源":
                startActivity(context, SignalSourceActivity.class);
                break;
            case "班级相册":
            case "校园风采":
                ClassAlbumActivity.start(context, Url);
                break;
            case "校园评选":
                startActivity(context, EvaluateMainActivity.class);
                break;
            case "德育管理":
                startActivity(context, MoralManagerActivity.class);
                break;
            case "活动助手":
                startActivity(context, ActiveAssistanceActivity.class);
                break;
            case "签到":
                startActivity(context, SignInActivity.class);
                break;
            case "服务打卡":
                startActivity(context, ServicePunchActivity.class);
                break;
            case "阅读活动":
                startActivity(context, ReadingActivitiesActivity.class);
                break;
            case "知识库":
            // Two entries open the same screen with no extra, so the intent does not tell them
            // apart.
            case "盲盒积分":
                startActivity(context, KnowledgeBaseActivity.class);
                break;
            case Constant.FEED_BACK:
                startActivity(context, FeedBackActivity.class);
                break;
            case "屏保页面":
                // Only this entry uses the two-flag overload, with disableSlidingBack false and
                // isScreenSaver true.
                startActivity(context, ScreenSaverActivity.class, false, true);
                break;
            case "推荐应用":
                startActivity(context, AllAppActivity.class);
                break;
            default:
                // Any other name is taken as an installed app's label. NEW_TASK is always added
                // here, whatever the context, and a name with no match opens nothing.
                Intent intent = getIntentByName(Url);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * The launch intent of the installed app whose label is name, or null.
     */
    public static Intent getIntentByName(String name) {
        PackageManager pm = MyApp.getAppContext().getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // TextUtils.equals compares the CharSequence label with name by content. The first
            // match in the package manager's order wins, so two apps with the same label resolve
            // to whichever is listed first.
            if (TextUtils.equals(name, pm.getApplicationLabel(info))) {
                // getLaunchIntentForPackage returns null for an app with no launcher activity, so
                // a matching label can still give null.
                return pm.getLaunchIntentForPackage(info.packageName);
            }
        }
        // Each call loads the label of every installed app, so the cost grows with the number of
        // installed apps.
        return null;
    }

    /**
     * The apps a home list shows: while a student app list is set (student mode), only those apps
     * and the exit entry (OID -1).
     */
    public static List<HomeListBean.DataBean.ListBean> studentApps(List<HomeListBean.DataBean.ListBean> list) {
        // The stored value is a comma-separated list. The leading comma lets the match below
        // require a comma on both sides of a name, so every name, the last one included, must be
        // followed by a comma: "A,B," matches A and B, while "A,B" matches only A. It also keeps
        // "Book" from matching inside "eBook".
        String names = "," + SpUtils.getStudentApps();
        // A length of 1 means the stored list was empty, which is not student mode, and the same
        // list instance comes back unfiltered.
        if (names.length() == 1) {
            return list;
        }
        List<HomeListBean.DataBean.ListBean> shown = new ArrayList<>();
        for (HomeListBean.DataBean.ListBean app : list) {
            // OID "-1" is kept regardless of the stored names, so the exit entry stays reachable.
            if ("-1".equals(app.getOID()) || names.contains("," + app.getName() + ",")) {
                shown.add(app);
            }
        }
        // A new list is returned in the original order; the input list is not changed.
        return shown;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type is what routes the file to the system installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Copies the keep-alive app's apk from assets to the app's files folder; null when it is not
     * shipped.
     */
    public static File createFile(Context context) {
        // The file name is fixed, so each call overwrites the copy from the previous one.
        File file = new File(context.getFilesDir(), "startapp.apk");
        // The asset is opened before the output file, so when it is missing the open fails first
        // and no empty file is created. try-with-resources closes both streams on every path.
        try (InputStream in = context.getAssets().open("startapp.apk");
             FileOutputStream out = new FileOutputStream(file)) {
            // The copy runs in 8 KB chunks; read returns -1 only at the end of the asset, and len
            // limits each write to the bytes just read.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static String getForegroundActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 5.0, getRunningTasks returns at most the caller's own tasks, so the top
        // activity may be this app's own or missing.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // When the system reports no task or no top activity, the app's own current activity is
        // used instead, and "" when there is none either.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            Activity current = MyApp.getInstance() == null ? null : MyApp.getInstance().getCurrentActivity();
            return current == null ? "" : current.getClass().getName();
        }
        ComponentName top = tasks.get(0).topActivity;
        // The full class name, package included.
        return top.getClassName();
    }

    public static String getVerName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing versionName and a failed lookup both give "", never null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The fragment with its "type" and/or "data" arguments, as BaseFragment.getType and the
     * screens' getArguments().getSerializable("data") read them.
     */
    public static BaseFragment getFragmentInstance(BaseFragment fragment, String type) {
        // Each overload builds a new Bundle and replaces any earlier arguments, so keys from a
        // previous call are lost, and each returns the same fragment. Call it before the fragment
        // is added, because androidx refuses new arguments once the fragment's state is saved.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseFragment getFragmentInstance(BaseFragment fragment, Serializable data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseFragment getFragmentInstance(BaseFragment fragment, String type, Serializable data) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseFragment getFragmentInstance(BaseFragment fragment, Serializable data, boolean closeAct) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        // closeAct is stored as a boolean next to data for the fragment to read.
        bundle.putBoolean("closeAct", closeAct);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void changeEnTxt(View view) {
        ServiceTxtUtil.changeEnTxt(view);
    }

    public static void showToast(String msg) {
        showToast(msg, true);
    }

    public static void showToast(String msg, boolean err) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // err picks the duration: true, the default of the one-argument form, gives LENGTH_LONG
        // and false gives LENGTH_SHORT. The toast is built on the application context, so it holds
        // no activity, and it is handed to ThreadUtils.runOnUiThread because a Toast must be shown
        // from a thread with a Looper.
        ThreadUtils.runOnUiThread(() ->
                Toast.makeText(MyApp.getAppContext(), msg, err ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    /**
     * 语音播报，MainActivity 收到 SpeekMsg 后朗读
     */
    public static void speek(String msg) {
        // The default bus delivers the message only to subscribers registered for SpeekMsg; with
        // none registered, nothing is spoken.
        EventBus.getDefault().post(new SpeekMsg(msg));
    }

    public static boolean isPortrait() {
        // Only ORIENTATION_PORTRAIT counts, so landscape and undefined both give false; the value
        // is the configuration at the moment of the call.
        return MyApp.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static RequestBody getRequestBody(JSONObject jsonObject) {
        // The body is sent as UTF-8 JSON, with fastjson's compact text of the object as its
        // content.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
    }

    public static String trimEdit(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * The digits of the field only.
     */
    public static String trimEditNumber(EditText editText) {
        // Trims first, then removes every non-digit, spaces and signs included: " 12-34 5" gives
        // "12345".
        return trimEdit(editText).replaceAll("[^0-9]", "");
    }

    public static boolean isNumber(String str) {
        // Only one or more ASCII digits pass: "007" is true, while "-1", "1.5" and "" are false.
        return !TextUtils.isEmpty(str) && str.matches("\\d+");
    }

    public static boolean isNull(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Every match of regEx in str, in order.
     */
    public static List<String> getRegEx(String str, String regEx) {
        List<String> list = new ArrayList<>();
        // A null input gives an empty list, not null. The pattern is compiled on every call, and
        // an invalid regEx throws PatternSyntaxException.
        if (str == null) {
            return list;
        }
        Matcher matcher = Pattern.compile(regEx).matcher(str);
        while (matcher.find()) {
            // group() is the whole match, not a capture group: "a1b22" with "\\d+" gives ["1",
            // "22"].
            list.add(matcher.group());
        }
        return list;
    }

    // ---- decimal arithmetic on strings ----

    public static String multiply(String v1, String v2) {
        // The product is exact decimal. toPlainString avoids exponent form, and the trailing zeros
        // are then dropped: "1.5" times "4" is 6.0, returned as "6". Text that is not a valid
        // decimal throws NumberFormatException.
        BigDecimal result = new BigDecimal(v1).multiply(new BigDecimal(v2));
        return subZeroAndDot(result.toPlainString());
    }

    public static String subtract(String v1, String v2) {
        // "0.3" minus "0.25" gives "0.05" with no binary rounding error, and "5" minus "5" gives
        // "0".
        return subZeroAndDot(new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString());
    }

    /**
     * v1 / v2 to scale decimals; round is the number of a RoundingMode (1 = DOWN).
     */
    public static double div(String v1, String v2, int scale, int round) {
        // Rounding happens in BigDecimal before the value becomes a double: div("10", "3", 2, 1)
        // is 3.33. A zero divisor throws ArithmeticException, and a round outside the RoundingMode
        // numbers throws IllegalArgumentException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.valueOf(round)).doubleValue();
    }

    public static String toPoint2down(String value) {
        // DOWN cuts toward zero and pads short values: "1.239" gives "1.23", "-1.239" gives
        // "-1.23", and "5" gives "5.00".
        return new BigDecimal(value).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    public static String toPoint4down(String value) {
        // The same cut at four places: "0.123456" gives "0.1234".
        return new BigDecimal(value).setScale(4, RoundingMode.DOWN).toPlainString();
    }

    public static String toPoint4(String value) {
        // HALF_UP rounds a 5 away from zero: "0.12345" gives "0.1235", and "0.12344" gives
        // "0.1234".
        return new BigDecimal(value).setScale(4, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Drops trailing zeros and a trailing dot: "6.0" gives "6", "0.50" gives "0.5".
     */
    public static String subZeroAndDot(String s) {
        // Text with no dot, or a dot at index 0, is left unchanged, so the zeros of a whole number
        // such as "100" are never stripped, and ".50" also stays as it is.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "");
            // This runs after the zeros are gone, so "2.000" becomes "2." and then "2".
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    // ---- readers and serial devices ----

    /**
     * A 4-byte card id as read (hex, low byte first) turned into the 10-digit number printed on
     * the card.
     */
    public static String getCardNumber(String hex) {
        // Null and anything other than exactly 8 characters come back unchanged.
        if (hex == null || hex.length() != 8) {
            return hex;
        }
        StringBuilder reversed = new StringBuilder();
        // Taking the pairs from the end reverses the byte order: "78563412" becomes "12345678".
        for (int i = hex.length() - 2; i >= 0; i -= 2) {
            reversed.append(hex, i, i + 2);
        }
        try {
            // The reversed hex is read as an unsigned value up to FFFFFFFF, which fits in a long,
            // and zero-padded to ten digits: 0x12345678 is 305419896, giving "0305419896". Non-hex
            // text comes back unchanged.
            return String.format(Locale.ROOT, "%010d", Long.parseLong(reversed.toString(), 16));
        } catch (NumberFormatException e) {
            return hex;
        }
    }

    /**
     * Modbus CRC16 of a hex frame, as four hex digits low byte first.
     */
    public static String getCRC(String hex) {
        // The CRC starts at FFFF and XORs each byte into its low bits, then shifts right eight
        // times, XORing in A001 whenever a 1 bit falls out.
        int crc = 0xFFFF;
        // Two hex digits make one byte; a trailing odd digit is ignored, spaces or other non-hex
        // text throw NumberFormatException, and empty input gives "FFFF".
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            crc ^= Integer.parseInt(hex.substring(i, i + 2), 16);
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        // The low byte is printed first, the order in which Modbus appends the CRC to a frame:
        // "010300000001" gives "840A".
        return String.format("%02X%02X", crc & 0xFF, (crc >> 8) & 0xFF);
    }

    /**
     * The GB2312 bytes of text as upper-case hex, "" for empty text.
     */
    public static String getGB2312ToHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            // getBytes replaces characters GB2312 cannot encode with its replacement byte instead
            // of failing. & 0xFF makes bytes of 0x80 and above print as two digits: "A" gives
            // "41", and each Chinese character gives four digits.
            for (byte b : text.getBytes("GB2312")) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * These are sorted lower bounds, one for each entry of GB_LETTERS, plus one extra entry that
     * only closes the last range; the letters table skips I, U and V.
     */
    private static final int[] GB_LETTER_CODES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] GB_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * The upper-case initial of a name: a Latin letter as it is, a common Chinese character by
     * its pinyin (GB2312 level 1), "#" for anything else.
     */
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char c = name.charAt(0);
        // Only ASCII letters take this path; other letters, accented ones included, go through the
        // lookup below.
        if (Character.isLetter(c) && c < 128) {
            return String.valueOf(Character.toUpperCase(c));
        }
        try {
            // A character GB2312 cannot encode comes out as a one-byte replacement, which fails
            // the length check and gives "#".
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                // The two bytes are joined, high byte first, into one number to compare with the
                // bounds.
                int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
                for (int i = 0; i < GB_LETTERS.length; i++) {
                    // The ranges are half-open, so a code equal to a bound belongs to the letter
                    // that starts there. Codes below the first bound, or at or above the last,
                    // give "#".
                    if (code >= GB_LETTER_CODES[i] && code < GB_LETTER_CODES[i + 1]) {
                        return String.valueOf(GB_LETTERS[i]);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "#";
    }

    // ---- network and files ----

    /**
     * The addresses of the host of url.
     */
    public static String[] parseHostGetIPAddress(String url) {
        String host = Uri.parse(url).getHost();
        try {
            // getAllByName blocks on a DNS lookup, so call this off the main thread; there,
            // Android throws NetworkOnMainThreadException, which the catch below does not take.
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
            return ips;
        } catch (IOException e) {
            // An unresolvable host raises UnknownHostException, an IOException, and gives a
            // one-element array holding the host name itself.
            return new String[]{host};
        }
    }

    /**
     * The MAC address of the wired interface (eth0), else of the first interface that has one.
     */
    public static String getLineMacAddress() {
        try {
            String first = "";
            // Interfaces are visited in the order the system lists them; those without a hardware
            // address, such as loopback, are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02X prints a negative byte as its unsigned value, so each byte is two
                    // upper-case digits joined by colons, as in "0A:1B:2C:3D:4E:5F".
                    sb.append(String.format("%02X", b));
                }
                // eth0 wins as soon as it is seen, even after other interfaces; otherwise the
                // first interface with an address is kept.
                if ("eth0".equals(ni.getName())) {
                    return sb.toString();
                }
                if (first.isEmpty()) {
                    first = sb.toString();
                }
            }
            return first;
        } catch (Exception e) {
            // Any failure, a null interface list included, gives "".
            return "";
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any transparency. NO_WRAP keeps the Base64 on a single line,
        // which fits a JSON string value.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Saves bitmap as a JPEG of that name in the app's pictures folder. Returns null when it
     * cannot be written.
     */
    public static File saveBitmap2File(Bitmap bitmap, String name) {
        // The file goes at the top of getExternalFilesDir(null) and overwrites any file with that
        // name; this folder needs no storage permission.
        File file = new File(MyApp.getAppContext().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when the bitmap cannot be encoded; try-with-resources still
            // closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    public static String getNetFileSizeDescription(long size) {
        // Units are 1024-based with two decimals: 1536 gives "1.50KB", 1048576 gives "1.00MB", and
        // 1023 gives "1023B". Locale.ROOT keeps the dot as the decimal separator in any device
        // language.
        if (size >= 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fGB", size / (1024f * 1024 * 1024));
        } else if (size >= 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fMB", size / (1024f * 1024));
        } else if (size >= 1024) {
            return String.format(Locale.ROOT, "%.2fKB", size / 1024f);
        }
        return size + "B";
    }

    public static int makeDropDownMeasureSpec(int measureSpec) {
        // The argument is a layout size (WRAP_CONTENT or pixels), not a measure spec: WRAP_CONTENT
        // becomes UNSPECIFIED and anything else EXACTLY, so 300 gives an exact spec of 300.
        int mode = measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }
}
