/*
 * Lets the user choose between two work modes, saves the choice through SpUtils, and for mode 2
 * downloads the server's item list and location-number list into the LitePal tables Books and
 * BookShelf before moving on. Both initView and the confirm button decide whether that download is
 * needed by comparing the stored sync date with today(). syncNetBookData starts the two requests
 * together. Each success replaces one table on a worker thread, sets its finish flag and posts
 * message 2, and the Handler completes only once both flags are set. startType, read from the
 * launching Intent, picks the screen opened afterwards.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.database.BookShelf;
import com.tormeno.glt.home.database.Books;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.ui.activity.bookmanager.bookshelfinventory.BookshelfInventoryActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.spotcheck.SpotCheckActivity;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.CircularProgressView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

public class DjjModelActivity extends BaseActivity {

    @BindView(R.id.iv_online)
    ImageView ivOnline;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.iv_offline)
    ImageView ivOffline;
    @BindView(R.id.tv_offline)
    TextView tvOffline;
    @BindView(R.id.ll_offline)
    LinearLayout llOffline;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.progress)
    CircularProgressView progress;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.switch2)
    Switch switch2;
    /**
     * Mode picked on this screen: 0 means no option tapped yet, 1 or 2 is set by tapping an
     * option. initView only highlights the stored mode and never sets this, so confirming without
     * tapping shows the choose-a-mode toast.
     */
    private int type = 0;
    /**
     * Set at the start of syncNetBookData and cleared only in syncFailed. After a successful sync
     * it stays true, but startIntent then closes the screen for every startType from 0 to 3.
     */
    private boolean autoSync;
    private boolean saveBookFinish = false;
    private boolean saveShelfFinish = false;
    /**
     * Read once in initView from the "startType" extra. startIntent uses it to decide where to go
     * after confirm or sync, and 3 skips mode selection entirely.
     */
    private int startType;

    @Override
    public int getContentView() {
        return R.layout.activity_djj_modle;
    }

    @Override
    public void initView() {
        startType = getIntent().getIntExtra("startType", 0);
        //直接进行同步
        if (startType == 3) {
            // Mode 3 syncs regardless of the stored mode and without highlighting either option.
            syncNetBookData();
        } else {
            // Restores the highlight of the saved mode; any value other than 1 or 2 leaves both
            // options unhighlighted.
            switch (SpUtils.getDjjWorkModel()){
                case 1:
                    selectOnline();
                    break;
                case 2:
                    selectOffline();
                    // Opened from the mode picker (0), the screen only shows the choice; opened
                    // from spot check or inventory, offline data not synced today is refreshed at
                    // once.
                    if (startType != 0) {
                        if (SpUtils.getOffDataSyncTime() != today()) {  //当天是否已经同步
                            syncNetBookData();
                        }
                    }
                    break;
            }
        }
        // The switch mirrors a stored flag and writes each change straight back; it does not
        // depend on the work mode.
        switch2.setChecked(SpUtils.isShowScanSjh());
        switch2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) switch2.setChecked(true);
            SpUtils.setShowScanSjh(isChecked);
        });

    }


    @OnClick({R.id.bt_qr, R.id.iv_back, R.id.ll_offline, R.id.ll_online})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_qr:
                if (type == 0) {
                    showToast("请选择工作模式");
                    return;
                }
                // The mode is saved before any sync starts, so it stays saved even if the sync
                // then fails.
                SpUtils.setDjjWorkModel(type);
                switch (type) {
                    case 1:
                        // Online mode needs no local data, so it moves on at once.
                        startIntent();
                        break;
                    case 2:
                        // today() is the date as yyyyMMdd. selectOnline stores 0, which never
                        // matches, so returning to offline always forces a fresh sync.
                        if (SpUtils.getOffDataSyncTime() != today()) {  //当天是否已经同步
                            syncNetBookData();
                        } else {
                            startIntent();
                        }
                        break;
                }
                break;
            case R.id.ll_online:
                // Tapping records the choice and swaps the highlight; the mode itself is saved
                // only on confirm, though selectOnline already clears the stored sync date.
                type = 1;
                selectOnline();
                break;
            case R.id.ll_offline:
                type = 2;
                selectOffline();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Swaps the highlight to the offline option and changes no stored value.
     */
    private void selectOffline() {
        llOnline.setBackgroundResource(R.drawable.kuang_dde9ff);
        tvOnline.setTextColor(Color.parseColor("#333333"));
        ivOnline.setImageResource(R.mipmap.icon_online_off);
        llOffline.setBackgroundResource(R.drawable.kuang_5b8cfe);
        tvOffline.setTextColor(Color.parseColor("#5B8CFE"));
        ivOffline.setImageResource(R.mipmap.icon_offline_on);
    }

    /**
     * Besides swapping the highlight, it clears the stored sync date, and it does so also from
     * initView whenever the saved mode is 1.
     */
    private void selectOnline() {
        SpUtils.setOffDataSyncTime(0);
        llOnline.setBackgroundResource(R.drawable.kuang_5b8cfe);
        tvOnline.setTextColor(Color.parseColor("#5B8CFE"));
        ivOnline.setImageResource(R.mipmap.icon_online_on);
        llOffline.setBackgroundResource(R.drawable.kuang_dde9ff);
        tvOffline.setTextColor(Color.parseColor("#333333"));
        ivOffline.setImageResource(R.mipmap.icon_offline_off);
    }

    /**
     * Leaves the screen. 0 and 3 only close it; 1 and 2 first open the spot check or shelf
     * inventory screen. Any other startType does nothing and the screen stays open.
     */
    private void startIntent() {
        switch (startType) {
            case 0:
                finish();
                break;
            case 1:
                CommonUtil.startActivity(mContext, SpotCheckActivity.class, disableSlidingBack, true);
                finish();
                break;
            case 2:
                CommonUtil.startActivity(mContext, BookshelfInventoryActivity.class, disableSlidingBack, true);
                finish();
                break;
            case 3:
                finish();
                break;
        }
    }

    /**
     * Simulated progress percentage advanced by message 1. It stops at 99, so 100 appears only
     * when both saves are done.
     */
    private int pros;
    /**
     * Built in a field initializer while the activity is created on the main thread, so it runs on
     * the main looper and the worker threads can reach the views through it. Message 1 is the
     * progress tick; message 2 is posted after each table save.
     */
    Handler handler = new Handler(msg -> {
        if (msg.what == 2) {
            // Each of the two saves posts message 2; only a message that finds both flags set
            // finishes the sync.
            if (saveBookFinish && saveShelfFinish) {
                progress.setProgress(100);
                // Storing today's date makes later launches that day skip the sync.
                SpUtils.setOffDataSyncTime(today());
                mCustomDialog.dismiss();
                showToast("数据同步完成", false);
                startIntent();
            }

        }

        if (msg.what == 1) {
            // One step every 333 ms. From 0, the 99 steps take about 33 seconds, after which the
            // bar waits at 99.
            if (pros < 99) {
                pros++;
                progress.setProgress(pros);
                progress.setText(progress.getProgress() + "%");
                addProgress();
            }
        }
        // Returning false passes the message on to Handler.handleMessage, which is empty for a
        // plain Handler.
        return false;
    });

    /**
     * Schedules the next tick. The chain ends when pros reaches 99, or when syncFailed or
     * onDestroy removes message 1.
     */
    private void addProgress() {
        handler.sendEmptyMessageDelayed(1, 333L);
    }

    private void syncNetBookData() {
        // The first tick starts the progress animation before either request is sent.
        addProgress();
        llRoot.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        // Only a failed request (syncFailed) resets this; until then back stays blocked.
        autoSync = true;
        // Both sync flags are cleared first, and each is set true again only after its table has
        // been saved.
        SpUtils.setNetBookDataSync(false);
        SpUtils.setNetBookShelfSync(false);
        showToast("数据同步中，请等待！", false);

        // Both requests are sent at once without waiting for each other. The item request filters
        // on itemStorageClass 2, and the location-number request is scoped by SpUtils.getCode().
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/list")
                .params("itemStorageClass", 2)
                .params("page", 1)
                .params("rows", 1_000_000)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, BooksBean>() {
                    @Override
                    public BooksBean apply(Response<String> stringResponse) throws Exception {
                        // An exception thrown here, from the check or from parsing, goes down the
                        // stream's error path instead of reaching onSuccess.
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BooksBean.class);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BooksBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Collected in mDisposables together with the activity's other
                        // subscriptions.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(BooksBean baseBean) {
                        if (baseBean.getErrorcode() == 0) {
                            // Database work runs off the main thread, and the thread reports back
                            // only through the Handler.
                            new Thread(() -> {
                                // The table is emptied first, so afterwards it holds exactly the
                                // server's list.
                                LitePal.deleteAll(Books.class);
                                List<BooksBean.DataBean.ListBean> list = baseBean.getData().getList();
                                List<Books> books = new ArrayList<>();
                                for (BooksBean.DataBean.ListBean listBean : list) {
                                    Books book = new Books(listBean.getItemName(), listBean.getItemBarcode(),
                                            listBean.getItemRFID(), listBean.getItemCircState(),
                                            listBean.getItemLocationNum(), listBean.getLocationID(),
                                            listBean.getLocationNumID()
                                    );
                                    books.add(book);
                                }
                                LitePal.saveAll(books);
                                SpUtils.setNetBookDataSync(true);
                                saveBookFinish = true;
                                handler.sendEmptyMessageDelayed(2, 0);
                            }).start();
                        } else {
                            // A non-zero errorcode is handled like a transport error.
                            syncFailed(baseBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        syncFailed(errorMsg);
                    }
                });

        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/locationnum/list")
                .params("schoolID", SpUtils.getCode())
                .params("page", 1)
                .params("rows", 1_000_000)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, LocationNumBean>() {
                    @Override
                    public LocationNumBean apply(Response<String> stringResponse) throws Exception {
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), LocationNumBean.class);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<LocationNumBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(LocationNumBean baseBean) {
                        if (baseBean.getErrorcode() == 0) {
                            new Thread(() -> {
                                // The same replace-then-save as for Books, applied to the
                                // BookShelf table.
                                LitePal.deleteAll(BookShelf.class);
                                List<LocationNumBean.DataBean.ListBean> list = baseBean.getData().getList();
                                List<BookShelf> bookShelves = new ArrayList<>();
                                for (LocationNumBean.DataBean.ListBean listBean : list) {
                                    BookShelf bookShelf = new BookShelf(listBean.getLocationNumName(),
                                            listBean.getBelongsLocation(), listBean.getLocationNumRFID(),
                                            listBean.getLocationNumBarcode(), listBean.getLocationID(), listBean.getLocationNumID()
                                    );
                                    bookShelves.add(bookShelf);
                                }
                                LitePal.saveAll(bookShelves);
                                SpUtils.setNetBookShelfSync(true);
                                saveShelfFinish = true;
                                handler.sendEmptyMessageDelayed(2, 0);
                            }).start();
                        } else {
                            syncFailed(baseBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        syncFailed(errorMsg);
                    }
                });
    }


    /**
     * A failed request ends the sync: the progress stops and the options come back, so the user
     * can confirm again or leave.
     */
    private void syncFailed(String msg) {
        // Either request can call this, even while the other is still running or saving.
        mCustomDialog.dismiss();
        showToast(msg);
        // Stopping the ticks leaves pros where it was; it is not reset for the next attempt.
        handler.removeMessages(1);
        rlProgress.setVisibility(View.GONE);
        llRoot.setVisibility(View.VISIBLE);
        autoSync = false;
    }

    /**
     * Today as yyyyMMdd, e.g. 20261218, so the same day of another month does not match.
     */
    private static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a sync runs.
        if (!autoSync)
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, pending ticks and completion messages would still run against this
        // activity's views after it is gone. The last call clears whatever remains in the queue.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * type 0：工作模式选择，1：抽查，2：书架盘点，3：直接同步数据
     */
    public static void start(Context context, int type) {
        // Callers choose the follow-up screen through the startType extra that initView reads.
        Intent intent = new Intent(context, DjjModelActivity.class);
        intent.putExtra("startType", type);
        context.startActivity(intent);
    }
}
