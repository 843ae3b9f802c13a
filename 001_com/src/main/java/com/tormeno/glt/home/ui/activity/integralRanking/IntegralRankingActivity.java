/*
 * Shows a points leaderboard: initView puts the screen into its loading state and asks
 * IntegralRankingPresenter for data, which answers through success or onError. success sorts the
 * received list in place by score, highest first, fills the three podium name/score views from its
 * head and passes the whole list to RankAdapter. RankAdapter hides the first three entries, so the
 * list only shows places four and onwards. The podium and the list are filled from one sorted
 * list, so both show the same order.
 */
package com.tormeno.glt.home.ui.activity.integralRanking;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.widget.ClassCard.ClassIntegralRankView;
import com.tormeno.glt.home.widget.LoadingLayout;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*积分排行榜*/
public class IntegralRankingActivity extends MVPBaseActivity<IntegralRankingContract.View, IntegralRankingPresenter> implements IntegralRankingContract.View {


    @BindView(R.id.tv_two_name)
    TextView tvTwoName;
    @BindView(R.id.tv_two_integral)
    TextView tvTwoIntegral;
    @BindView(R.id.tv_one_name)
    TextView tvOneName;
    @BindView(R.id.tv_on_integral)
    TextView tvOnIntegral;
    @BindView(R.id.tv_three_name)
    TextView tvThreeName;
    @BindView(R.id.tv_three_integral)
    TextView tvThreeIntegral;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView; success calls setNewData on it only when at least three entries arrive.
     */
    private RankAdapter rankAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_integral_ranking;
    }

    @Override
    public void initView() {
        // The loading status is set before the request so that success or onError can replace it.
        initTitle("积分排行榜");
        recyclerView.setAdapter(rankAdapter = new RankAdapter());
        loadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.loadData();
    }

    @Override
    public void onComplete(String msg) {


    }

    @Override
    public void onError(String msg) {
        loadingLayout.setStatus(LoadingLayout.Error);
        showToast(msg);
    }

    @Override
    public void success(List<ClassIntegralRankView.Bean.DataBean.ListBean> listBeans) {

        // An empty list stops here with the empty state, before sorting or filling any views.
        if (listBeans.size() <= 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);

            return;
        } else {
            loadingLayout.setStatus(LoadingLayout.Success);

        }
        //降序排序
        Collections.sort(listBeans, new Comparator<ClassIntegralRankView.Bean.DataBean.ListBean>() {
            @Override
            public int compare(ClassIntegralRankView.Bean.DataBean.ListBean o1, ClassIntegralRankView.Bean.DataBean.ListBean o2) {
                // Arguments are swapped to give descending order: for o1 "80" and o2 "95" the
                // result is positive, so 95 comes first. Each userScore must parse as a number, or
                // parseDouble throws.
                return Double.compare(Double.parseDouble(o2.getUserScore()), Double.parseDouble(o1.getUserScore()));
            }
        });
        // One or two entries fill that many podium slots and set the rest to "--" with score 0.
        switch (listBeans.size()) {
            case 0:
                tvOneName.setText("--");
                tvOnIntegral.setText("积分0");
                tvTwoName.setText("--");
                tvTwoIntegral.setText("积分0");
                tvThreeName.setText("--");
                tvThreeIntegral.setText("积分0");
                break;
            case 1:
                tvOneName.setText(listBeans.get(0).getUserName());
                tvOnIntegral.setText(MessageFormat.format("积分{0}", listBeans.get(0).getUserScore()));
                tvTwoName.setText("--");
                tvTwoIntegral.setText("积分0");
                tvThreeName.setText("--");
                tvThreeIntegral.setText("积分0");
                break;
            case 2:
                tvOneName.setText(listBeans.get(0).getUserName());
                tvOnIntegral.setText(MessageFormat.format("积分{0}", listBeans.get(0).getUserScore()));
                tvTwoName.setText(listBeans.get(1).getUserName());
                tvTwoIntegral.setText(MessageFormat.format("积分{0}", listBeans.get(1).getUserScore()));
                tvThreeName.setText("--");
                tvThreeIntegral.setText("积分0");
                break;

        }
        // Three or more entries fill every podium slot and hand the sorted list to the adapter,
        // which skips those three.
        if (listBeans.size() >= 3) {
            tvOneName.setText(listBeans.get(0).getUserName());
            tvOnIntegral.setText(MessageFormat.format("积分{0}", listBeans.get(0).getUserScore()));
            tvTwoName.setText(listBeans.get(1).getUserName());
            tvTwoIntegral.setText(MessageFormat.format("积分{0}", listBeans.get(1).getUserScore()));
            tvThreeName.setText(listBeans.get(2).getUserName());
            tvThreeIntegral.setText(MessageFormat.format("积分{0}", listBeans.get(2).getUserScore()));
            rankAdapter.setNewData(listBeans);

        }
    }

    /**
     * Shows the sorted list from its fourth entry on, with each row's rank counted from 4.
     */
    class RankAdapter extends BaseQuickAdapter<ClassIntegralRankView.Bean.DataBean.ListBean, BaseViewHolder> {

        public RankAdapter() {
            super(R.layout.item_integral_ranking);
        }

        @Override
        public int getItemCount() {
            // With three or more items, the first three are not counted: 10 items give 7 rows, and
            // exactly 3 give none.
            if (mData.size() >= 3)
                return mData.size() - 3;
            else
                return super.getItemCount();
        }

        @Override
        public ClassIntegralRankView.Bean.DataBean.ListBean getItem(int position) {
            // Shifts each row by three: row 0 reads mData index 3. Lists of three or fewer are not
            // shifted.
            if (mData.size() > 3)
                return mData.get(position + 3);
            else
                return super.getItem(position);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassIntegralRankView.Bean.DataBean.ListBean item) {
            // Adding 4 to the adapter position gives the displayed place, so row 0 shows rank 4.
            helper.setText(R.id.tv_rank, "" + (helper.getAdapterPosition() + 4))
                    .setText(R.id.tv_name, item.getUserName())
                    .setText(R.id.tv_count, "" + item.getUserScore());
        }
    }


}
