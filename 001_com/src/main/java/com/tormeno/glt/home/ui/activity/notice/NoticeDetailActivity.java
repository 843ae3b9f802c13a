/*
 * Shows one notice's HTML body, its metadata and its attachments, with links to the previous and
 * next notices. It starts from the notice and its on-page neighbours passed in the intent, plus
 * the notice's one-based overall position. loadContent asks the presenter for a missing neighbour
 * as a one-row page and rebuilds the web view for the current notice. Tapping next or previous
 * shifts the three slots by one and calls loadContent again. getNoticeListResult fills the empty
 * slot when its reply arrives. An attachment opens in an image popup or goes to the download
 * screen.
 */
package com.tormeno.glt.home.ui.activity.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.NoticeBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.filedown.FileDownActivity;
import com.tormeno.glt.home.ui.activity.infomation.FileListBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.pop.NoticeFilePop;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ycbjie.webviewlib.view.X5WebView;

import java.text.MessageFormat;

public class NoticeDetailActivity extends MVPBaseActivity<NoticeContract.View, NoticePresenter> implements NoticeContract.View {

    @BindView(R.id.web_view)
    FrameLayout frameLayout;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_issue_user)
    TextView tvIssueUser;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.file_recycler_view)
    RecyclerView fileRecyclerView;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Three slots for previous, current and next; any of them may be null, and a null neighbour
     * hides its link.
     */
    private NoticeBean.DataBean.ListBean lastData;
    private NoticeBean.DataBean.ListBean data;
    private NoticeBean.DataBean.ListBean nextData;
    /**
     * Overall one-based position of data. With one row per page, the neighbours are pages page - 1
     * and page + 1; the value is -1 when the extra is missing.
     */
    private int page;
    private X5WebView x5WebView;
    private NoticeFileAdapter noticeFileAdapter;
    private NoticeFilePop noticeFilePop;

    @Override
    public int getContentView() {
        return R.layout.activity_notice_detail;
    }

    /**
     * Must run after x5WebView is created, since it reads that view's settings.
     */
    public void initWebSettings() {
        WebSettings webSetting = x5WebView.getSettings();

        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //自适应屏幕
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setAllowFileAccess(true);
        webSetting.setSupportMultipleWindows(false);

        // 开启数据库操作
        webSetting.setDatabaseEnabled(true);
        //开启DomStorage存储方式
        webSetting.setDomStorageEnabled(true);

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        x5WebView.setHorizontalScrollBarEnabled(false);
        x5WebView.setVerticalScrollBarEnabled(false);

        //打开网页时不调用系统浏览器，而是在原webview中显示
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Posting queues the scroll behind the work already waiting on the view's message
                // queue, so a newly loaded notice starts at the top.
                x5WebView.post(new Runnable() {
                    @Override
                    public void run() {
                        x5WebView.scrollTo(0, 0);
                    }
                });

            }
        });

    }


    @Override
    public void initView() {
        lastData = getIntent().getParcelableExtra("lastData");
        data = getIntent().getParcelableExtra("data");
        nextData = getIntent().getParcelableExtra("nextData");
        page = getIntent().getIntExtra("page", -1);

        fileRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        fileRecyclerView.setAdapter(noticeFileAdapter = new NoticeFileAdapter());
        // Runs before noticeFilePop exists; the popup is used only in item clicks and in
        // onDestroy, which both come later.
        loadContent();

        noticeFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A URL that does not start with "http" is refused with a toast saying the
                // resource link is invalid.
                if (!noticeFileAdapter.getItem(position).getUrl().startsWith("http")) {
                    showToast("资源链接无效");
                    return;
                }
                // Names containing ".png" or ".jpg" open in the image popup; every other file goes
                // to FileDownActivity with its URL.
                if (noticeFileAdapter.getItem(position).getName().contains(".png") || noticeFileAdapter.getItem(position).getName().contains(".jpg")) {
                    noticeFilePop.show(false, noticeFileAdapter.getItem(position).getUrl(), getWindow().getDecorView());
                } else {
                    CommonUtil.startActivity(mContext, FileDownActivity.class, noticeFileAdapter.getItem(position).getUrl());
                }
            }
        });
        noticeFilePop = new NoticeFilePop(mContext, null);
    }


    public void loadContent() {
        // Position 1 has no previous notice, so previous is fetched only when page > 1. For
        // example, page 18 with no lastData requests page 17 with 1 row.
        if (lastData == null && page > 1) {
            mPresenter.getPageList(false, page - 1, 1);

        }
        // Next is fetched whenever it is missing; an empty reply just leaves it null.
        if (nextData == null) {
            mPresenter.getPageList(true, page + 1, 1);
        }

        // The web view is destroyed and replaced on each load rather than reused.
        if (data != null) {
            if (x5WebView != null) {
                x5WebView.destroy();
                x5WebView = null;
            }
            frameLayout.removeAllViews();
            x5WebView = new X5WebView(mContext);
            x5WebView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            x5WebView.setHorizontalScrollbarOverlay(false);
            initWebSettings();
            frameLayout.addView(x5WebView);
            // A null base URL leaves relative links in the content without a base.
            x5WebView.loadDataWithBaseURL(null, data.getContent(),
                    "text/html", "utf-8", null);


            tvTitle.setText(data.getTitle());
            tvDate.setText(data.getReleaseTime());
            tvIssueUser.setText("发布单位: " + data.getIssueUser());
            noticeFileAdapter.setNewData(data.getFileList());
            // The attachment grid is hidden when the file list is null or empty.
            fileRecyclerView.setVisibility(data.getFileList() == null || data.getFileList().size() <= 0 ? View.GONE : View.VISIBLE);
        }
        // Runs even when data is null, so the links still reflect the neighbour slots.
        showLastOrNextTitle();
    }

    public void showLastOrNextTitle() {
        tvLast.setText(MessageFormat.format("上一篇：{0}", lastData != null ? lastData.getTitle() : ""));
        tvNext.setText(MessageFormat.format("下一篇：{0}", nextData != null ? nextData.getTitle() : ""));
        // INVISIBLE rather than GONE keeps the link's space in the layout.
        tvLast.setVisibility(lastData != null ? View.VISIBLE : View.INVISIBLE);
        tvNext.setVisibility(nextData == null ? View.INVISIBLE : View.VISIBLE);
    }


    @OnClick({R.id.iv_back, R.id.tv_next, R.id.tv_last})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Moves forward: the position goes up by one, the current notice becomes previous,
                // the old next becomes current, and next is cleared so that loadContent requests
                // page + 1.
                ++page;
                lastData = data;
                data = nextData;
                nextData = null;

                loadContent();
                break;
            case R.id.tv_last:
                // Mirror of next: the position goes down by one, the current notice becomes next,
                // and previous is cleared so that loadContent requests page - 1 when page > 1.
                --page;
                nextData = data;
                data=lastData;
                lastData=null;

                loadContent();
                break;
            case R.id.iv_back:
                finish();
                break;
        }


    }

    @Override
    protected void onDestroy() {

        if (frameLayout != null) {
            if (x5WebView != null) {
                // JavaScript is switched off before destroy, and the container is emptied
                // afterwards.
                x5WebView.getSettings().setJavaScriptEnabled(false);
                x5WebView.destroy();
                x5WebView = null;
            }
            frameLayout.removeAllViews();
        }

        // initView always creates noticeFilePop, so it is not null here.
        if (noticeFilePop.isShow()) {
            noticeFilePop.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onComplete(String response) {

    }

    /**
     * Uses only the first row of the reply; an empty list means there is no neighbour, so the slot
     * stays null. A slot that is already filled is not overwritten, so a late reply is ignored
     * after the user moves, because moving fills that slot from data.
     */
    @Override
    public void getNoticeListResult(boolean isNext, String response) {
        NoticeBean noticeBean = new MyGson().fromJson(response, NoticeBean.class);
        if (noticeBean.isSuccess()) {
            if (noticeBean.getData().getList().size() <= 0) {
                return;
            }
            if (isNext) {
                if (nextData == null) {
                    nextData = noticeBean.getData().getList().get(0);
                }
            } else if (lastData == null) {
                lastData = noticeBean.getData().getList().get(0);
            }
            showLastOrNextTitle();

        } else {
            onError(noticeBean.getMsg());
        }
    }

    class NoticeFileAdapter extends BaseQuickAdapter<FileListBean, BaseViewHolder> {

        public NoticeFileAdapter() {
            super(R.layout.item_notice_file);
        }

        @Override
        protected void convert(BaseViewHolder helper, FileListBean item) {
            helper.setText(R.id.tv_file_name, item.getName());
            ImageView imageView = helper.getView(R.id.iv_file_type);
            // The icon is chosen by a substring of the name, and the first match wins, so ".xlsx"
            // and ".docx" also match. Unmatched names clear the image so that a recycled row does
            // not keep an old icon.
            if (item.getName().contains(".png") || item.getName().contains(".jpg")) {
                imageView.setImageResource(R.mipmap.icon_pic);
            } else if (item.getName().contains(".xls")) {
                imageView.setImageResource(R.mipmap.icon_excel);
            } else if (item.getName().contains(".pdf")) {
                imageView.setImageResource(R.mipmap.icon_pdf);
            } else if (item.getName().contains(".doc")) {
                imageView.setImageResource(R.mipmap.icon_word);
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }

}
