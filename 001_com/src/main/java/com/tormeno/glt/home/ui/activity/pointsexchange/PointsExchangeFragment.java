/*
 * Shows the user's points header and one of two commodity lists, switched by two tabs. It reads
 * the user from its arguments, then asks the presenter for the score and the full commodity list;
 * the presenter answers through the View callbacks, which rebuild the RecyclerView and set
 * loadingLayout's status. Tab clicks set the type field, and reloads and the refresh after a
 * reserve or cancel read it to fetch the matching list. Reserving goes through a PointExchangePop;
 * cancelling and showing an exchange code go through buttons on the reserve rows.
 */
package com.tormeno.glt.home.ui.activity.pointsexchange;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.usersearch.userinfo.UserScoreBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.pop.ExchangeEwmPop;
import com.tormeno.glt.home.widget.pop.PointExchangePop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;
import java.util.List;

/**
 * 积分兑换
 */
public class PointsExchangeFragment extends MVPBaseFragment<PointsExchangeContract.View, PointsExchangePresenter> implements PointsExchangeContract.View {
    @BindView(R.id.iv_tx)
    CircleImageView ivTx;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_hwdh)
    TextView tvHwdh;
    @BindView(R.id.tv_wdyy)
    TextView tvWdyy;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Each holds the adapter from the latest non-empty load of its list; both are replaced, not
     * updated, on every such load.
     */
    AllAdapter allAdapter;
    MyAdapter myAdapter;

    /**
     * 0 means the tv_hwdh tab with the full commodity list, 1 the tv_wdyy tab with the user's
     * reserves; it starts at 0 to match the first list request in initView.
     */
    private int type = 0;
    /**
     * Set once in initView; its barcode is sent with every presenter call.
     */
    UserInfoBean.DataBean userInfo;

    @Override
    protected int getContentRes() {
        return R.layout.fragment_points_exchange;
    }

    @Override
    protected void initView(View v) {
        // Must run first, since every later line and every callback reads userInfo.
        userInfo = (UserInfoBean.DataBean) getArguments().getSerializable("data");
        tvUserName.setText(userInfo.getUserName());
        tvClass.setText(userInfo.getUserDept());
        Glide.with(mActivity)
                .load(userInfo.getHeadImgUrl())
                .error(R.drawable.icon_mrtx)
                .into(ivTx);
        mPresenter.loadUserScore(userInfo.getUserBarCode());

        mPresenter.GetCommodityList(userInfo.getUserBarCode());

        // The reload listener repeats the request for whichever tab type currently names.
        loadingLayout.setOnReloadListener(v1 -> {
            if (type == 0) {
                mPresenter.GetCommodityList(userInfo.getUserBarCode());
            } else {
                mPresenter.GetMyReserveList(userInfo.getUserBarCode());
            }
        });
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * Called by the presenter after a reserve or cancel succeeds; the score and the open tab's
     * list are both fetched again, so the balance and each item's reserved state are read fresh
     * from the server.
     */
    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        showToast(response, false);

        mPresenter.loadUserScore(userInfo.getUserBarCode());
        if (type == 0) {
            mPresenter.GetCommodityList(userInfo.getUserBarCode());
        } else {
            mPresenter.GetMyReserveList(userInfo.getUserBarCode());
        }
    }

    @Override
    public void GetCommodityList(List<CommodityListBean.DataBean.ListBean> list) {
        // An empty list only switches loadingLayout to Empty and returns. The previous adapter
        // stays attached under the empty state.
        if (list.size() == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
            return;
        }
        // Two columns in portrait and five in landscape; a new layout manager and adapter are set
        // on each load.
        rcv.setLayoutManager(new GridLayoutManager(mActivity, CommonUtil.isPortrait() ? 2 : 5));
        rcv.setAdapter(allAdapter = new AllAdapter(list));
        // AllAdapter registers only bt_yydh as a child click, so the view here is that button and
        // position indexes the captured list.
        allAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommodityListBean.DataBean.ListBean listBean = list.get(position);
            // An item already reserved only gets a toast; no pop opens and no second reserve
            // request is sent.
            if (listBean.isReserve()) {
                showToast("预约成功", false);
                return;
            }
            // The pop is given the item's score; the lambda it receives is what sends
            // CommodityReserve for this item's OID.
            new PointExchangePop(mActivity).show(listBean.getScore(), getView(), () -> {
                mPresenter.CommodityReserve(userInfo.getUserBarCode(), listBean.getOID());
            });
        });
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    @Override
    public void GetMyReserveList(List<CommodityListBean.DataBean.ListBean> list) {
        if (list.size() == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
            return;
        }
        // One column in portrait and two in landscape.
        rcv.setLayoutManager(new GridLayoutManager(mActivity, CommonUtil.isPortrait() ? 1 : 2));
        rcv.setAdapter(myAdapter = new MyAdapter(list));
        myAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommodityListBean.DataBean.ListBean listBean = list.get(position);
            // MyAdapter registers two child buttons, so the view id picks the action.
            switch (view.getId()) {
                case R.id.bt_qxyy:
                    // On success the presenter calls onComplete, and since type is 1 on this tab,
                    // the reserve list is fetched again.
                    mPresenter.CancelCommodityReserve(userInfo.getUserBarCode(), listBean.getOID());
                    break;
                case R.id.bt_dhewm:
                    // Passes the item's ExchangeCode and the fragment's root view to
                    // ExchangeEwmPop.
                    new ExchangeEwmPop(mActivity).show(listBean.getExchangeCode(), getView());
                    break;
            }
        });
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    /**
     * Status values used here: Loading, Success for content, Empty and Error.
     */
    @Override
    public void loadListStart() {
        loadingLayout.setStatus(LoadingLayout.Loading);
    }

    @Override
    public void loadListError(String err) {
        showToast(err);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void loadUserScore(UserScoreBean.DataBean bean) {
        // The level is prefixed with V, so level 5 shows as V5; MessageFormat groups digits for
        // large numbers, so 1234 would show as V1,234 in an English locale.
        tvLevel.setText(MessageFormat.format("V{0}", bean.getLevel()));
        // Levels 0 to 3 use icon_jf_lv1, 4 to 6 lv2, 7 to 9 lv3; anything else, such as 10 or a
        // negative value, falls to lv4.
        switch (bean.getLevel()) {
            case 0:
            case 1:
            case 2:
            case 3:
                tvLevel.setBackgroundResource(R.mipmap.icon_jf_lv1);
                break;
            case 4:
            case 5:
            case 6:
                tvLevel.setBackgroundResource(R.mipmap.icon_jf_lv2);
                break;
            case 7:
            case 8:
            case 9:
                tvLevel.setBackgroundResource(R.mipmap.icon_jf_lv3);
                break;
            default:
                tvLevel.setBackgroundResource(R.mipmap.icon_jf_lv4);
                break;
        }
        tvPoints.setText(bean.getScore());
    }

    @OnClick({R.id.iv_back, R.id.tv_hwdh, R.id.tv_wdyy})
    public void onViewClicked(View view) {
        // Each tab sets type before requesting, so a later reload or post-reserve refresh targets
        // the tab now open; the two tabs swap their on and off backgrounds and text colours.
        switch (view.getId()) {
            case R.id.iv_back:
                mActivity.finish();
                break;
            case R.id.tv_hwdh:
                type = 0;
                tvHwdh.setBackgroundResource(R.drawable.bg_point_exchange_type_on);
                tvWdyy.setBackgroundResource(R.drawable.bg_point_exchange_type_off);
                tvHwdh.setTextColor(Color.parseColor("#506edc"));
                tvWdyy.setTextColor(Color.parseColor("#999999"));
                mPresenter.GetCommodityList(userInfo.getUserBarCode());
                break;
            case R.id.tv_wdyy:
                type = 1;
                tvWdyy.setBackgroundResource(R.drawable.bg_point_exchange_type_on);
                tvHwdh.setBackgroundResource(R.drawable.bg_point_exchange_type_off);
                tvWdyy.setTextColor(Color.parseColor("#506edc"));
                tvHwdh.setTextColor(Color.parseColor("#999999"));
                mPresenter.GetMyReserveList(userInfo.getUserBarCode());
                break;
        }
    }

    /**
     * Binds reserve rows: image, name, creation time and points, plus the bt_qxyy and bt_dhewm
     * buttons.
     */
    class MyAdapter extends BaseQuickAdapter<CommodityListBean.DataBean.ListBean, BaseViewHolder> {

        public MyAdapter(List<CommodityListBean.DataBean.ListBean> data) {
            super(R.layout.item_point_exchange_yy, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommodityListBean.DataBean.ListBean item) {
            CommonUtil.changeEnTxt(helper.itemView);
            ImageView photo = helper.getView(R.id.iv_photo);
            Glide.with(mActivity)
                    .load(item.getCommodityImg())
                    .into(photo);
            // Both buttons are added as child click targets here, which is what lets the listener
            // in GetMyReserveList receive their clicks.
            helper.setText(R.id.tv_name, item.getCommodityName())
                    .setText(R.id.tv_sj, ServiceTxtUtil.getEnText("时间") + ":" + item.getCreateTime())
                    .setText(R.id.tv_point, item.getScore() + ServiceTxtUtil.getEnText("积分"))
                    .addOnClickListener(R.id.bt_qxyy)
                    .addOnClickListener(R.id.bt_dhewm);
        }
    }

    /**
     * Binds commodity cards: image, name, score, the Number count and the bt_yydh reserve button.
     */
    class AllAdapter extends BaseQuickAdapter<CommodityListBean.DataBean.ListBean, BaseViewHolder> {

        public AllAdapter(List<CommodityListBean.DataBean.ListBean> data) {
            super(R.layout.item_point_exchange_dh, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommodityListBean.DataBean.ListBean item) {
            CommonUtil.changeEnTxt(helper.itemView);
            ImageView photo = helper.getView(R.id.iv_photo);
            Button yydh = helper.getView(R.id.bt_yydh);
            // Both branches set text, background and colour, so a recycled card never keeps the
            // look of the item it showed before.
            if (item.isReserve()) {
                yydh.setText(ServiceTxtUtil.getEnText("已预约"));
                yydh.setBackgroundResource(R.drawable.bt_kuang_qxyy);
                yydh.setTextColor(Color.parseColor("#2F6DFF"));
            } else {
                yydh.setText(ServiceTxtUtil.getEnText("预约兑换"));
                yydh.setBackgroundResource(R.drawable.bt_dhewm);
                yydh.setTextColor(Color.parseColor("#FFFFFF"));
            }
            Glide.with(mActivity)
                    .load(item.getCommodityImg())
                    .into(photo);
            helper.setText(R.id.tv_name, item.getCommodityName())
                    .setText(R.id.tv_point, item.getScore())
                    .setText(R.id.tv_count, String.valueOf(item.getNumber()))
                    .addOnClickListener(R.id.bt_yydh);
        }
    }
}
