/*
 * Shows the signed-in user's bill screen with a header of name, class, score and balance, and two
 * switchable, paged lists: an integral bill (rcvJfzd) and a transaction bill (rcvJyzd). initView
 * starts a fixed chain: user info and balance, then the platform list, then page 1 of the integral
 * bill; a failure in either of the first two closes the screen. Tab clicks, the date dialog and
 * the filter dialog reset the shared page counter and ask the presenter for page 1 again, and the
 * view callbacks either replace or append rows. Both lists treat a response of fewer than 30 rows
 * as the last page.
 */
package com.tormeno.glt.home.ui.activity.mybill;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.DateSelectDialog;
import com.tormeno.glt.home.widget.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends MVPBaseActivity<MyBillContract.View, MyBillPresenter> implements MyBillContract.View {
    /**
     * Shared by both lists: the last page loaded for the list now shown. It is set to 1 on every
     * fresh query and raised by one after each appended page, so switching tabs always starts
     * again from page 1.
     */
    int page = 1;
    @BindView(R.id.rcv_jfzd)
    RecyclerView rcvJfzd;
    @BindView(R.id.rcv_jyzd)
    RecyclerView rcvJyzd;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_coin_name)
    TextView tvCoinName;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.tv_jfzd)
    TextView tvJfzd;
    @BindView(R.id.v_jfzd)
    View vJfzd;
    @BindView(R.id.tv_jyzd)
    TextView tvJyzd;
    @BindView(R.id.v_jyzd)
    View vJyzd;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_search_type)
    TextView tvSearchType;
    IntegraBillAdapter integraBillAdapter;
    /**
     * Given to integraBillAdapter as its data; the load-more listener reads this list's size to
     * decide whether another page can exist.
     */
    List<IntegralBillBean.DataBean.ListBean> integraBillList = new ArrayList<>();
    TransactionBillAdapter transactionBillAdapter;
    List<TransactionBillBean.DataBean.ListBean> transactionBillList = new ArrayList<>();
    int showType;// 现在显示的是积分账单还是交易账单
    DateSelectDialog dateSelectDialog;
    ListDialog listDialog;
    /**
     * "-100" is also the id of the "all" entry that GetPlatformList puts first in platforms, and
     * it is sent to the server as PlatformOid.
     */
    String platformOid = "-100";// 平台id
    String currencyDetailType = "-100";//全部-100 收入：1   支出：2
    /**
     * Empty until GetPlatformList succeeds, then holds the "all" entry followed by one entry per
     * platform; the tv_jfzd click checks for emptiness to tell whether the platforms have loaded.
     */
    List<ListDialog.ListBean> platforms = new ArrayList<>();
    /**
     * Filled in initView with three entries whose ids match the values noted on
     * currencyDetailType; the tv_jyzd click resets the filter to entry 0.
     */
    List<ListDialog.ListBean> currencyDetails = new ArrayList<>();
    /**
     * Taken from the "data" intent extra; every presenter request uses its user id, so initView
     * needs this extra to be present.
     */
    UserInfoBean.DataBean userInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_my_bill;
    }

    /**
     * Hold the placeholder labels until a range is chosen. The presenter compares sTime and eTime
     * to these exact strings and sends an empty string instead, so any change here must also be
     * made there.
     */
    private String start = "开始时间", end = "结束时间";

    @Override
    public void initView() {
        userInfo = (UserInfoBean.DataBean) getIntent().getSerializableExtra("data");
        currencyDetails.add(new ListDialog.ListBean("-100", ServiceTxtUtil.getEnText("全部")));
        currencyDetails.add(new ListDialog.ListBean("1", ServiceTxtUtil.getEnText("收入")));
        currencyDetails.add(new ListDialog.ListBean("2", ServiceTxtUtil.getEnText("支出")));
        tvStartTime.setText(start);
        tvEndTime.setText(end);
        //筛选时间
        dateSelectDialog = new DateSelectDialog(mContext, (startDate, endDate) -> {
            tvStartTime.setText(startDate);
            tvEndTime.setText(endDate);
            start = startDate;
            end = endDate;
            if (showType == 0) {
                page = 1;
                mPresenter.GetIntegralBillBeanList(userInfo.getUserID(), 1, platformOid, start, end);
            } else {
                page = 1;
                mPresenter.GetTransactionBillBeanList(userInfo.getUserID(), 1, currencyDetailType, start, end);
            }
            dateSelectDialog.dismiss();
        });
        // tag tells which list was passed to setData: 0 means platforms and 1 means
        // currencyDetails. Any other tag only changes the label and sends no request.
        listDialog = new ListDialog(mContext, (position, listBean, tag) -> {
            tvSearchType.setText(listBean.getName());
            if (tag == 0) {
                platformOid = listBean.getId();
                page = 1;
                mPresenter.GetIntegralBillBeanList(userInfo.getUserID(), 1, platformOid, start, end);
            } else if (tag == 1) {
                currencyDetailType = listBean.getId();
                page = 1;
                mPresenter.GetTransactionBillBeanList(userInfo.getUserID(), 1, currencyDetailType, start, end);
            }
        });
        //积分账单
        rcvJfzd.setLayoutManager(CommonUtil.isPortrait() ? new LinearLayoutManager(mContext) : new GridLayoutManager(mContext, 2));
        rcvJfzd.setAdapter(integraBillAdapter = new IntegraBillAdapter(integraBillList));
        integraBillAdapter.setEmptyView(R.layout.rcv_empty_page, rcvJfzd);

        // With fewer than 30 rows loaded, the first page was already short, so paging stops.
        // Otherwise page + 1 is requested and page only advances once that response arrives.
        // Example: 30 rows on page 1 leads to a request for page 2.
        integraBillAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (integraBillList.size() < 30) {
                    integraBillAdapter.loadMoreEnd();
                } else {
                    mPresenter.GetIntegralBillBeanList(userInfo.getUserID(), page + 1, platformOid, start, end);
                }
            }
        }, rcvJfzd);
        //交易账单
        rcvJyzd.setLayoutManager(CommonUtil.isPortrait() ? new LinearLayoutManager(mContext) : new GridLayoutManager(mContext, 2));
        rcvJyzd.setAdapter(transactionBillAdapter = new TransactionBillAdapter(transactionBillList));

        transactionBillAdapter.setEmptyView(R.layout.rcv_empty_page, rcvJyzd);
        transactionBillAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (transactionBillList.size() < 30) {
                    transactionBillAdapter.loadMoreEnd();
                } else {
                    mPresenter.GetTransactionBillBeanList(userInfo.getUserID(), page + 1, currencyDetailType, start, end);
                }
            }
        }, rcvJyzd);
        // Starts the load chain; the integral bill is not requested here but after the platform
        // list arrives.
        mPresenter.GetUserInfoAndBalance(userInfo.getUserID());
    }

    @OnClick({R.id.tv_jfzd, R.id.tv_jyzd, R.id.tv_search_type, R.id.tv_start_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jfzd:
                showType = 0;
                rcvJfzd.setVisibility(View.VISIBLE);
                rcvJyzd.setVisibility(View.GONE);
                tvJfzd.setTextColor(getResources().getColor(R.color.textBlue));
                vJfzd.setBackgroundResource(R.color.textBlue);
                tvJyzd.setTextColor(getResources().getColor(R.color.grey3));
                vJyzd.setBackgroundResource(R.color.transtion);
                // No platforms yet means GetPlatformList has not answered. The filter is reset to
                // "all" and the request is skipped, because that callback loads the integral bill
                // itself.
                if (platforms.isEmpty()) {
                    tvSearchType.setText(ServiceTxtUtil.getEnText("全部"));
                    platformOid = "-100";
                    break;
                }
                // Entry 0 is the "all" entry that GetPlatformList adds first.
                tvSearchType.setText(platforms.get(0).getName());
                platformOid = platforms.get(0).getId();
                page = 1;
                mPresenter.GetIntegralBillBeanList(userInfo.getUserID(), 1, platformOid, start, end);
                break;
            case R.id.tv_jyzd:
                showType = 1;
                rcvJfzd.setVisibility(View.GONE);
                rcvJyzd.setVisibility(View.VISIBLE);
                tvJfzd.setTextColor(getResources().getColor(R.color.grey3));
                vJfzd.setBackgroundResource(R.color.transtion);
                tvJyzd.setTextColor(getResources().getColor(R.color.textBlue));
                vJyzd.setBackgroundResource(R.color.textBlue);
                tvSearchType.setText(currencyDetails.get(0).getName());
                currencyDetailType = currencyDetails.get(0).getId();
                page = 1;
                mPresenter.GetTransactionBillBeanList(userInfo.getUserID(), 1, currencyDetailType, start, end);
                break;
            case R.id.tv_search_type:
                // The list and tag passed here come back through the listDialog callback and
                // decide which filter field is updated.
                if (showType == 0) {
                    listDialog.setData(platforms, 0);
                } else {
                    listDialog.setData(currencyDetails, 1);
                }
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                dateSelectDialog.show();
                break;
        }
    }

    @Override
    public void onComplete(String msg) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void getUserInfoAndBalance(String msg, UserInfoAndBalanceBean.DataBean userData) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            finish();
        } else {
            if (userData != null) {
                // This local userInfo shadows the field of the same name; it only feeds the header
                // text.
                UserInfoAndBalanceBean.DataBean.UserInfo userInfo = userData.getUserInfo();
                tvName.setText(userInfo.getUserName());
                tvClass.setText(userInfo.getClassName());
                tvJifen.setText(userData.getTotalScore());
                tvYue.setText(userData.getMoney());
                tvCoinName.setText(userData.getCurrencyName());
                mPresenter.GetPlatformList();
            }
        }
    }

    @Override
    public void GetPlatformList(String msg, List<PlatformListBean.DataBean> platformList) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            finish();
        } else {
            platforms.add(new ListDialog.ListBean("-100", ServiceTxtUtil.getEnText("全部")));
            for (PlatformListBean.DataBean dataBean : platformList) {
                platforms.add(new ListDialog.ListBean(dataBean.getOid(), dataBean.getPlatformName()));
            }
            mPresenter.GetIntegralBillBeanList(userInfo.getUserID(), page, platformOid, start, end);
        }
    }

    @Override
    public void GetIntegralBillBeanList(boolean isFrist, String msg, List<IntegralBillBean.DataBean.ListBean> integralBillBeanList) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            if (!isFrist) {
                integraBillAdapter.loadMoreFail();
            }
        } else {
            if (isFrist) {
                integraBillAdapter.replaceData(integralBillBeanList);
                if (integralBillBeanList.size() < 30) {
                    integraBillAdapter.loadMoreEnd();
                } else {
                    integraBillAdapter.loadMoreComplete();
                }
                page = 1;
            } else {
                integraBillAdapter.addData(integralBillBeanList);
                if (integralBillBeanList.size() < 30) {
                    integraBillAdapter.loadMoreEnd();
                } else {
                    integraBillAdapter.loadMoreComplete();
                }
                page++;
            }
        }
    }

    @Override
    public void GetTransactionBillBeanList(boolean isFrist, String msg, List<TransactionBillBean.DataBean.ListBean> transactionBillBean) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            if (!isFrist) {
                transactionBillAdapter.loadMoreFail();
            }
        } else {
            if (isFrist) {
                transactionBillAdapter.replaceData(transactionBillBean);
                if (transactionBillBean.size() < 30) {
                    transactionBillAdapter.loadMoreEnd();
                } else {
                    transactionBillAdapter.loadMoreComplete();
                }
                page = 1;
            } else {
                transactionBillAdapter.addData(transactionBillBean);
                if (transactionBillBean.size() < 30) {
                    transactionBillAdapter.loadMoreEnd();
                } else {
                    transactionBillAdapter.loadMoreComplete();
                }
                page++;
            }
        }
    }

    /**
     * Binds one integral-bill row: description, time and score text from each item.
     */
    class IntegraBillAdapter extends BaseQuickAdapter<IntegralBillBean.DataBean.ListBean, BaseViewHolder> {

        public IntegraBillAdapter(List<IntegralBillBean.DataBean.ListBean> data) {
            super(R.layout.item_my_bill_jfzd, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralBillBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getDescription())
                    .setText(R.id.tv_time, item.getCreateTime())
                    .setText(R.id.tv_jifen, item.getUserScore());
        }
    }

    class TransactionBillAdapter extends BaseQuickAdapter<TransactionBillBean.DataBean.ListBean, BaseViewHolder> {

        public TransactionBillAdapter(List<TransactionBillBean.DataBean.ListBean> data) {
            super(R.layout.item_my_bill_jyzd, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TransactionBillBean.DataBean.ListBean item) {
            // When the image fails to load, the item shows img_bill_defalut. The goods title, if
            // present, is shown in brackets after the description.
            Glide.with(mContext).load(item.getGoodsInfo().getImage()).error(R.mipmap.img_bill_defalut).into((ImageView) helper.getView(R.id.iv_img));
            String name;
            if (TextUtils.isEmpty(item.getGoodsInfo().getTitle())) {
                name = "";
            } else {
                // Example: description "Buy" with title "Pen" displays "Buy(Pen)"; an empty title
                // displays just "Buy".
                name = ("(" + item.getGoodsInfo().getTitle() + ")");
            }
            helper.setText(R.id.tv_name, item.getDescription() + name)
                    .setText(R.id.tv_time, item.getCreateTime())
                    .setText(R.id.tv_jifen, item.getMoney())
                    .setText(R.id.tv_yue, "余额:" + item.getBalance());
        }
    }
}
