/*
 * Shows the online borrowing-user ranking as a podium of three plus a scrolling list. Once the
 * view is built it sets a vertical layout and asks the presenter for the ranking. The presenter
 * calls back onlineborrowuserrink with the entries in rank order. The first three entries fill the
 * six podium text fields, and every later entry goes to a new adapter whose rows number themselves
 * from 4.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking.peopleranking;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线借阅用户排行
 */

public class PeopleRankingFragment extends MVPBaseFragment<PeopleRankingContract.View, PeopleRankingPresenter> implements PeopleRankingContract.View {

    @BindView(R.id.tv_name_two)
    MarqueeTextView tvNameTwo;
    @BindView(R.id.tv_count_two)
    MarqueeTextView tvCountTwo;
    @BindView(R.id.tv_name_one)
    MarqueeTextView tvNameOne;
    @BindView(R.id.tv_count_one)
    MarqueeTextView tvCountOne;
    @BindView(R.id.tv_name_three)
    MarqueeTextView tvNameThree;
    @BindView(R.id.tv_count_thress)
    MarqueeTextView tvCountThress;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    @Override
    protected int getContentRes() {
        return R.layout.fragment_chinese_online_ranking_people;
    }

    @Override
    protected void initView(android.view.View view) {
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        // initView is the only place the ranking is requested, so the data loads once each time
        // the view is created.
        mPresenter.onlineborrowuserrink();
    }


    @Override
    public void onError(String errorMsg) {

    }

    class Adapter extends BaseQuickAdapter<PeopleRankBean.DataBean.ListBean, BaseViewHolder> {

        public Adapter(List<PeopleRankBean.DataBean.ListBean> data) {
            super(R.layout.item_chinese_online_ranking_people, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PeopleRankBean.DataBean.ListBean item) {
            // Rows hold only the entries after the podium, so adapter position 0 shows rank 4,
            // position 1 shows rank 5, and so on.
            helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 4))
                    .setText(R.id.tv_name, item.getUserName())
                    .setText(R.id.tv_count, item.getNum());
        }
    }

    @Override
    public void onlineborrowuserrink(List<PeopleRankBean.DataBean.ListBean> listBeans) {
        // Entries 0, 1 and 2 go to the podium and the rest go to downList in order. With only two
        // entries, the third podium slot is left unchanged and the list is empty.
        List<PeopleRankBean.DataBean.ListBean> downList = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            PeopleRankBean.DataBean.ListBean listBean = listBeans.get(i);
            if (i == 0) {
                tvNameOne.setText(listBean.getUserName());
                tvCountOne.setText(listBean.getNum());
            } else if (i == 1) {
                tvNameTwo.setText(listBean.getUserName());
                tvCountTwo.setText(listBean.getNum());
            } else if (i == 2) {
                tvNameThree.setText(listBean.getUserName());
                tvCountThress.setText(listBean.getNum());
            } else {
                downList.add(listBean);
            }
        }
        // A fresh adapter is attached on each reply, replacing any earlier list.
        rcv.setAdapter(new Adapter(downList));
    }
}
