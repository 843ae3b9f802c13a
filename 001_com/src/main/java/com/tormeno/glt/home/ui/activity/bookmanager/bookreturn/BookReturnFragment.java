/*
 * A fragment for returning borrowed items, fed by two inputs: reader id batches come through
 * returnBooks, and scanned barcodes come through ScanKeyManager. Both hand work to the presenter.
 * Results arrive in success or MutilCircBook, are appended to HsList and are shown in the main
 * list. When a returned item carries a user barcode, the presenter then loads that user's open
 * loans, which onComplete shows in a sliding panel. isLoadData blocks new requests while one is in
 * flight. A delayed handler message clears the session 15 seconds after the last activity.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookreturn;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.czy1121.view.CornerLabelView;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.GoBorrowBookMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.usersearch.userinfo.UserBookJlBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.ScanKeyManager;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.ValueAnimatorUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookReturnFragment extends MVPBaseFragment<BookReturnContract.View, BookReturnPresenter> implements BookReturnContract.View {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.v_hide)
    View vHide;
    @BindView(R.id.tv_wgh)
    TextView tvWgh;
    @BindView(R.id.rcv_wgh)
    RecyclerView rcvWgh;
    @BindView(R.id.tv_qjs)
    View tvQjs;

    /**
     * Adapter for the panel that lists a user's unreturned titles.
     */
    WghAdapter wghAdapter;
    /**
     * Titles shown in rcvWgh; onComplete clears and refills it on each successful response.
     */
    List<String> wghBooks = new ArrayList<>();

    Adapter adapter;
    /**
     * The main adapter is built over this list, so its size is what the scroll calls use after
     * replaceData.
     */
    List<BooksBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Items returned in the current session. It is cleared on timeout, on the first non-empty read
     * after an empty one, and when the fragment is hidden.
     */
    List<BooksBean.DataBean.ListBean> HsList = new ArrayList<>();
    /**
     * True from onStart until a result or error arrives; returnBooks and scanner keys are ignored
     * meanwhile.
     */
    boolean isLoadData = false;
    /**
     * Set by an empty read or by noBooks; the next non-empty read then starts a fresh list instead
     * of appending.
     */
    boolean isNoBook = false;
    /**
     * Reset to 0 by any non-empty read; with a threshold of 1, every empty read sets isNoBook.
     */
    private int noBookCount = 0;//当次无书
    private ScanKeyManager scanKeyManager;

    @Override
    protected int getContentRes() {
        return R.layout.activity_book_return;
    }

    /**
     * Corner-label fill colours for the two item types, chosen by the style setting in initView.
     */
    private int colorTushu, colorQikan;

    @Override
    protected void initView(View view) {
        tvQjs.setVisibility(SpUtils.isShowBorrowBtn() ? View.VISIBLE : View.GONE);
        colorTushu = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.bg_tushu : R.color.bg_child_tushu);
        colorQikan = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.bg_qikan : R.color.bg_child_qikan);
        getArguments();
        initTitle("还书");
        // Portrait shows a single-column list; landscape shows a two-column grid.
        if (CommonUtil.isPortrait()) {
            rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        } else {
            rcv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        }
        rcv.setAdapter(adapter = new Adapter(listBeans));
        // The same prompt is shown in the empty view and spoken aloud at the end of initView.
        String emptyTxt = "请将" + SpUtils.getBookName() + "置于感应区内";
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        //这个layout是你要显示的layout布局
        View empty = inflater.inflate(SpUtils.getStyle() == 1 ? R.layout.rcv_empty_qfzts : R.layout.child_rcv_empty_qfzts, null);
        ((TextView) empty.findViewById(R.id.empty_text)).setText(ServiceTxtUtil.getEnText(emptyTxt));
        adapter.setEmptyView(empty);
        changeEnTxt(adapter.getEmptyView());
        // Each decoded barcode resets the touch state and is looked up with an empty user barcode.
        scanKeyManager = new ScanKeyManager(barCode -> {
            onTouchMsg();
            mPresenter.getBooksByBarCode(barCode, "");
        });

        CommonUtil.speek(ServiceTxtUtil.getEnText(emptyTxt));
        rcvWgh.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvWgh.setAdapter(wghAdapter = new WghAdapter(wghBooks));
    }

    /**
     * Sends a batch of read ids to the presenter. It does nothing if there is no presenter or a
     * request is pending. For example, reading [] and then ["A"] sets isNoBook, so the second call
     * clears returnMap, HsList and the panel before calling mutilCircBook("", ["A"]).
     */
    public void returnBooks(String[] ids) {
        if (mPresenter == null) return;
        if (isLoadData) return;
        if (ids.length == 0) {
            ++noBookCount;
            if (noBookCount >= 1) {
                isNoBook = true;
            }

            return;
        } else {
            noBookCount = 0;
        }
        onTouchMsg();
        // Restarts the 15-second clear timer now that there is activity.
        hideDownTime();
        if (isNoBook) {
            isNoBook = false;
            mPresenter.returnMap.clear();
            HsList.clear();
            adapter.replaceData(HsList);
            hidePop();
        }
        mPresenter.mutilCircBook("", ids);

    }

    /**
     * The back key never reaches the scanner; other keys are parsed only while no request is
     * loading.
     */
    public void onKeyDownChild(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // back key is not passed to the scanner
        } else if (!isLoadData) {

            scanKeyManager.analysisKeyEvent(event);
        }
    }

    @Override
    public void onStart(Disposable d) {
        isLoadData = true;
        mCustomDialog.show();
        // Keeping the disposable lets the base fragment dispose the request with the screen.
        mDisposables.add(d);
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        showToast(ServiceTxtUtil.getEnText(errorMsg));
        isLoadData = false;
    }

    /**
     * Handles the user's open-loans response. A server error shows its message and restarts the
     * timer. An empty list hides the panel. Otherwise the header gets the count (3 gives "3
     * 本书籍未归还"), the titles are listed and the panel slides in.
     */
    @Override
    public void onComplete(String response) {
        mCustomDialog.dismiss();
        isLoadData = false;
        UserBookJlBean bean = new MyGson().fromJson(response, UserBookJlBean.class);
        if (bean.isIserror()) {
            showToast(bean.getErrormsg());
            hideDownTime();
            return;
        }
        wghBooks.clear();
        UserBookJlBean.DataBean data = bean.getData();
        List<UserBookJlBean.DataBean.ListBean> list = data.getList();
        if (list.size() == 0) {
            hideDownTime();
            hidePop();
        } else {
            // Language 0 uses the Chinese phrase directly; other languages put the count before
            // the translated phrase.
            if (SpUtils.getLanguage() == 0) {
                tvWgh.setText(MessageFormat.format("{0} 本书籍未归还", list.size()));

            } else {
                tvWgh.setText(MessageFormat.format("{0} {1}", list.size(), ServiceTxtUtil.getEnText("本书籍未归还")));

            }
            for (UserBookJlBean.DataBean.ListBean listBean : list) {
                wghBooks.add(listBean.getItemName());
            }
            wghAdapter.notifyDataSetChanged();

            showPop();
            hideDownTime();

        }
    }

    @Override
    public void success(String msg, BooksBean.DataBean.ListBean bookBean) {
        showToast(msg, false);
        HsList.add(bookBean);
        adapter.replaceData(HsList);
        // Scrolls to the newest row at the end of the list.
        rcv.scrollToPosition(listBeans.size() - 1);
        isLoadData = false;
        if (TextUtils.isEmpty(bookBean.getItemUserBarcode())) {
            hideDownTime();
            mCustomDialog.dismiss();
        } else {
            mPresenter.loadUserBook(bookBean.getItemUserBarcode());
        }
    }

    @Override
    public void noBooks() {
        isNoBook = true;
    }

    @Override
    public void afiCodeState(boolean aficode) {
    }

    /**
     * Handles a batch result. Failed items are still appended and drawn with the error icon. With
     * 3 items and 1 not successful the toast reads "归还成功！1本已在库"; with all 3 failed it reads 归还失败;
     * with none failed it reads 归还成功.
     */
    @Override
    public void MutilCircBook(List<BooksBean.DataBean.ListBean> beans) {
        if (beans.size() == 0) {
            mCustomDialog.dismiss();
            isLoadData = false;
            showToast("归还失败");
            hideDownTime();
            return;
        }
        int errCount = 0;
        for (BooksBean.DataBean.ListBean bookBean : beans) {
            if (!bookBean.isSuccess()) {
                errCount++;
            }
        }
        HsList.addAll(beans);
        adapter.replaceData(HsList);
        rcv.scrollToPosition(listBeans.size() - 1);
        isLoadData = false;
        if (errCount == 0) {
            showToast("归还成功", false);
        } else if (errCount == beans.size()) {
            showToast("归还失败");
        } else {
            if (SpUtils.getLanguage() == 0) {
                showToast("归还成功！" + errCount + "本已在库", false);
            } else {
                showToast("Successful return! " + errCount + " books already in library", false);

            }
        }
        // Only the last item's user barcode decides whether open loans are loaded.
        String barCode = beans.get(beans.size() - 1).getItemUserBarcode();
        if (TextUtils.isEmpty(barCode)) {
            hideDownTime();
            mCustomDialog.dismiss();
        } else {
            mPresenter.loadUserBook(barCode);
        }
    }

    /**
     * Drops any pending clear message and posts a new one for 15000 ms, so each call restarts the
     * countdown from zero.
     */
    private void hideDownTime() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 15 * 1000);
    }

    @OnClick(R.id.tv_qjs)
    public void onViewClicked(View view) {
        playClickSound();
        switch (view.getId()) {
            case R.id.tv_qjs:
                EventBus.getDefault().post(new GoBorrowBookMsg());
                break;
        }
    }

    /**
     * Removing the pending message stops the handler from clearing views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        mPresenter.onStop();
    }

    /**
     * Holds the fragment only weakly, so a queued clear message does not keep a destroyed fragment
     * in memory.
     */
    WeakHandler handler = new WeakHandler(this);

    @Override
    public void onPause() {
        super.onPause();
    }

    static class WeakHandler extends Handler {
        private WeakReference<BookReturnFragment> weakFragment;

        public WeakHandler(BookReturnFragment fragment) {
            this.weakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Skips the message if the fragment has already been collected.
            if (weakFragment != null && weakFragment.get() != null) {
                BookReturnFragment fragment = weakFragment.get();
                switch (msg.what) {
                    case 0:
                        fragment.mPresenter.returnMap.clear();
                        fragment.HsList.clear();
                        fragment.adapter.replaceData(fragment.HsList);
                        fragment.hidePop();
                        break;

                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Hiding resets the lists, the presenter map and the presenter; showing the fragment again
     * does nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            listBeans.clear();
            HsList.clear();
            adapter.notifyDataSetChanged();
            mPresenter.returnMap.clear();
            mPresenter.onStop();
        }
    }

    /**
     * The row layout comes from the presenter; rows use the fragment's type colours.
     */
    class Adapter extends BaseQuickAdapter<BooksBean.DataBean.ListBean, BaseViewHolder> {
        public Adapter(List<BooksBean.DataBean.ListBean> listBeans) {
            super(mPresenter.getItemRes(), listBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, BooksBean.DataBean.ListBean item) {
            CornerLabelView mClv = helper.getView(R.id.label_type);
            mClv.setText1(ServiceTxtUtil.getEnText(item.getItemType()));
            // The type "图书" gets colorTushu; any other type gets colorQikan.
            mClv.setFillColor(item.getItemType().equals("图书") ? colorTushu : colorQikan);
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_tmh, item.getItemBarcode())
                    .setText(R.id.tv_sjh, item.getItemLocationNum())
                    .setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                    .setImageResource(R.id.iv_state, item.isSuccess() ? R.drawable.state_success : R.drawable.state_error);
            changeEnTxt(helper.itemView);
        }
    }

    /**
     * The original width of v_hide, captured on the first showPop; -1 means it has not been
     * captured yet.
     */
    int Hidewidth = -1;

    /**
     * Shrinks v_hide from its original width to 0 over 300 ms and records each frame's width in
     * hideViewWidth.
     */
    private void showPop() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vHide.getLayoutParams();
        if (Hidewidth == -1) {
            Hidewidth = linearParams.width;
        }
        ValueAnimator anim = ValueAnimator.ofInt(Hidewidth, 0);
        vHide.setPivotX(0f);
        vHide.setPivotY(0f);
        anim.setDuration(300);
        anim.addUpdateListener(valueAnimator -> {
            int width = (int) valueAnimator.getAnimatedValue();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vHide.getLayoutParams();
            params.width = width;
            vHide.requestLayout();
            hideViewWidth = width;
        });
        ValueAnimatorUtil.resetDurationScale();
        anim.start();
    }

    /**
     * -1 before any showPop; 0 once a show animation has finished.
     */
    private int hideViewWidth = -1;

    /**
     * Runs only after a show animation has reached 0. Calls made before any show, or while an
     * animation is mid-way, are ignored.
     */
    private void hidePop() {
        if (hideViewWidth == -1) return;
        if (hideViewWidth != 0) return;
        ValueAnimator anim = ValueAnimator.ofInt(0, Hidewidth);
        vHide.setPivotX(0f);
        vHide.setPivotY(0f);
        anim.setDuration(300);
        anim.addUpdateListener(valueAnimator -> {
            // ButterKnife unbind can null vHide while the animation is still running.
            if (vHide == null) {
                return;
            }
            int width = (int) valueAnimator.getAnimatedValue();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vHide.getLayoutParams();
            params.width = width;
            vHide.requestLayout();
            hideViewWidth = width;
        });
        ValueAnimatorUtil.resetDurationScale();
        anim.start();

    }

    static class WghAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public WghAdapter(List<String> data) {
            super(R.layout.item_wgh_book_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }
}
