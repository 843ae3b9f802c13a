/*
 * Shows the logged-in user's borrowed books in a paged list of 30 per page and closes itself after
 * a 10-second countdown or when the exit button is pressed. initView reads the user and builds the
 * adapter, which requests page 1 through the presenter. The presenter returns JSON to userBook. A
 * first load replaces the list, and a load-more appends the next page. pageIndex advances only
 * after a page is successfully appended.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.driftCabinet.BorrowQueryAdapter;
import com.tormeno.glt.home.ui.activity.driftCabinet.contract.BorrowQueryContract;
import com.tormeno.glt.home.ui.activity.driftCabinet.presenter.BorrowQueryPresenter;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BorrowQueryActivity extends MVPBaseActivity<BorrowQueryContract.View, BorrowQueryPresenter> implements BorrowQueryContract.View {


    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.rcv_book)
    RecyclerView rcvBook;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_user_bar_code)
    TextView tvUserBarCode;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    private BorrowQueryAdapter borrowQueryAdapter;
    /**
     * This holds only the most recently received page, not every row shown, and its size decides
     * whether another page may exist.
     */
    private List<BooksBean.DataBean.ListBean> borrowBookList = new ArrayList<>();
    private UserInfoBean.DataBean userInfoBean;
    /**
     * This is the index of the last page that loaded successfully; load-more asks for pageIndex +
     * 1.
     */
    private int pageIndex = 1;

    private CountDownTimer countDownTimer;

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    @Override
    public int getContentView() {
        return R.layout.activity_borrow_query;
    }

    /**
     * 初始化Views
     */
    @Override
    public void initView() {
        isShowBack = false;

        //用户信息
        userInfoBean = (UserInfoBean.DataBean) getIntent().getSerializableExtra("userInfoBean");
        initAdapter();
        tvUserBarCode.setText(userInfoBean.getUserBarCode());
        tvUserName.setText(userInfoBean.getUserName());

        // The countdown runs 10 s with a tick each second that shows the remaining seconds. It
        // isn't reset by scrolling, so the screen closes 10 s after opening.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvTime != null) {
                    tvTime.setText(String.valueOf((millisUntilFinished) / 1000));
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    public void initAdapter() {
        borrowQueryAdapter = new BorrowQueryAdapter();
        rcvBook.setLayoutManager(new LinearLayoutManager(mContext));
        rcvBook.setAdapter(borrowQueryAdapter);
        borrowQueryAdapter.setEmptyView(R.layout.rcv_empty_page, rcvBook);
        borrowQueryAdapter.setOnLoadMoreListener(() -> {
            //加载下一页借阅图书
            if (borrowBookList.size() < 30) {
                borrowQueryAdapter.loadMoreEnd();
                return;
            }
            mPresenter.loadUserBook(pageIndex + 1, 30, userInfoBean.getUserBarCode(), false);
        }, rcvBook);

        loadingLayout.setOnReloadListener(view -> {
            // A reload after an error requests page 1 with isFirst true. userBook then resets
            // pageIndex to 1 and replaces the list.
            mPresenter.loadUserBook(1, 30, userInfoBean.getUserBarCode(), true);
        });

        //加载中
        loadingLayout.setStatus(LoadingLayout.Loading);
        // The first load sets isFirst, so userBook replaces the data and resets pageIndex.
        mPresenter.loadUserBook(1, 30, userInfoBean.getUserBarCode(), true);
    }

    @Override
    public void onStart(Disposable d) {
        mDisposables.add(d);
    }

    @Override
    public void onComplete(String result) {

    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    /**
     * 已借图书
     */
    @Override
    public void userBook(String result, boolean isFirst) {
        BooksBean userBookBean = new MyGson().fromJson(result, BooksBean.class);
        // A response with the error flag keeps the previous page. Otherwise borrowBookList becomes
        // just the new page.
        borrowBookList = userBookBean.isIserror() ? borrowBookList : userBookBean.getData().getList();
        if (isFirst) {
            if (userBookBean.isIserror()) {
                showToast(userBookBean.getErrormsg());
                loadingLayout.setStatus(LoadingLayout.Error);
                return;
            }
            pageIndex = 1;
            //显示已借图书
            borrowQueryAdapter.replaceData(borrowBookList);
            // A first page shorter than 30 rows means there is nothing more to load.
            if (borrowBookList.size() < 30) {
                borrowQueryAdapter.loadMoreEnd();
            }
            loadingLayout.setStatus(LoadingLayout.Success);
        } else {
            if (userBookBean.isIserror()) {
                borrowQueryAdapter.loadMoreFail();
                showToast(userBookBean.getErrormsg());
            } else {
                // A full page of 30 may be followed by more, so loadMoreComplete lets the adapter
                // ask again.
                if (borrowBookList.size() < 30) {
                    borrowQueryAdapter.loadMoreEnd();
                } else {
                    borrowQueryAdapter.loadMoreComplete();
                }
                // A failed load-more leaves pageIndex unchanged, so the next attempt asks for the
                // same page.
                pageIndex++;
                //显示已借图书
                borrowQueryAdapter.addData(borrowBookList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a pending onFinish from calling finish after the activity is
        // destroyed.
        countDownTimer.cancel();
    }


    @OnClick({R.id.tv_exit})
    public void onViewClicked(View view) {
        // The timer is cancelled inside the click animation callback, just before finish, so it
        // can't fire during the animation exit.
        if (view.getId() == R.id.tv_exit) {
            setClickAnimate(view, () -> {
                countDownTimer.cancel();
                finish();
            });
        }
    }
}
