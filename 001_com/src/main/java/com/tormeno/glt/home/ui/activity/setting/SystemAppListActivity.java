/*
 * Shows every installed app that has a MAIN activity in a grid and launches the tapped one.
 * initView starts a background thread that scans the packages and posts the result to a Handler
 * created on the main thread, which appends it to appInfos, the list handed to the adapter, and
 * refreshes the grid. A tap resolves the package's MAIN activity again at click time and starts
 * it, showing a toast if that fails.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有应用
 */
public class SystemAppListActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    Adapter adapter;
    List<AppInfo> appInfos = new ArrayList<>();
    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch the adapter; the rcv check skips the refresh when the view was never bound.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.obj != null) {
                appInfos.addAll((List<AppInfo>) msg.obj);
            }
            if (rcv != null) {
                adapter.notifyDataSetChanged();
            }
            return false;
        }
    });

    @Override
    public int getContentView() {
        return R.layout.activity_system_app_list;
    }

    @Override
    public void initView() {
        needCheckServiceTxt = false;
        // Four columns in portrait, eight otherwise.
        rcv.setLayoutManager(new GridLayoutManager(this, CommonUtil.isPortrait() ? 4 : 8));
        rcv.setAdapter(adapter = new Adapter(appInfos));
        adapter.setEmptyView(R.layout.rcv_empty_page, rcv);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            playClickSound();
            // Any exception from openApp, including the NoSuchElementException thrown when the
            // package no longer has a MAIN activity, is reported as not installed.
            try {
                openApp(appInfos.get(position).getPageName(), mContext);
            } catch (Exception e) {
                showToast("没有安装");
            }
        });
        // Reading packages, labels and icons runs off the UI thread; the whole result is handed
        // over in a single message with what 0.
        new Thread(() -> {
            PackageManager pm = getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            List<AppInfo> loaded = new ArrayList<>();
            for (PackageInfo packageInfo : packages) {
                // Skip packages without a MAIN activity
                Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                resolveIntent.setPackage(packageInfo.packageName);
                List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
                if (apps.size() == 0) continue;
                String name = packageInfo.applicationInfo.loadLabel(pm).toString();
                // Apps whose label contains either of the two filter strings are left out of the
                // grid.
                if (!name.contains("校阅通") && !name.contains("Launcher")) {
                    loaded.add(new AppInfo(name, packageInfo.applicationInfo.loadIcon(pm), packageInfo.packageName));
                }
            }
            handler.sendMessage(handler.obtainMessage(0, loaded));
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a result message still queued under what 0 so handleMessage does not run after
        // destruction; the scanning thread itself keeps running.
        handler.removeMessages(0);
    }

    private void openApp(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        //查询该包名的应用所对应的主Activity
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        //设置须要包含的应用包名
        resolveIntent.setPackage(packageName);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(resolveIntent, 0);
        // The first resolved activity is launched; with no category filter this can be any
        // activity declaring ACTION_MAIN, not only the launcher entry.
        ResolveInfo ri = apps.iterator().next();
        if (ri != null) {
            String className = ri.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            //由于context可能不是activity，所以得加上Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            context.startActivity(intent);
        }
    }

    /**
     * pageName holds the package name that openApp uses to launch the app.
     */
    static class AppInfo {
        private String name;
        private Drawable logo;
        private String pageName;

        AppInfo(String name, Drawable logo, String pageName) {
            this.name = name;
            this.logo = logo;
            this.pageName = pageName;
        }

        public String getName() {
            return name;
        }

        public Drawable getLogo() {
            return logo;
        }

        public String getPageName() {
            return pageName;
        }
    }

    static class Adapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

        Adapter(List<AppInfo> data) {
            super(R.layout.item_system_app, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppInfo item) {
            helper.setText(R.id.tv_name, item.getName())
                    .setImageDrawable(R.id.iv_img, item.getLogo());
        }
    }
}
