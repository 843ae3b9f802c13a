/*
 * Shows one user's points history with three filter tabs and a paged list. initView reads the user
 * from the arguments, fills the header and requests page 1 of 30 rows. The presenter answers
 * through loadIntegralRecord, which replaces the list on a refresh and appends on load-more. It
 * answers through onError otherwise. The selected tab index (type) and the last loaded page
 * (pageIndex) are shared by the tab adapter, the load-more listener and the response handler.
 * Every request uses a page size of 30, the same number each "< 30" check compares against.
 */
package com.tormeno.glt.home.ui.activity.integralrecord;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class IntegralRecordFragment extends MVPBaseFragment<IntegralRecordContract.View, IntegralRecordPresenter> implements IntegralRecordContract.View {


    @BindView(R.id.iv_tx)
    CircleImageView ivTx;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.rcv_type)
    RecyclerView rcvType;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    RecordAdapter recordAdapter;

    UserInfoBean.DataBean userInfo;
    /**
     * The last page loaded successfully. It is reset to 1 on refresh and raised only after a
     * load-more page arrives.
     */
    private int pageIndex = 1;

    /**
     * Passed to RecordAdapter as its initial data. The load-more check reads its size.
     */
    List<IntegralRecordBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Selected tab index 0–2. It is sent as scoreType and compared with row positions to highlight
     * a tab.
     */
    private int type;

    @Override
    protected int getContentRes() {
        return R.layout.fragment_integra_record;
    }

    @Override
    protected void initView(android.view.View view) {
        userInfo = (UserInfoBean.DataBean) getArguments().getSerializable("data");
        // Without user info the method stops, so no header, listeners or request are set up.
        if (userInfo == null)
            return;
        tvUserName.setText(userInfo.getUserName());
        tvClass.setText(userInfo.getUserDept());
        tvPoints.setText(userInfo.getTotalScore());
        List<String> types = new ArrayList<>();
        types.add(ServiceTxtUtil.getEnText("全部"));
        types.add(ServiceTxtUtil.getEnText("收入"));
        types.add(ServiceTxtUtil.getEnText("支出"));
        rcvType.setLayoutManager(new GridLayoutManager(mActivity, 3));
        Adapter adapter = new Adapter(types);
        rcvType.setAdapter(adapter);
        // Choosing a tab stores its index, redraws the tabs and reloads page 1 as a refresh for
        // that filter.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            type = position;
            adapter.notifyDataSetChanged();
            mPresenter.loadIntegralRecord(userInfo.getUserBarCode(), 1, 30, String.valueOf(type), true);
        });

        rcv.setLayoutManager(CommonUtil.isPortrait() ? new LinearLayoutManager(mActivity) : new GridLayoutManager(mActivity, 2));
        rcv.setAdapter(recordAdapter = new RecordAdapter(listBeans));
        recordAdapter.setOnLoadMoreListener(() -> {
            // Fewer than 30 rows means the first page was already short, so no next page is asked
            // for. Otherwise the page after pageIndex is requested: after page 1, page 2.
            if (listBeans.size() < 30) {
                recordAdapter.loadMoreEnd();
            } else {
                mPresenter.loadIntegralRecord(userInfo.getUserBarCode(), pageIndex + 1, 30, String.valueOf(type), false);
            }
        }, rcv);
        // Retrying from the error state reloads the first page of the current filter.
        loadingLayout.setOnReloadListener(view1 -> {
            mPresenter.loadIntegralRecord(userInfo.getUserBarCode(), 1, 30, String.valueOf(type), true);
        });
        mPresenter.loadIntegralRecord(userInfo.getUserBarCode(), 1, 30, String.valueOf(type), true);
    }


    @Override
    public void onError(String msg) {
        // A failure during load-more only marks that load as failed and keeps the list on screen.
        // Any other failure switches to the error state.
        if (recordAdapter != null && recordAdapter.isLoading()) {
            recordAdapter.loadMoreFail();
            return;
        }
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes the hosting activity.
        mActivity.finish();
    }


    @Override
    public void loadIntegralRecord(List<IntegralRecordBean.DataBean.ListBean> listBeans, boolean isRefresh) {

        // A refresh reports Success or Empty depending on whether any rows came back.
        if (isRefresh) {
            pageIndex = 1;
            recordAdapter.replaceData(listBeans);
            // Reopens load-more, which an earlier short page may have ended.
            recordAdapter.loadMoreComplete();
            // A page shorter than 30 rows is the last one, so load-more is ended.
            if (listBeans.size() < 30) {
                recordAdapter.loadMoreEnd();
            }
            if (listBeans.size() > 0) {
                loadingLayout.setStatus(LoadingLayout.Success);
            } else {
                loadingLayout.setStatus(LoadingLayout.Empty);
            }
        } else {
            // For example, a second page with 12 rows ends load-more. A full 30 rows leaves it
            // open.
            if (listBeans.size() < 30) {
                recordAdapter.loadMoreEnd();
            } else {
                recordAdapter.loadMoreComplete();
            }
            // Counts the page only once it has arrived, so a failed load-more requests the same
            // page again.
            pageIndex++;
            recordAdapter.addData(listBeans);
        }
    }

    class RecordAdapter extends BaseQuickAdapter<IntegralRecordBean.DataBean.ListBean, BaseViewHolder> {

        public RecordAdapter(List<IntegralRecordBean.DataBean.ListBean> data) {
            super(R.layout.item_integral_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralRecordBean.DataBean.ListBean item) {
            // Score text comes from getScore with its sign added. isGet picks the colour for gains
            // or deductions.
            helper.setText(R.id.tv_title, item.getTypeName())
                    .setText(R.id.tv_sj, item.getCreateTime())
                    .setText(R.id.tv_score, item.getScore())
                    .setTextColor(R.id.tv_score, getResources().getColor(item.isGet()? R.color.color_a4a: R.color.grey6));
        }
    }

    /**
     * Renders the three filter tabs. The one whose position equals type gets the accent colour and
     * a visible bar.
     */
    class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public Adapter(List<String> data) {
            super(R.layout.item_integral_recored_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvType = helper.getView(R.id.tv_type);
            android.view.View bar = helper.getView(R.id.v_bar);
            tvType.setText(item);
            if (helper.getAdapterPosition() == type) {
                tvType.setTextColor(getResources().getColor(R.color.color_7db));
                bar.setVisibility(android.view.View.VISIBLE);
            } else {
                tvType.setTextColor(getResources().getColor(R.color.grey3));
                bar.setVisibility(android.view.View.GONE);
            }
        }
    }
}
