/*
 * Shows the outcome of one borrow/return session at a cabinet. It takes the scanned RFID tags for
 * borrowed and returned books from the launching intent and asks the presenter to borrow and
 * return them. It then lists every book the server reported, plus a red placeholder row for each
 * scanned tag the server did not report. Borrowing takes two steps: getBooksByRFID first resolves
 * tags to barcodes, then loadBookByRFID calls borrow, while the return request goes out at once.
 * Each finished request lands in getMutilCircBookResult, which appends to one shared list, and a
 * ten-second countdown closes the screen unless it is stopped first.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.driftCabinet.contract.BorrowReturnInfoContract;
import com.tormeno.glt.home.ui.activity.driftCabinet.presenter.BorrowReturnInfoPresenter;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.readerScanManager.Antenna;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BorrowReturnInfoActivity extends MVPBaseActivity<BorrowReturnInfoContract.View, BorrowReturnInfoPresenter> implements BorrowReturnInfoContract.View {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rcv_book)
    RecyclerView rcvBook;
    @BindView(R.id.tv_borrow_query)
    TextView tvBorrowQuery;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_user_bar_code)
    TextView tvUserBarCode;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    private BorrowReturnInfoAdapter borrowReturnInfoAdapter;
    private CountDownTimer countDownTimer;
    private UserInfoBean.DataBean userInfoBean;
    /**
     * Tags the presenter passed to loadBookByRFID in its map. getDifferent labels an unmatched tag
     * found here as "未知" rather than as a failed borrow or return. Entries are only added, never
     * cleared.
     */
    private Map<String, String> notFormatMap = new HashMap<>();
    /**
     * Rows shown in the list. Both requests append to it, so borrow and return results appear
     * together in the order they arrive.
     */
    private List<BooksBean.DataBean.ListBean> borrowReturnBookList;

    public ArrayList<Antenna> borrowList;
    public ArrayList<Antenna> returnList;
    private boolean isAdmin = false;
    /**
     * Number of result callbacks expected before the summary toast is spoken. It is 2 when both
     * lists are non-empty and 1 when only one is, and it is set only for non-admin users.
     */
    private int requestCount = 0;
    /**
     * Result callbacks received so far; it is compared with requestCount after each one.
     */
    private int requestNum = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_borrow_return_info;
    }

    @Override
    public void initView() {
        isShowBack = false;
        // The user bean and both lists are read here and dereferenced below, so the launching
        // intent must supply all three.
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        userInfoBean = (UserInfoBean.DataBean) getIntent().getSerializableExtra("userInfoBean");
        returnList = getIntent().getParcelableArrayListExtra("returnList");
        borrowList = getIntent().getParcelableArrayListExtra("borrowList");
        borrowReturnBookList = new ArrayList<>();
        initAdapter();
        tvUserBarCode.setText(userInfoBean.getUserBarCode());
        tvUserName.setText(userInfoBean.getUserName());
        // Ten-second timer ticking once per second. The label shows whole seconds left (9999 ms
        // left shows 9), and the activity closes at the end unless onStop or the exit button
        // cancels the timer.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvTime != null)
                    tvTime.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
        showBorrowOrReturnNum();
        // With nothing scanned, no request is made and the page shows the empty state.
        if (borrowList.size() > 0 || returnList.size() > 0) {
            borrowAndReturnRequest();
        } else {
            loadingLayout.setStatus(LoadingLayout.Empty);
        }

    }

    /**
     * For non-admin users this sets the tip text and the number of expected results. For admins
     * the tip is hidden and requestCount stays 0. When both lists are empty, the toast speaks
     * whatever text the tip already had.
     */
    public void showBorrowOrReturnNum() {
        if (!isAdmin) {
            //设置提示
            tvTip.setVisibility(View.VISIBLE);
            if (borrowList.size() > 0 && returnList.size() > 0) {
                requestCount = 2;
                tvTip.setText("您本次借出" + borrowList.size() + "本图书，归还" + returnList.size() + "本图书");
            } else if (borrowList.size() > 0) {
                requestCount = 1;
                tvTip.setText("您本次借出" + borrowList.size() + "本图书");
            } else if (returnList.size() > 0) {
                requestCount = 1;
                tvTip.setText("您本次归还" + returnList.size() + "本图书");
            } else {
                showToast(tvTip.getText().toString(), false);
            }
        } else {
            tvTip.setVisibility(View.GONE);
        }
    }

    //借还多个书籍
    public void borrowAndReturnRequest() {
        loadingLayout.setStatus(LoadingLayout.Loading);
        // Borrowing runs only for non-admin users; the presenter resolves the tags and answers
        // through loadBookByRFID.
        if (!isAdmin) {//借阅
            mPresenter.getBooksByRFID(borrowList);//获取借阅书籍条形码
        }
        //归还
        StringBuilder itemRfids = new StringBuilder();
        for (Antenna antenna : returnList) {
            itemRfids.append(antenna.getUidStr()).append("|");
        }
        mPresenter.returnBook(itemRfids.toString());
    }


    public void initAdapter() {
        borrowReturnInfoAdapter = new BorrowReturnInfoAdapter();
        rcvBook.setLayoutManager(new LinearLayoutManager(mContext));
        borrowReturnInfoAdapter.setEmptyView(R.layout.rcv_empty_page, rcvBook);
        rcvBook.setAdapter(borrowReturnInfoAdapter);
    }

    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String msg) {
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void loadBookByRFID(List<BooksBean.DataBean.ListBean> result, Map<String, String> notFormatMap) {
        //借书
        this.notFormatMap.putAll(notFormatMap);
        StringBuilder itemBarcodes = new StringBuilder();
        for (BooksBean.DataBean.ListBean bookBean : result) {
            itemBarcodes.append(bookBean.getItemBarcode()).append("|");
        }
        mPresenter.borrow(userInfoBean.getUserBarCode(), itemBarcodes.toString());
    }


    @Override
    public void getMutilCircBookResult(int mutilcircCode, List<BooksBean.DataBean.ListBean> result) {
        loadingLayout.setStatus(LoadingLayout.Success);
        requestNum++;
        if (mutilcircCode == 4) {
            getDifferent(mutilcircCode, borrowList, result);
        } else {
            getDifferent(mutilcircCode, returnList, result);
        }
        //更新列表
        borrowReturnInfoAdapter.setNewData(borrowReturnBookList);
        if (requestNum == requestCount)
            showToast(tvTip.getText().toString(), false);
    }

    //得出记录中不同的值
    public void getDifferent(int type, ArrayList<Antenna> rfidList, List<BooksBean.DataBean.ListBean> result) {
        Map<String, String> rfidMap = new HashMap<>();
        for (BooksBean.DataBean.ListBean data : result) {
            if (type == 5) {
                //还书标志
                data.setItemCircState(1);
            }
            borrowReturnBookList.add(data);
            rfidMap.put(data.getItemRFID(), data.getItemRFID());
        }
        for (Antenna antenna : rfidList) {
            //判断rfid是否在查询到的表数据中
            if (!rfidMap.containsKey(antenna.getUidStr())) {
                BooksBean.DataBean.ListBean nullData = new BooksBean.DataBean.ListBean();
                if (notFormatMap.containsKey(antenna.getUidStr())) {
                    nullData.setItemType("未知");
                } else {
                    if (type == 4) {
                        nullData.setItemType("借书");
                    } else if (type == 5) {
                        nullData.setItemType("还书");
                    }
                }
                nullData.setItemBarcode(antenna.getUidStr());
                borrowReturnBookList.add(nullData);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once the timer is cancelled here, the screen no longer closes itself after leaving the
        // foreground.
        countDownTimer.cancel();
    }

    @OnClick({R.id.tv_borrow_query, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_borrow_query:
                // The query button opens the borrowing query for the same user and closes this
                // screen; the exit button stops the timer and closes it.
                setClickAnimate(view, () -> {
                    Intent intent = new Intent(mContext, BorrowQueryActivity.class);
                    intent.putExtra("userInfoBean", userInfoBean);
                    startActivity(intent);
                    finish();
                });
                break;
            case R.id.tv_exit:
                setClickAnimate(view, () -> {
                    countDownTimer.cancel();
                    finish();
                });
                break;
        }
    }

    /**
     * Renders one row per book, choosing the texts and colour from itemType. The three placeholder
     * kinds are red with a failure title. Real books show their name, in orange with "归还" when
     * circulation state is 1, otherwise in the counter colour with "外借". For placeholders the
     * barcode column shows the tag UID.
     */
    static class BorrowReturnInfoAdapter extends BaseQuickAdapter<BooksBean.DataBean.ListBean, BaseViewHolder> {
        public BorrowReturnInfoAdapter() {
            super(R.layout.item_borrow_return_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, BooksBean.DataBean.ListBean item) {
            int color = ContextCompat.getColor(mContext, R.color.bg_red);
            String status = "外借";
            switch (item.getItemType()) {
                case "未知":
                    status = "未转换";
                    color = ContextCompat.getColor(mContext, R.color.bg_red);
                    helper.setText(R.id.tv_book_name, "未转换");
                    helper.setText(R.id.tv_return_date, "外借");
                    break;
                case "借书":
                    color = ContextCompat.getColor(mContext, R.color.bg_red);
                    helper.setText(R.id.tv_book_name, "借书失败");
                    helper.setText(R.id.tv_return_date, status);
                    break;
                case "还书":
                    status = "归还";
                    color = ContextCompat.getColor(mContext, R.color.bg_red);
                    helper.setText(R.id.tv_book_name, "还书失败");
                    helper.setText(R.id.tv_return_date, status);
                    break;
                default:
                    if (item.getItemCircState() == 1) {
                        status = "归还";
                        color = Color.parseColor("#EA9C00");
                    } else {
                        color = ContextCompat.getColor(mContext, R.color.color_counter_rgrs);
                    }
                    helper.setText(R.id.tv_book_name, item.getItemName());
                    helper.setText(R.id.tv_return_date, status);
                    break;
            }
            helper.setText(R.id.tv_rfid, item.getItemBarcode());
            helper.setTextColor(R.id.tv_book_name, color);
            helper.setTextColor(R.id.tv_rfid, color);
            helper.setTextColor(R.id.tv_return_date, color);
        }
    }

}
