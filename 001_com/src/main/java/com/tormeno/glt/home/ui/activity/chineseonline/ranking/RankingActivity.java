/*
 * Hosts two ranking tabs that share one fragment container. initView takes the support
 * FragmentManager and opens the book tab. Each header tap calls setTabSelection, then swaps the
 * background and text color of the two headers so the tapped one looks selected. setTabSelection
 * hides whichever fragments exist, then adds the chosen one on first use or shows the existing
 * instance. Each fragment is therefore built at most once and keeps its state while hidden.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.chineseonline.ranking.bookranking.BookRankingFragment;
import com.tormeno.glt.home.ui.activity.chineseonline.ranking.peopleranking.PeopleRankingFragment;

public class RankingActivity
        extends MVPBaseActivity<RankingContract.View, RankingPresenter>
        implements RankingContract.View {

    @BindView(R.id.tv_grjy)
    TextView tvGrjy;
    @BindView(R.id.tv_tsjy)
    TextView tvTsjy;

    @Override
    public int getContentView() {
        return R.layout.activity_chinese_online_ranking;
    }

    @Override
    public void initView() {
        // Must be assigned before setTabSelection runs, because that method begins its transaction
        // on this manager.
        fragmentManager = getSupportFragmentManager();
        setTabSelection("图书");
    }


    /**
     * Accepts only the two literal tab labels; any other string hides both fragments and shows
     * nothing.
     */
    private void setTabSelection(String tab) {
        // 每次选中之前先清楚掉上次的选中状态
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (tab) {
            case "图书":
                if (bookRankingFragment == null) {
                    bookRankingFragment = new BookRankingFragment();
                    fragmentTransaction.add(R.id.fragment_container, bookRankingFragment);
                } else {
                    fragmentTransaction.show(bookRankingFragment);
                }
                break;
            case "人员":
                if (peopleRankingFragment == null) {
                    peopleRankingFragment = new PeopleRankingFragment();
                    fragmentTransaction.add(R.id.fragment_container, peopleRankingFragment);
                } else {
                    fragmentTransaction.show(peopleRankingFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private FragmentManager fragmentManager;
    /**
     * Both fragments stay null until their tab is first opened; that null check in setTabSelection
     * decides between add and show.
     */
    BookRankingFragment bookRankingFragment;
    PeopleRankingFragment peopleRankingFragment;

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (bookRankingFragment != null) {
            fragmentTransaction.hide(bookRankingFragment);
        }
        if (peopleRankingFragment != null) {
            fragmentTransaction.hide(peopleRankingFragment);
        }
    }

    @Override
    public void onComplete(String url) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    /**
     * Both headers route here; tapping the tab that is already selected hides and re-shows the
     * same fragment, leaving the screen unchanged.
     */
    @OnClick({R.id.tv_tsjy, R.id.tv_grjy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_grjy:
                setTabSelection("人员");
                tvGrjy.setBackgroundResource(R.drawable.bg_cfe_1fe_7fe);
                tvGrjy.setTextColor(getResources().getColor(R.color.white));
                tvTsjy.setBackgroundResource(R.drawable.bg_fff_23);
                tvTsjy.setTextColor(getResources().getColor(R.color.color_3b79fe));
                break;
            case R.id.tv_tsjy:
                setTabSelection("图书");
                tvTsjy.setBackgroundResource(R.drawable.bg_cfe_1fe_7fe);
                tvTsjy.setTextColor(getResources().getColor(R.color.white));
                tvGrjy.setBackgroundResource(R.drawable.bg_fff_23);
                tvGrjy.setTextColor(getResources().getColor(R.color.color_3b79fe));
                break;
        }
    }
}
