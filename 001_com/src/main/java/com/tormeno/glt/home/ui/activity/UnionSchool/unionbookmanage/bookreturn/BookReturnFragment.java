/*
 * Runs the return-books screen. returnBooks takes the read books as strings and hands them to the
 * presenter's mutilCircBook, whose callbacks append each outcome to HsList; the result list shows
 * each one with a success or error icon. A separate response, parsed as the user's loan record,
 * fills a list of unreturned titles and shows it by collapsing vHide. isLoadData drops reads while
 * a request runs, and isNoBook makes the next non-empty read start a fresh list. Reads and
 * results, but not errors, restart a 15-second timer that clears the results and hides that list.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.bookreturn;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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
import com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.BooksBean;
import com.tormeno.glt.home.ui.activity.usersearch.userinfo.UserBookJlBean;
import com.tormeno.glt.home.utils.CommonUtil;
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
    Adapter adapter;
    List<BooksBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Accumulates return results across reads until the timer, a fresh read after an empty one, or
     * hiding clears it; replaceData pushes it into the adapter.
     */
    List<BooksBean.DataBean.ListBean> HsList = new ArrayList<>();
    /**
     * True from the presenter's onStart until a result or error arrives; returnBooks drops reads
     * while it is set, so reads made during a request are lost rather than queued.
     */
    boolean isLoadData = false;
    /**
     * Set by an empty read or by noBooks(); the next non-empty read clears the previous results
     * and hides the unreturned list before returning.
     */
    boolean isNoBook = false;

    private int noBookCount = 0;

    @BindView(R.id.tv_wgh)
    TextView tvWgh;
    @BindView(R.id.rcv_wgh)
    RecyclerView rcvWgh;
    @BindView(R.id.v_hide)
    View vHide;

    WghAdapter wghAdapter;
    List<String> wghBooks = new ArrayList<>();


    WeakHandler handler = new WeakHandler(this);

    /**
     * Layout width of vHide captured on the first showPop so hidePop can animate back to it; -1
     * means not yet captured.
     */
    int Hidewidth = -1;
    private int colorTushu;
    private int colorQikan;

    @Override
    protected int getContentRes() {
        return R.layout.activity_book_return;
    }

    @Override
    protected void initView(View view) {
        // Style 1 uses bg_tushu and bg_qikan, any other style the bg_child_ variants; the adapter
        // picks one of the two per item.
        colorTushu = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.bg_tushu : R.color.bg_child_tushu);
        colorQikan = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.bg_qikan : R.color.bg_child_qikan);

        getArguments();
        initTitle("还书");

        if (CommonUtil.isPortrait())
            rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        else
            rcv.setLayoutManager(new GridLayoutManager(mActivity,2));

        // The adapter's item layout comes from the presenter, so mPresenter must already exist
        // when initView runs.
        rcv.setAdapter(adapter = new Adapter(listBeans));
        adapter.setEmptyView(SpUtils.getStyle()==1? R.layout.rcv_empty_qfzts : R.layout.child_rcv_empty_qfzts , rcv);
        changeEnTxt(adapter.getEmptyView());
        String msg = "请将图书置于感应区内";
        CommonUtil.speek(ServiceTxtUtil.getEnText(msg));


        rcvWgh.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvWgh.setAdapter(wghAdapter = new WghAdapter(wghBooks));

    }

    @OnClick({R.id.tv_qjs})
    public void onViewClicked(View view) {
        playClickSound();
        switch (view.getId()) {
            case R.id.tv_qjs:
                // The switch to borrowing is not done here; the screen only posts GoBorrowBookMsg
                // on the default EventBus for whichever subscriber handles it.
                EventBus.getDefault().post(new GoBorrowBookMsg());
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Leaving the screen drops all shown results and the presenter's returnMap and stops the
        // presenter, so coming back starts empty.
        if (hidden) {
            listBeans.clear();
            HsList.clear();
            adapter.notifyDataSetChanged();
            mPresenter.returnMap.clear();
            mPresenter.onStop();
        }
    }

    @Override
    public void afiCodeState(boolean isOpen) {

    }

    @Override
    public void MutilCircBook(List<BooksBean.DataBean.ListBean> bookListBean) {

        // An empty batch counts as a total failure: the dialog closes, loading ends and the reset
        // timer restarts without touching HsList.
        if (bookListBean.size() == 0) {
            mCustomDialog.dismiss();
            isLoadData = false;
            showToast("还书失败");
            hideDownTime();
            return;
        }

        // errCount picks the toast: no failures gives the success message, all failed gives the
        // failure message, and anything between gives the mixed message; for example, 3 books with
        // 1 failure shows the mixed one.
        int errCount = 0;
        for (BooksBean.DataBean.ListBean listBean : bookListBean) {
            if (!listBean.isSuccess()) {
                errCount++;
            }
        }

        // Results are appended, not replaced, so consecutive reads build one list until a reset
        // clears it.
        HsList.addAll(bookListBean);
        adapter.replaceData(HsList);
        rcv.scrollToPosition(listBeans.size() - 1);
        isLoadData = false;
        if (errCount == 0) {
            showToast("还书成功", false);
        } else if (errCount == bookListBean.size()) {
            showToast("还书失败", true);
        } else {
            showToast("外借图书已回归", false);
        }

        hideDownTime();

        mCustomDialog.dismiss();

    }

    @Override
    public void success(String msg,BooksBean.DataBean.ListBean bookListBean) {

        // Single-book path: the one result is appended to HsList just like a batch entry.
        showToast(msg,false);
        HsList.add(bookListBean);
        adapter.replaceData(HsList);
        rcv.scrollToPosition(listBeans.size() - 1);
        isLoadData = false;

        hideDownTime();
        mCustomDialog.dismiss();
    }

    @Override
    public void noBooks() {
        isNoBook = true;
    }

    @Override
    public void onStart(Disposable disposable) {
        // Paired with the dismiss calls in the result and error callbacks; the disposable is kept
        // in mDisposables.
        isLoadData = true;
        mCustomDialog.show();
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String response) {
        mCustomDialog.dismiss();
        isLoadData = false;

        // The response is parsed as the user's loan record; its list holds the items not yet
        // returned, shown as the unreturned titles.
        UserBookJlBean userBookJlBean = new MyGson().fromJson(response, UserBookJlBean.class);

        if (userBookJlBean.isIserror()) {
            showToast(userBookJlBean.getErrormsg());
            hideDownTime();
            return;
        }

        wghBooks.clear();
        wghAdapter.notifyDataSetChanged();
        List<UserBookJlBean.DataBean.ListBean> list = userBookJlBean.getData().getList();
        // With no unreturned items the panel is hidden and the list stays empty.
        if(list.size()==0){
            hideDownTime();
            hidePop();
            return;
        }

        // Language 0 uses the Chinese template; any other language puts the count before the text
        // from ServiceTxtUtil.getEnText, so 2 items give "2 " followed by that text.
        if(SpUtils.getLanguage()==0)
            tvWgh.setText(MessageFormat.format("{0} 本书籍未归还", list.size()));
        else
            tvWgh.setText(MessageFormat.format("{0} {1}", list.size(),ServiceTxtUtil.getEnText("本书籍未归还")));

        for (UserBookJlBean.DataBean.ListBean listBean : list) {
            wghBooks.add(listBean.getItemName());
        }
        wghAdapter.notifyDataSetChanged();
        showPop();
        hideDownTime();


    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        showToast(ServiceTxtUtil.getEnText(errorMsg));
        isLoadData = false;
    }

    /**
     * Entry point for each read; ignored before the presenter exists and while a request is
     * running.
     */
    public void returnBooks(String[] books) {
        if (mPresenter == null)
            return;
        if (isLoadData)
            return;

        // An empty read always sets isNoBook, since noBookCount is at least 1 after incrementing;
        // any non-empty read resets the count.
        if (books.length == 0) {
            noBookCount++;
            if (noBookCount >= 1)
                isNoBook = true;
            return;
        } else {
            noBookCount = 0;
        }

        onTouchMsg();
        hideDownTime();
        if (isNoBook) {
            isNoBook = false;
            mPresenter.returnMap.clear();
            HsList.clear();
            adapter.replaceData(HsList);
            hidePop();
        }
        mPresenter.mutilCircBook("", books);
    }


    public void onKeyDownChild(KeyEvent keyEvent) {

    }

    class Adapter extends BaseQuickAdapter<BooksBean.DataBean.ListBean, BaseViewHolder> {

        Adapter(List<BooksBean.DataBean.ListBean> data) {
            super(mPresenter.getItemRes(), data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BooksBean.DataBean.ListBean item) {

            CornerLabelView mClv = helper.getView(R.id.label_type);
            mClv.setText1(ServiceTxtUtil.getEnText(item.getItemType()));
            // Only an item type equal to "图书" gets colorTushu; every other type gets colorQikan.
            mClv.setFillColor(item.getItemType().equals("图书")?colorTushu:colorQikan);

            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_tmh, item.getSchoolName())
                    .setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                    .setImageResource(R.id.iv_state, item.isSuccess() ? R.drawable.state_success : R.drawable.state_error);

            changeEnTxt(helper.itemView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending reset keeps the queued message from running after destroy.
        handler.removeMessages(0);
        mPresenter.onStop();
    }

    /**
     * Despite the name, this cancels any pending reset and schedules a new one 15000 ms later; for
     * example, results at 0 s and 10 s move the reset to 25 s.
     */
    private void hideDownTime() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 15 * 1000);
    }

    /**
     * Holds the fragment weakly so a pending delayed message does not keep it reachable; if the
     * fragment has been collected, the message is ignored.
     */
    static class WeakHandler extends Handler {
        private WeakReference<BookReturnFragment> weakFragment;

        public WeakHandler(BookReturnFragment fragment) {
            this.weakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakFragment != null) {
                if (weakFragment.get() != null) {
                    BookReturnFragment fragment = weakFragment.get();
                    //执行操作
                    if (msg.what == 0) {
                        fragment.mPresenter.returnMap.clear();
                        fragment.HsList.clear();
                        fragment.adapter.replaceData(fragment.HsList);
                        fragment.hidePop();
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Last width applied to vHide by either animation; -1 means showPop has never run, and 0 means
     * vHide is fully collapsed.
     */
    private int hideViewWidth = -1;

    private void showPop() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vHide.getLayoutParams();

        if (Hidewidth == -1)
            Hidewidth = layoutParams.width;

        // Shrinks vHide from its captured width to 0 over 300 ms; for example, a width of 400
        // steps down to 0, leaving hideViewWidth at 0 when done.
        ValueAnimator anim = ValueAnimator.ofInt(Hidewidth, 0);
        vHide.setPivotX(0);
        vHide.setPivotY(0);
        anim.setDuration(300);
        anim.addUpdateListener(valueAnimator -> {
            int h = (int) valueAnimator.getAnimatedValue();
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) vHide.getLayoutParams();
            layoutParams1.width = h;
            vHide.requestLayout();
            hideViewWidth = h;
        });
        ValueAnimatorUtil.resetDurationScale();
        anim.start();
    }

    private void hidePop() {
        if (hideViewWidth == -1)
            return;
        // Acts only when vHide is fully collapsed; a call made while the show animation is still
        // running, or before any show, does nothing.
        if (hideViewWidth == 0) {
            ValueAnimator anim = ValueAnimator.ofInt(0, Hidewidth);
            vHide.setPivotX(0);
            vHide.setPivotY(0);
            anim.setDuration(300);
            anim.addUpdateListener(valueAnimator -> {
                // The listener may still fire after unbind has nulled vHide.
                if(vHide==null)
                    return;
                int h = (int) valueAnimator.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vHide.getLayoutParams();
                layoutParams.width = h;
                vHide.requestLayout();
                hideViewWidth = h;
            });
            ValueAnimatorUtil.resetDurationScale();
            anim.start();
        }
    }

    static
    class WghAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        WghAdapter(List<String> data) {
            super(R.layout.item_wgh_book_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }

}
