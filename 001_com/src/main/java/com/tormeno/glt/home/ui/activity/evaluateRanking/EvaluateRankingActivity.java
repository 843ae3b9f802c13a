/*
 * Shows a ranking of users by evaluation count for the stored class, switchable between a weekly
 * and a monthly period. initView and the two tab clicks ask the presenter to load data for the
 * current type. The presenter answers through success or onError, which update loadingLayout,
 * dismiss the progress dialog and fill RankAdapter. Each ranking row nests its own TagAdapter that
 * shows that user's tag images.
 */
package com.tormeno.glt.home.ui.activity.evaluateRanking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.widget.ClassCard.ClassEvaluateRankView;
import com.tormeno.glt.home.widget.LoadingLayout;

import java.util.List;

/**
 * 乐评价排行榜
 */
public class EvaluateRankingActivity extends MVPBaseActivity<EvaluateRankingContract.View, EvaluateRankingPresenter> implements EvaluateRankingContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sl_month)
    ShadowLayout slMonth;
    @BindView(R.id.sl_week)
    ShadowLayout slWeek;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RankAdapter rankAdapter;
    // 1 = week, 2 = month
    private int type = 1;


    @Override
    public int getContentView() {
        return R.layout.activity_evaluate_ranking;
    }

    @Override
    public void initView() {
        initTitle("乐评价排行榜");
        // The week tab starts selected so the highlighted tab matches the initial type value of 1.
        slWeek.setSelected(true);
        slMonth.setSelected(false);
        // The loading status stays up until success or onError replaces it.
        loadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.loadData(type);
        // success calls rankAdapter.setNewData, so the adapter has to exist before any response is
        // delivered.
        recyclerView.setAdapter(rankAdapter = new RankAdapter());

    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String errorMsg) {
        // The dialog is dismissed here too because onViewClicked shows it before every reload, and
        // this is the failure path of that reload.
        loadingLayout.setStatus(LoadingLayout.Error);
        showToast(errorMsg);
        mCustomDialog.dismiss();
    }




    @OnClick({R.id.sl_month, R.id.sl_week})
    public void onViewClicked(View view) {
        // The dialog appears at once, but the reload only starts in setClickAnimate's end
        // callback; success or onError later dismisses it.
        mCustomDialog.show();
        setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
            @Override
            public void click() {
                // Both branches set type, swap the selected tab and reload, so the list always
                // matches the highlighted period.
                switch (view.getId()) {
                    case R.id.sl_week:
                        type = 1;
                        slWeek.setSelected(true);
                        slMonth.setSelected(false);
                        mPresenter.loadData(type);
                        break;
                    case R.id.sl_month:
                        type = 2;
                        slWeek.setSelected(false);
                        slMonth.setSelected(true);
                        mPresenter.loadData(type);
                        break;
                }
            }
        });

    }

    @Override
    public void success(List<ClassEvaluateRankView.Bean.DataBean> dataBeanList) {
        mCustomDialog.dismiss();
        // An empty list shows the empty state and leaves the adapter's previous rows untouched; a
        // non-empty list replaces them entirely.
        if (dataBeanList.size() <= 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
        } else {
            loadingLayout.setStatus(LoadingLayout.Success);
            rankAdapter.setNewData(dataBeanList);
        }
    }


    class RankAdapter extends BaseQuickAdapter<ClassEvaluateRankView.Bean.DataBean, BaseViewHolder> {


        public RankAdapter() {
            super(R.layout.item_evaluate_ranking);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassEvaluateRankView.Bean.DataBean item) {
            ImageView ivRank = helper.getView(R.id.iv_rank);
            RecyclerView recyclerView = helper.getView(R.id.tag_recycler);
            // BaseViewHolder.setGone shows a view when its flag is true: positions 0 to 2 show a
            // medal image and hide the number, later rows show only the number, e.g. position 4
            // displays "5".
            helper.setGone(R.id.tv_rank, helper.getAdapterPosition() >= 3).setText(R.id.tv_rank, (helper.getAdapterPosition() + 1) + "").setGone(R.id.iv_rank, helper.getAdapterPosition() < 3);
            if (helper.getAdapterPosition() < 3) {
                switch (helper.getAdapterPosition()) {
                    case 0:
                        ivRank.setImageResource(R.mipmap.icon_class_evaluate_rank_one);
                        break;
                    case 1:
                        ivRank.setImageResource(R.mipmap.icon_class_evaluate_rank_two);
                        break;
                    case 2:
                        ivRank.setImageResource(R.mipmap.icon_class_evaluate_rank_three);
                        break;
                }
            }

            // Each bind builds a fresh TagAdapter from the row's tag URL list, so a recycled row
            // never keeps the previous user's tags.
            TagAdapter tagAdapter = new TagAdapter(item.getTagUrlList());
            recyclerView.setAdapter(tagAdapter);
            // The count text is the evaluation count followed by a unit suffix, e.g. 12 becomes
            // "12次".
            helper.setText(R.id.tv_name, item.getUserName()).setText(R.id.tv_count, item.getEvalCount() + "次");
        }
    }

    class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public TagAdapter(List<String> data) {
            super(R.layout.item_evaluate_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView ivTag = helper.getView(R.id.iv_tag);
            // Each string in the list is loaded by Glide as an image source.
            Glide.with(mContext).load(item).into(ivTag);
            // empty_line is shown only on the first tag of a row holding more than 8 tags, e.g. 9
            // tags show it once, 8 tags never.
            helper.setGone(R.id.empty_line, getItemCount() > 8 && helper.getAdapterPosition() == 0);
        }
    }
}
