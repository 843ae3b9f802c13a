/*
 * Shows the detail of one news item. The item arrives as a sticky EventBus event and is stored in
 * newsInfo while the fragment registers in initView. Its fields then fill the title, the date, an
 * optional image, an optional recommendation note and the HTML body. The back row finishes the
 * host activity, and onDestroy drops the registration; the MVP callbacks do nothing.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish.newsinfo;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.graphicpublish.NewsListBean;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.OnClickATagListener;

public class NewsInfoFragment extends MVPBaseFragment<NewsInfoContract.View, NewsInfoPresenter> implements NewsInfoContract.View {

    @BindView(R.id.iv_tuijan)
    ImageView ivTuijan;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sj)
    TextView tvSj;
    @BindView(R.id.html_img)
    ImageView htmlImg;
    @BindView(R.id.card_img)
    CardView cardImg;
    @BindView(R.id.tv_tjly)
    TextView tvTjly;
    @BindView(R.id.ll_tjly)
    LinearLayout llTjly;
    @BindView(R.id.html_content)
    HtmlTextView htmlContent;

    /**
     * Set only by the sticky handler; initView reads it right after registering, so a ListBean
     * must already have been posted sticky.
     */
    private NewsListBean.DataBean.ListBean newsInfo;


    @Override
    protected int getContentRes() {
        return R.layout.activity_news_info;
    }

    /**
     * Sticky with MAIN mode: when register runs on the main thread, EventBus hands over the last
     * posted ListBean at once, inside the register call.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNewsInfo(NewsListBean.DataBean.ListBean newsInfo) {
        this.newsInfo = newsInfo;
    }

    @Override
    protected void initView(View view) {
        // Registering must come before the reads below because it is what fills newsInfo; the
        // isRegistered guard avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // The recommend badge shows only when getIsRecommend() equals "是" exactly; any other value
        // hides it.
        ivTuijan.setVisibility(newsInfo.getIsRecommend().equals("是") ? View.VISIBLE : View.GONE);
        tvTitle.setText(Html.fromHtml(newsInfo.getContentTitle()));
        tvSj.setText(newsInfo.getContentPublishDate());
        // A null or empty image URL hides the whole card; otherwise Glide loads the image into the
        // view inside the card.
        if (TextUtils.isEmpty(newsInfo.getContentImage())) {
            cardImg.setVisibility(View.GONE);
        } else {
            cardImg.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(newsInfo.getContentImage()).into(htmlImg);
        }

        // The recommendation note follows the same rule: the row is hidden when the note is empty,
        // otherwise the note is shown as HTML.
        if (TextUtils.isEmpty(newsInfo.getRecommendMemo())) {
            llTjly.setVisibility(View.GONE);
        } else {
            llTjly.setVisibility(View.VISIBLE);
            tvTjly.setText(Html.fromHtml(newsInfo.getRecommendMemo()));
        }
        // HtmlHttpImageGetter lets the body load the images its HTML refers to.
        htmlContent.setHtml(newsInfo.getContentDetail(), new HtmlHttpImageGetter(htmlContent));
        htmlContent.setOnClickATagListener(new OnClickATagListener() {
            // Returning true takes every link tap, and this handler does nothing with it.
            @Override
            public boolean onClick(View widget, String spannedText, String href) {
                //当用户点击超链接的时候回调这里，返回false则HtmlTextView自动处理点击，返回true,就由自己在这里处理
                return true;
            }
        });
    }

    @Override
    public void onStart(Disposable disposable) {

    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String errorMsg) {

    }


    /**
     * Bound to the back row; finishing the host activity closes this screen.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView; unregistering does not remove the sticky event from
        // EventBus.
        EventBus.getDefault().unregister(this);
    }
}
