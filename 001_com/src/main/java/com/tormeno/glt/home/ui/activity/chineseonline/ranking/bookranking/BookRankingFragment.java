/*
 * Shows a book borrowing ranking, with the first three entries in fixed podium slots and the rest
 * in a list. initView sets a vertical layout manager and asks the presenter for the data. The
 * presenter calls back onlineborrowbookrink with the list, or calls onError, which only shows a
 * toast. Each callback builds a new adapter for the leftover entries.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking.bookranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BookRankingFragment
        extends MVPBaseFragment<BookRankingContract.View, BookRankingPresenter>
        implements BookRankingContract.View {

    @BindView(R.id.iv_img_two)
    ImageView ivImgTwo;
    @BindView(R.id.tv_name_two)
    TextView tvNameTwo;
    @BindView(R.id.tv_count_two)
    TextView tvCountTwo;
    @BindView(R.id.iv_img_one)
    ImageView ivImgOne;
    @BindView(R.id.tv_name_one)
    TextView tvNameOne;
    @BindView(R.id.tv_count_one)
    TextView tvCountOne;
    @BindView(R.id.iv_img_three)
    ImageView ivImgThree;
    @BindView(R.id.tv_name_three)
    TextView tvNameThree;
    @BindView(R.id.tv_count_three)
    TextView tvCountThree;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    @Override
    protected int getContentRes() {
        return R.layout.fragment_chinese_online_ranking_book;
    }

    @Override
    protected void initView(View view) {
        // The layout manager is set before any adapter arrives, because a RecyclerView without one
        // lays out no rows.
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mPresenter.onlineborrowbookrink();
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onlineborrowbookrink(List<BookRankBean.DataBean.ListBean> list) {
        // Indexes 0, 1 and 2 fill podium slots one, two and three; from index 3 onward, entries go
        // to listBeansChild in their original order. With only two entries, the third podium slot
        // keeps its layout content. An empty list leaves all three slots untouched and sets an
        // empty adapter.
        List<BookRankBean.DataBean.ListBean> listBeansChild = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BookRankBean.DataBean.ListBean listBean = list.get(i);
            if (i == 0) {
                Glide.with(mActivity).load(listBean.getBookCover()).into(ivImgOne);
                tvNameOne.setText(listBean.getBookName());
                tvCountOne.setText(MessageFormat.format("借阅次数  {0}", listBean.getNum()));
            } else if (i == 1) {
                Glide.with(mActivity).load(listBean.getBookCover()).into(ivImgTwo);
                tvNameTwo.setText(listBean.getBookName());
                tvCountTwo.setText(MessageFormat.format("借阅次数  {0}", listBean.getNum()));
            } else if (i == 2) {
                Glide.with(mActivity).load(listBean.getBookCover()).into(ivImgThree);
                tvNameThree.setText(listBean.getBookName());
                tvCountThree.setText(MessageFormat.format("借阅次数  {0}", listBean.getNum()));
            } else {
                listBeansChild.add(listBean);
            }
        }
        // A fresh adapter replaces any earlier one, so a repeated callback does not duplicate
        // rows.
        rcv.setAdapter(new Adapter(listBeansChild));

    }

    class Adapter extends BaseQuickAdapter<BookRankBean.DataBean.ListBean, BaseViewHolder> {
        public Adapter(List<BookRankBean.DataBean.ListBean> data) {
            super(R.layout.item_chinese_online_ranking_book, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookRankBean.DataBean.ListBean item) {
            // Adapter position 0 holds the fourth-ranked entry, so the shown rank is position plus
            // 4; for example, position 5 displays 9.
            helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 4))
                    .setText(R.id.tv_name, item.getBookName())
                    .setText(R.id.tv_count, item.getNum());

        }
    }
}
