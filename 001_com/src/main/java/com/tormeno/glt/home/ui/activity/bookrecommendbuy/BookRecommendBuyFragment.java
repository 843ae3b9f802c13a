/*
 * Shows the recommend-buy landing screen with two entry cards and routes taps on them. One card
 * opens PublishRecommendActivity and the other opens MyRecommendActivity, and each is passed this
 * fragment's type value.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy;

import butterknife.OnClick;

import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.bookrecommendbuy.myrecommend.MyRecommendActivity;
import com.tormeno.glt.home.ui.activity.bookrecommendbuy.publishrecommend.PublishRecommendActivity;
import com.tormeno.glt.home.utils.CommonUtil;

public class BookRecommendBuyFragment extends BaseFragment {


    @Override
    protected int getContentRes() {
        return R.layout.activity_book_recommend_buy;
    }

    @Override
    protected void initView(android.view.View rootView) {
        // The title comes from the app-wide MyApp.CurrentFeatures value rather than from a fixed
        // string.
        initTitle(MyApp.CurrentFeatures);

    }

    @OnClick({R.id.card_jgfb, R.id.card_wdjg})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.card_jgfb:
				// The type value is forwarded unchanged, and MyRecommendActivity later reads it as
				// the user bar code.
				CommonUtil.startActivity(mActivity, PublishRecommendActivity.class, getType());
                break;
            case R.id.card_wdjg:
				CommonUtil.startActivity(mActivity, MyRecommendActivity.class, getType());
                break;
        }
    }
}
