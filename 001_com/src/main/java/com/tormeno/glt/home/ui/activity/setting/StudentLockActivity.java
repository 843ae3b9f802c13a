/*
 * Lets an operator choose which apps and which permission groups count for students, persisting
 * both as comma-separated strings in SpUtils. initView loads the saved selections into maps used
 * as sets, and every onResume fetches the full app list and the full group list from the server;
 * the app response decides which saved names are shown. The two dialog callbacks replace the maps,
 * rewrite the stored strings and refresh the list or label. Any server error or request failure
 * shows a toast and closes the screen.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.RightManagementBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.DialogStudentCheck;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentLockActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_qxz)
    TextView tvQxz;
    DialogStudentCheck dialogStudentCheck;

    /**
     * allApps and rights hold every name offered in the two dialogs; studentApps holds the
     * selected apps that also appear in the latest app list and is the list handed to the adapter.
     */
    List<String> allApps = new ArrayList<>();
    List<String> rights = new ArrayList<>();
    List<String> studentApps = new ArrayList<>();
    List<HomeListBean.DataBean.ListBean> appLists = new ArrayList<>();

    /**
     * Each name is stored as both key and value, so these maps serve only as sets of checked names
     * for containsKey and for the dialogs.
     */
    Map<String, String> studentAppMap = new HashMap<>();
    Map<String, String> rightMap = new HashMap<>();
    StudentAdapter adapter;


    @Override
    public int getContentView() {
        return R.layout.activity_student_lock_list;
    }

    @Override
    public void initView() {
        // String.split drops trailing empty strings, so a stored value like "a,b," yields only a
        // and b.
        String[] appNames = SpUtils.getStudentApps().split(",");
        for (String s : appNames) {
            studentAppMap.put(s, s);
        }
        String[] rightNames = SpUtils.getStudentRights().split(",");
        for (String s : rightNames) {
            rightMap.put(s, s);
        }
        // Commas are replaced by spaces, so the trailing comma of the stored value becomes a
        // trailing space.
        tvQxz.setText(MessageFormat.format("学生权限组：{0}", SpUtils.getStudentRights().replace(",", " ")));
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter = new StudentAdapter(studentApps));
        adapter.setEmptyView(R.layout.rcv_empty_page, rcv);
        dialogStudentCheck = new DialogStudentCheck(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run again on every resume, so the lists are refreshed after returning from
        // another screen as well as on first show.
        getHomeList();
        GetRightManagementList();
    }

    @OnClick({R.id.tv_pzqxz, R.id.bt_gxyy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pzqxz:
                // rightMap supplies the currently checked groups and rights the options; until
                // GetRightManagementList succeeds, rights is empty or holds the previous result.
                dialogStudentCheck.showDialog("请勾选学生所在权限组", rightMap, rights, new DialogStudentCheck.OnItemCheckListener() {
                    @Override
                    public void backMap(Map<String, String> check) {
                        rightMap = check;
                        // This local StringBuilder hides the rights field inside the callback;
                        // each checked group is appended with a trailing comma in HashMap key
                        // order, so groups A and B give "A,B," or "B,A,".
                        StringBuilder rights = new StringBuilder();
                        for (String s : rightMap.keySet()) {
                            rights.append(s);
                            rights.append(",");
                        }
                        SpUtils.setStudentRights(rights.toString());
                        tvQxz.setText(MessageFormat.format("学生权限组：{0}", SpUtils.getStudentRights().replace(",", " ")));
                    }
                });
                break;
            case R.id.bt_gxyy:
                dialogStudentCheck.showDialog("请勾选学生应用", studentAppMap, allApps, new DialogStudentCheck.OnItemCheckListener() {
                    @Override
                    public void backMap(Map<String, String> check) {
                        studentAppMap = check;
                        // Names are written in the order of appLists and only if both checked and
                        // present in the latest app list, so a checked name the server no longer
                        // returns is dropped from storage.
                        StringBuilder names = new StringBuilder();
                        studentApps.clear();
                        for (HomeListBean.DataBean.ListBean appList : appLists) {
                            if (studentAppMap.containsKey(appList.getName())) {
                                studentApps.add(appList.getName());
                                names.append(appList.getName());
                                names.append(",");
                            }
                        }
                        SpUtils.setStudentApps(names.toString());
                        adapter.notifyDataSetChanged();
                    }
                });
                break;

        }
    }

    private void getHomeList() {
        // Requests the app list for this device, sent as the Android device ID from SpUtils plus
        // the home style; with REQUEST_FAILED_READ_CACHE the network is tried first and the
        // response cached under "mian" is used only when the request fails.
        GetRequest<String> getRequest = OkGo.get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/library/apps/getcompanyhardwareappslist");
        getRequest.params("code", SpUtils.getAndroidDeviceId())
                .params("style", SpUtils.getHomeStyle())
                .converter(new StringConvert())
                .cacheKey("mian")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> {
                    // CheckServiceMessageUtil.check turns the raw response into the JSON text that
                    // MyGson parses into a HomeListBean.
                    String check = CheckServiceMessageUtil.check(stringResponse);
                    return new MyGson().fromJson(check, HomeListBean.class);
                }).compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<HomeListBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(HomeListBean response) {
                        if (!response.isIserror()) {
                            // On success all three lists are rebuilt from scratch: allApps gets
                            // every name and studentApps only those in studentAppMap, both in
                            // server order.
                            appLists.clear();
                            appLists.addAll(response.getData().getList());
                            studentApps.clear();
                            allApps.clear();
                            for (HomeListBean.DataBean.ListBean appList : appLists) {
                                if (studentAppMap.containsKey(appList.getName())) {
                                    studentApps.add(appList.getName());
                                }
                                allApps.add(appList.getName());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(response.getErrormsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast("数据获取失败,请重试");
                        finish();
                    }
                });
    }

    private void GetRightManagementList() {
        // Requests every permission group with no parameters and no cache setting; the names
        // become the options of the group dialog.
        GetRequest<String> getRequest = OkGo.get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/role/all");
        getRequest.converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> {
                    String check = CheckServiceMessageUtil.check(stringResponse);
                    return new MyGson().fromJson(check, RightManagementBean.class);
                }).compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<RightManagementBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(RightManagementBean response) {
                        // rights is replaced rather than merged, and no view refresh is needed
                        // because in this file the list is read only when the group dialog opens.
                        if (!response.isIserror()) {
                            rights.clear();
                            rights.addAll(response.getData().getRightNames());
                        } else {
                            showToast(response.getErrormsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast("数据获取失败,请重试");
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds each selected app name to the tv_name view of item_sudent_app.
     */
    class StudentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public StudentAdapter(List<String> data) {
            super(R.layout.item_sudent_app, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }
}
