/*
 * Runs the startup sequence that comes before the main screen. It asks for a fixed set of runtime
 * permissions and shows the device id as text and as a QR code, then fetches a client-credentials
 * token followed by a chain of device, settings, dictionary, version and app-list requests,
 * storing the results through SpUtils. Each main step starts the next only on success: token,
 * device code, device settings, translation dictionary, version check, app list, then
 * MainActivity. The device-code step also fires three side requests that do not gate the chain.
 * Most failures switch to a network-error page, while token failures retry through the handler up
 * to ten times before the app restarts.
 */
package com.tormeno.glt.home.ui.activity.splash;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.constant.UrlsConstant;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.appinfo.DownloadUrlBean;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.ui.activity.setting.SettingListActivity;
import com.tormeno.glt.home.ui.activity.update.UpdateActivity;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.DeviceIdUtils;
import com.tormeno.glt.home.utils.QRCodeUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.languageutil.LocalManageUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.PwdCheckPop;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirstFragment extends BaseFragment {

    @BindView(R.id.tv_qd)
    TextView tvQd;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_sj)
    TextView tvSj;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_ver)
    TextView tvVer;
    @BindView(R.id.iv_ewm)
    ImageView ivEwm;
    /**
     * rlShouquan, rlSuccess and rlNetErr are three full-screen states. Each show...Page method
     * makes one of them visible and hides the other two, so exactly one is shown after any of
     * those calls.
     */
    @BindView(R.id.rl_shouquan)
    RelativeLayout rlShouquan;
    @BindView(R.id.rl_success)
    View rlSuccess;
    @BindView(R.id.rl_net_err)
    RelativeLayout rlNetErr;
    /**
     * Every request and the permission subscription add their Disposable here from onStart. The
     * list is never pruned and is disposed as a whole in onDestroy.
     */
    private List<Disposable> mDisposables = new ArrayList<>();
    /**
     * Grant state per permission. initView fills it with false, and the RxPermissions callback
     * flips entries to true. Its key set also supplies the array passed to requestEach, in HashMap
     * iteration order.
     */
    private Map<String, Boolean> permissionMap = new HashMap<>();
    /**
     * Counts token retries handled by handler.
     */
    private int retryCount = 0;
    /**
     * Retries getToken when message 0 arrives. retryCount is incremented before the check, so
     * messages 1 to 10 each call getToken again. The 11th finds 11 > 10, drops any pending
     * messages and restarts the app through FirstActivity instead. Each retry is scheduled 2
     * seconds after a failed attempt.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            retryCount++;
            if (retryCount > 10) {
                handler.removeMessages(0);
                FirstActivity.reStartApp( mActivity);
                return false;
            }
            getToken();
            return false;
        }
    });

    @Override
    protected int getContentRes() {
        return R.layout.activity_first;
    }

    @Override
    protected void initView(View view) {

        tvVer.setText(MessageFormat.format("Ver:{0}", CommonUtil.getVerName(MyApp.getAppContext())));
        // Long-pressing the version label opens SettingListActivity. Returning true consumes the
        // long press, so no click follows it.
        tvVer.setOnLongClickListener(v -> {
            CommonUtil.startActivity(mActivity, SettingListActivity.class);
            return true;
        });
        // All five start as false. startup only moves on to checkPermissionSuccess once every one
        // of them has been reported granted.
        permissionMap.put(Manifest.permission.CAMERA, false);
        permissionMap.put(Manifest.permission.VIBRATE, false);
        permissionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        permissionMap.put(Manifest.permission.READ_PHONE_STATE, false);
        //判断权限
        requestEachRxPermission();
    }

    /**
     * Called from the permission callback when every entry in permissionMap is true. DeviceIdUtils
     * is initialised before SpUtils.getAndroidDeviceId is read. The same id is shown, encoded as a
     * 250 by 250 QR bitmap, and later sent as the device code by getCode, GetDeviceSetting,
     * checkVersion and getHomeList.
     */
    public void checkPermissionSuccess() {
        DeviceIdUtils.getInstance().init();
        String key = SpUtils.getAndroidDeviceId();
        tvDeviceId.setText(key);
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(key, 250, 250);
        ivEwm.setImageBitmap(bitmap);
        getToken();
    }

    @Override
    public void onResume() {
        super.onResume();
        // From API 23 the overlay permission is granted on a system screen. If it is missing, that
        // screen opens and the loading page is not shown. Coming back to the fragment runs
        // onResume again, which repeats the check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(MyApp.getAppContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            } else {
                success();
            }
        } else {
            success();
        }

    }

    private void success() {
        showLoadingPage();
    }

    /**
     * Used by error for every failure that is not a token retry or code 70001.
     */
    private void showNetErrorPage() {

        if (rlNetErr == null) {
            return;
        }
        rlNetErr.setVisibility(View.VISIBLE);
        rlSuccess.setVisibility(View.GONE);
        rlShouquan.setVisibility(View.GONE);
    }

    private void showLoadingPage() {

        // The null check covers calls that arrive while the bound views are not set. Only this
        // panel is checked before the other two are touched.
        if (rlSuccess == null) {
            return;
        }
        rlSuccess.setVisibility(View.VISIBLE);
        rlNetErr.setVisibility(View.GONE);
        rlShouquan.setVisibility(View.GONE);
    }

    /**
     * Shown when getCode answers with code 70001. Unlike the other two pages it also wipes the
     * OkGo cache. Later requests that fall back to cache on failure then have no earlier stored
     * response to return.
     */
    private void showShouQuanPage() {
        if (rlShouquan == null) {
            return;
        }
        rlShouquan.setVisibility(View.VISIBLE);
        rlNetErr.setVisibility(View.GONE);
        rlSuccess.setVisibility(View.GONE);
        //授权失败要清空所有网络缓存
        CacheManager.getInstance().clear();
    }

    @Override
    public void onDestroy() {
        // Disposing stops request callbacks from reaching a destroyed fragment. Removing all
        // handler messages cancels a pending token retry, so getToken is not called again after
        // destruction.
        for (Disposable mDisposable : mDisposables) {
            mDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //获取token
    private void getToken() {
        // Client-credentials token request. It sets no cache mode, so a failure is never answered
        // from cache. A transport error or an unparsable body schedules a retry in 2 seconds
        // through handler. A parsable body without access_token goes straight to the error page
        // with no retry.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "oauth2/connect/token")
                .params("client_id", SpUtils.getClientId())
                .params("client_secret", SpUtils.getclientSecret())
                .params("grant_type", "client_credentials")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.containsKey("access_token")) {
                                // Stored with the "Bearer " prefix attached, so a token abc is
                                // saved as "Bearer abc". Only after this does the chain continue
                                // with getCode.
                                SpUtils.setToken("Bearer " + jsonObject.getString("access_token"));
                                getCode();
                            } else {
                                error("获取token失败");
                            }
                        } catch (Exception e) {
                            onlyShowToast("数据解析异常：" + s, true);
                            // Removing message 0 before sending keeps at most one retry pending,
                            // even if several failures arrive close together.
                            handler.removeMessages(0);
                            handler.sendEmptyMessageDelayed(0, 2000);
                        }
                    }

                    @Override
                    public void onError(String s) {
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 2000);

                    }
                });
    }

    private void getCode() {
        // Looks up this device's school and app record by device id. REQUEST_FAILED_READ_CACHE
        // means a failed network call falls back to the response last cached under
        // GetCompanyByDevice, so a device that was set up once can still start offline from that
        // answer.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/console/open/library/companyhardware/getbycode")
                .params("code", SpUtils.getAndroidDeviceId())
                .params("appName", "校阅通")
                .cacheKey("GetCompanyByDevice")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, CodeBean>() {
                    @Override
                    public CodeBean apply(Response<String> stringResponse) throws Exception {
                        String check = CheckServiceMessageUtil.check(stringResponse);
                        MyGson gson = new MyGson();
                        return gson.fromJson(check, CodeBean.class);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<CodeBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(CodeBean codeBean) {

                        // Copies the school id, app name, producer, app id, branch library and
                        // space ids into SpUtils. Later steps read several of them back:
                        // getDeviceInfo and getSchoolOrganization send getCode, and checkVersion
                        // sends getXytAppId.
                        if (codeBean.isSuccess()) {
                            CodeBean.DataBean data = codeBean.getData();
                            SpUtils.setCode(data.getSchoolID());
                            SpUtils.setApplicationVersionName(data.getApplicationName());
                            SpUtils.setProducerNmae(data.getProducerName());
                            SpUtils.setXytAppId(data.getAppsOid());
                            SpUtils.setBranchLibName(data.getBranchLibName());
                            SpUtils.setBranchLibID(data.getBranchLibID());
                            SpUtils.setSpaceID(data.getSpaceID());
                            if (!TextUtils.isEmpty(data.getLanguage())) {
                                // The split uses a character class because a bare pipe is a regex
                                // operator. For example, "en|cn" gives ["en","cn"], which stores
                                // language 1 and count 2, and "cn" gives language 0 and count 1.
                                String[] split = data.getLanguage().split("[|]");
                                // Only the first entry picks the language. Any other first value
                                // leaves the stored language unchanged, while the count still
                                // records how many entries were listed.
                                switch (split[0]) {
                                    case "en":
                                        SpUtils.setLanguage(1);
                                        break;
                                    case "cn":
                                        SpUtils.setLanguage(0);
                                        break;
                                }
                                SpUtils.setLanguageCount(split.length);
                            }
                            // Applied after the language may have been stored, so the activity
                            // uses the server's choice for the rest of startup.
                            LocalManageUtil.setApplicationLanguage(mActivity);
                            // GetDeviceSetting carries the main chain on. The three calls in the
                            // try run alongside it, and none of their results decides whether
                            // startup continues. The catch only sees exceptions thrown while
                            // building or subscribing; network failures arrive through each
                            // observer's onError.
                            GetDeviceSetting();
                            try {
                                getDeviceInfo();
                                getSchoolOrganization();
                                getRFID_AFI();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Code 70001 switches to the authorization page and skips the error
                            // toast. Any other unsuccessful answer shows its errormsg on the error
                            // page.
                            if (codeBean.getCode() == 70001) {
                                showShouQuanPage();
                                return;
                            }
                            error(codeBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String s) {
                        error(s);
                    }
                });
    }

    private void isneedverify() {
        // Posts an empty JSON object and stores whether data.configValue equals "是" as the
        // face-account-borrow flag. A non-zero code or a parse exception leaves the stored flag
        // unchanged. Transport errors are ignored without any page change.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/config/isneedverify")
                .upRequestBody(CommonUtil.getRequestBody(new JSONObject()))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) throws Exception {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(s);
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                String configValue = jsonObject.getJSONObject("data").getString("configValue");
                                SpUtils.setFaceAccountBorrow(configValue.equals("是"));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
    }

    private void getDeviceInfo() {
        // Fetches school details for the school id saved by getCode, which is appended to the URL
        // directly rather than passed through params. When isIsError is true nothing is stored,
        // but a transport error still switches to the error page while the main chain may still be
        // running.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/organization/getorganizationbranchschool?schoolID=" + SpUtils.getCode())
                .cacheKey("GetApplicationProducerName")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> {
                    String check = CheckServiceMessageUtil.check(stringResponse);
                    return new MyGson().fromJson(check, DeviceInfoBean.class);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<DeviceInfoBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(DeviceInfoBean deviceInfoBean) {
                        if (!deviceInfoBean.isIsError()) {
                            DeviceInfoBean.DataBean data = deviceInfoBean.getData();
                            SpUtils.setName(data.getSchoolName());
                            SpUtils.setStyle(data.getSchoolGradeStyle());
                            SpUtils.setLogo(data.getSchoolLogo());
                        }
                    }

                    @Override
                    public void onError(String s) {
                        error(s);
                    }
                });
    }

    private void getSchoolOrganization() {
        // Classifies the school's organisation contacts into the integer saved by
        // setSchoolOrganization. Failures and unsuccessful answers leave the stored value
        // unchanged.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/console/open/library/organization/getSchoolOrganization")
                .params("schoolID", SpUtils.getCode())
                .cacheKey("getSchoolOrganization")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> {
                    String check = CheckServiceMessageUtil.check(stringResponse);
                    return new MyGson().fromJson(check, SchoolOrganizationBean.class);
                }).compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<SchoolOrganizationBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(SchoolOrganizationBean schoolOrganizationBean) {
                        if (schoolOrganizationBean.isSuccess()) {
                            List<String> contacts = schoolOrganizationBean.getData().getContacts();
                            // An empty contact list is stored as 0.
                            if (contacts.size() == 0) {
                                SpUtils.setSchoolOrganization(0);
                            } else {
                                // The contacts are concatenated so that the two-entry case can
                                // test membership with contains, whatever order the server uses.
                                StringBuilder stringBuilder = new StringBuilder();
                                for (String contact : contacts) {
                                    stringBuilder.append(contact);
                                }
                                // One contact matching GRADE, SCHOOL or ORGANIZATION stores 1, 2
                                // or 3. Two contacts that include GRADE and SCHOOL store 4, and
                                // GRADE and ORGANIZATION store 5. Any other pair, an unmatched
                                // single entry or three or more contacts leave the stored value
                                // unchanged.
                                switch (contacts.size()) {
                                    case 1: {
                                        if (TextUtils.equals(contacts.get(0),
                                                SchoolOrganization.GRADE.getOrgan())) {
                                            SpUtils.setSchoolOrganization(1);
                                        } else if (TextUtils.equals(contacts.get(0),
                                                SchoolOrganization.SCHOOL.getOrgan())) {
                                            SpUtils.setSchoolOrganization(2);
                                        } else if (TextUtils.equals(contacts.get(0),
                                                SchoolOrganization.ORGANIZATION.getOrgan())) {
                                            SpUtils.setSchoolOrganization(3);
                                        }
                                        break;
                                    }
                                    case 2: {
                                        String organ = stringBuilder.toString();
                                        if (organ.contains(SchoolOrganization.GRADE.getOrgan()) && organ.contains(SchoolOrganization.SCHOOL.getOrgan())) {
                                            SpUtils.setSchoolOrganization(4);
                                        } else if (organ.contains(SchoolOrganization.GRADE.getOrgan()) && organ.contains(SchoolOrganization.ORGANIZATION.getOrgan())) {
                                            SpUtils.setSchoolOrganization(5);
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
    }

    private void getRFID_AFI() {
        // Reads the borrow and return AFI values from the server config and stores them for later
        // use. The request body is an empty JSON object. Transport errors are ignored.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/config/getafi")
                .upRequestBody(CommonUtil.getRequestBody(new JSONObject()))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> {
                    String check = CheckServiceMessageUtil.check(stringResponse);
                    MyGson gson = new MyGson();
                    return gson.fromJson(check, AFIbean.class);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<AFIbean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }


                    @Override
                    public void onSuccess(AFIbean AFIbean) {
                        if (AFIbean.isSuccess()) {
                            try {
                                String borrow = AFIbean.getData().getBorrow();
                                String aReturn = AFIbean.getData().getReturn();
                                if (!TextUtils.isEmpty(borrow)) {
                                    // Values arrive as hexadecimal text and are stored as decimal
                                    // text, for example "1A" becomes "26". An unparsable borrow
                                    // value throws before the return value is read, so neither is
                                    // updated. Empty values skip their setter.
                                    SpUtils.setBookBorrowAFI("" + Integer.parseInt(borrow, 16));

                                }
                                if (!TextUtils.isEmpty(aReturn)) {
                                    SpUtils.setBookReturnAFI("" + Integer.parseInt(aReturn, 16));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
    }

    private void GetDeviceSetting() {
        // Second step of the main chain, using the device id as the code. The raw response is
        // parsed here rather than in map, so the unparsed string is still available to store with
        // setPermission.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/library/companyhardware/getcompanyhardwaresettinglist?code=" + SpUtils.getAndroidDeviceId())
                .cacheKey("GetDeviceSetting")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) throws Exception {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(String s) {

                        DeviceSettingBean bean = new MyGson().fromJson(s, DeviceSettingBean.class);
                        if (!bean.isIsError()) {
                            List<DeviceSettingBean.DataBean.ListBean> list = bean.getData().getList();
                            // Only the first entry whose key is TeacherDeviceID is used, and the
                            // loop stops there. If no entry matches, the stored topic keeps its
                            // previous value.
                            for (DeviceSettingBean.DataBean.ListBean lis : list) {
                                if (lis.getKey().equals("TeacherDeviceID")) {
                                    SpUtils.setPBLpubliceTopic("PBL_" + lis.getSettingValue());
                                    break;
                                }
                            }
                            // The whole response string is kept, not just the list, and only after
                            // isIsError has been checked.
                            SpUtils.setPermission(s);
                            getDictionaryByCode();
                        } else {
                            error(bean.getErrMsg());
                        }

                    }

                    @Override
                    public void onError(String s) {
                        error(s);
                    }
                });
    }

    private void getDictionaryByCode() {
        // Third step. It loads the field-translation dictionary and falls back to the
        // GetTranslationDictionary cache if the request fails.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/library/fieldtranslation/getfieldtranslationlist")
                .cacheKey("GetTranslationDictionary")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, DictionaryByCodeBean>() {
                    @Override
                    public DictionaryByCodeBean apply(Response<String> stringResponse) throws Exception {
                        MyGson gson = new MyGson();
                        return gson.fromJson(CheckServiceMessageUtil.check(stringResponse), DictionaryByCodeBean.class);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<DictionaryByCodeBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(DictionaryByCodeBean dictionaryByCodeBean) {

                        if (!dictionaryByCodeBean.isError()) {
                            // The bean is serialised back to JSON for SpUtils and also loaded into
                            // ServiceTxtUtil for use in memory, before the version check runs.
                            String s = JSONObject.toJSONString(dictionaryByCodeBean);
                            SpUtils.setServiceTxt(s);
                            ServiceTxtUtil.init(dictionaryByCodeBean.getData());
                            checkVersion();
                        } else {
                            error(dictionaryByCodeBean.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(String s) {
                        error(s);
                    }
                });
    }

    private void checkVersion() {
        // Fourth step. It sends the app id saved by getCode, the installed version name and the
        // device id; the license parameter is sent empty.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/library/apps/getdownloadapps")
                .params("appsOid", SpUtils.getXytAppId())
                .params("version", CommonUtil.getVerName(mActivity))
                .params("license", "")
                .params("code", SpUtils.getAndroidDeviceId())
                .cacheKey("DownLoadApp")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(String s) {

                        DownloadUrlBean downloadUrlBean = new MyGson().fromJson(s, DownloadUrlBean.class);
                        if (!downloadUrlBean.isIserror()) {
                            DownloadUrlBean.DataBean down = downloadUrlBean.getData();
                            // An update is offered only when the server version differs from the
                            // installed one and the base URL still equals
                            // UrlsConstant.PERSONAL_BASE_URL. For example, server 1.2 against
                            // installed 1.1 on the default URL opens UpdateActivity and the chain
                            // stops there. Any other combination goes on to getHomeList.
                            if (!down.getVersion().equals(CommonUtil.getVerName(mActivity))
                                    && SpUtils.getPERSONAL_BASE_URL().equals(UrlsConstant.PERSONAL_BASE_URL)
                            ) {
                                UpdateActivity.start(mActivity, down);
                            } else {
                                getHomeList();
                            }
                        } else {
                            error(downloadUrlBean.getErrormsg());
                        }

                    }

                    @Override
                    public void onError(String s) {
                        error(s);

                    }
                });
    }


    /**
     * Kept in a field so the delayed callback in getHomeList can pass it to MainActivity.
     */
    HomeListBean.DataBean homeData;

    private void getHomeList() {
        // Last step. It fetches the list of apps assigned to this device for the stored home style
        // and turns it into feature flags and the entry map in MyApp.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/library/apps/getcompanyhardwareappslist")
                .params("code", SpUtils.getAndroidDeviceId())
                .params("style", SpUtils.getHomeStyle())
                .cacheKey("GetDeviceAppList")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> {
                    String check = CheckServiceMessageUtil.check(stringResponse);
                    return (HomeListBean) new MyGson().fromJson(check, HomeListBean.class);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<HomeListBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(HomeListBean bean) {
                        if (!bean.isIserror()) {
                            homeData = bean.getData();
                            // An empty app list clears the OkGo cache as well as the single-app
                            // flag. This stops a later failed request from replaying the cached
                            // list, and the error page is shown.
                            if (homeData.getList().size() < 1) {
                                SpUtils.setIsOneApp(false);
                                CacheManager.getInstance().clear();
                                error("未授权任何应用");
                                return;
                            }

                            List<HomeListBean.DataBean.ListBean> list = bean.getData().getList();
                            StringBuilder defaultApp = new StringBuilder();
                            boolean showBorrow = false;
                            // These three flags are reset before the loop, so a feature whose app
                            // is no longer listed ends up false. Any matching entry then sets its
                            // flag to true.
                            SpUtils.setCountingMachine(false);
                            SpUtils.setLearningTable(false);
                            SpUtils.setDriftingCabinet(false);
                            for (HomeListBean.DataBean.ListBean listBean : list) {
                                // Entries whose url is not an http address use the url as a name.
                                // That name is mapped to the entry's OID in MyApp.AppsMap.
                                if (!listBean.getUrl().startsWith("http")) {
                                    MyApp.AppsMap.put(listBean.getUrl(), listBean.getOID());
                                }
                                // Several labels map to one flag: any of the first three sets the
                                // counting-machine flag, and any of the next four sets the
                                // learning-table flag. Other labels fall through without changing
                                // a flag.
                                switch (listBean.getUrl()) {
                                    case "书架清点":
                                    case "批量还书":
                                    case "图书定位":
                                        SpUtils.setCountingMachine(true);
                                        break;
                                    case "高拍仪":
                                    case "黑板":
                                    case "HDMI投屏":
                                    case "手机投屏":
                                        SpUtils.setLearningTable(true);
                                        break;
                                    case "漂流柜":
                                        SpUtils.setDriftingCabinet(true);
                                        break;
                                    // This runs after GetDeviceSetting, so when this entry is
                                    // listed it replaces the TeacherDeviceID topic with one built
                                    // from this device's own id.
                                    case "项目化学习-老师":
                                        SpUtils.setPBLpubliceTopic("PBL_" + SpUtils.getAndroidDeviceId());
                                        break;
                                }

                                if (listBean.getUrl().equals("借书")) {
                                    showBorrow = true;
                                }
                                // Every default entry is followed by an asterisk. Defaults A and B
                                // give "A*B*", and no defaults give an empty string for the
                                // screen-saver setting.
                                if (listBean.isDefault()) {
                                    defaultApp.append(listBean.getUrl());
                                    defaultApp.append("*");
                                }

                            }
                            SpUtils.setShowBorrowBtn(showBorrow);
                            SpUtils.setScreenSaver(defaultApp.toString());
                            SpUtils.setIsOneApp(false);
                            // The single-app flag is true only when the list has exactly one
                            // entry.
                            if (list.size() == 1) {
                                SpUtils.setIsOneApp(true);
                            }
                            // Reader defaults are written only when both states are still -1.
                            // Reader type 0 gives state 1 for both card and book, any other type
                            // gives 2. Both USB devices are set to the HF device name, so settings
                            // saved on an earlier run are kept.
                            if (SpUtils.getReadCardState() == -1 && SpUtils.getReadBookState() == -1) {
                                if (SpUtils.getReaderType() == 0) {
                                    SpUtils.setReadCardState(1);
                                    SpUtils.setReadBookState(1);
                                } else {
                                    SpUtils.setReadCardState(2);
                                    SpUtils.setReadBookState(2);
                                }
                                SpUtils.setCardDeviceUsb(SpUtils.getHfDevName());
                                SpUtils.setBookDeviceUsb(SpUtils.getHfDevName());
                            }
                            // MainActivity starts one second later with homeData and this activity
                            // finishes. If starting it throws, the app restarts through
                            // FirstActivity instead.
                            Handler handler = new Handler(msg -> {
                                try {
                                    CommonUtil.startActivity(mActivity, MainActivity.class, homeData);
                                    mActivity.finish();
                                } catch (Exception e) {
                                    FirstActivity.reStartApp(mActivity);
                                }
                                return false;
                            });
                            handler.sendEmptyMessageDelayed(0, 1000);

                        } else {
                            error(bean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String s) {
                        error(s);
                    }
                });
    }


    /**
     * Shared failure path for the chain: a toast with the message, then the network-error page,
     * from which tv_retry starts again at getToken.
     */
    private void error(String s) {
        showToast(s);
        showNetErrorPage();
    }


    @OnClick({R.id.iv_net_setting, R.id.tv_yzsq, R.id.tv_qd, R.id.tv_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_net_setting:
                new PwdCheckPop(mActivity).show(getView(), new PwdCheckPop.OnPwdCheckListtener() {
                    @Override
                    public void callBack(boolean isCorrect, String msg) {
                        if (!isCorrect) {
                            showToast(msg);
                            return;
                        }
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void close() {

                    }
                });
                break;
            case R.id.tv_qd:
                CommonUtil.trimEdit(etUserName);
                CommonUtil.trimEdit(etPhone);
                break;
            case R.id.tv_yzsq:
            case R.id.tv_retry:
                showLoadingPage();
                getToken();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * Copies the permission names into an array sized from the key set and requests them with
     * requestEach. That emits one result per permission, so the callback below runs once for each
     * name.
     */
    private void requestEachRxPermission() {
        Set<String> keySet = permissionMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        int count = 0;
        String[] array = new String[keySet.size()];
        while (iterator.hasNext()) {
            String next = iterator.next();
            array[count++] = next;
        }
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        Disposable subscribe = rxPermissions.requestEach(array)
                .subscribe(permission -> {
                    String permissionName = permission.name;

                    if (permission.granted) {
                        // `permission.name` is granted !
                        permissionMap.put(permissionName, true);
                        // Every grant rescans all keys. The keys come from permissionMap itself,
                        // so get never misses. checkPermissionSuccess runs when the scan finds no
                        // false entry.
                        Iterator<String> tempIterator = keySet.iterator();
                        boolean allOK = true;
                        while (tempIterator.hasNext()) {
                            String next = tempIterator.next();
                            if (!permissionMap.get(next)) {
                                allOK = false;
                                break;
                            }
                        }
                        if (allOK) {
                            checkPermissionSuccess();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        showToast("必须允许权限");
                        // A denial that can still be asked again shows the toast and requests
                        // everything again. Startup cannot continue until all are granted.
                        requestEachRxPermission();
                    } else {
                        // Denied permission with ask never again
                        showToast("必须允许权限");
                    }
                });

        // Added so that onDestroy also disposes the permission subscription.
        mDisposables.add(subscribe);
    }
}
