/*
 * Shows one information item: its HTML body in an X5 web view, plus its title, release time,
 * issuing unit and a two-column grid of attachments, with previous and next links. The intent
 * supplies the current item, its neighbours, the type ID and a page number, and each page holds a
 * single item. When a neighbour is unknown, loadContent asks the presenter for the adjacent page,
 * and getNoticeListResult stores the reply in the matching slot. The previous and next links shift
 * the three item slots and the page, then call loadContent again. Tapping an image attachment
 * opens it in a popup; any other attachment opens in FileDownActivity.
 */
package com.tormeno.glt.home.ui.activity.infomation;

import android.view.View;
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
import com.tormeno.glt.home.bean.InfomationBean;
import com.tormeno.glt.home.bean.InfomationTypeBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.filedown.FileDownActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.pop.NoticeFilePop;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ycbjie.webviewlib.view.X5WebView;

import java.text.MessageFormat;
import java.util.List;

public class InformationDetailActivity extends MVPBaseActivity<InformationContract.View, InformationPresenter> implements InformationContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.file_recycler_view)
    RecyclerView fileRecyclerView;
    @BindView(R.id.web_view)
    FrameLayout frameLayout;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_issue_user)
    TextView tvIssueUser;

    /**
     * The item being shown. After navigation it holds whichever neighbour the user moved to.
     */
    private com.tormeno.glt.home.bean.InfomationBean.DataBean.ListBean data;

    /**
     * The neighbouring items. Null means not known yet, and the matching link is then hidden.
     */
    private com.tormeno.glt.home.bean.InfomationBean.DataBean.ListBean lastData,
            nextData;
    private NoticeFileAdapter noticeFileAdapter;
    private NoticeFilePop noticeFilePop;
    private String informationTypeID;
    /**
     * The current item's page number when each page holds one item. It is -1 if the intent has no
     * "page" extra.
     */
    private int page;
    private X5WebView x5WebView;

    @Override
    public int getContentView() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void getNoticeListResult(boolean isNext, String response) {
        // isNext says which slot the reply fills. Only the first entry is used, because
        // loadContent requests a page size of 1.
        InfomationBean noticeBean = new MyGson().fromJson(response, InfomationBean.class);
        if (noticeBean.isSuccess()) {
            // An empty list means there is no neighbour in that direction, so the links are left
            // unchanged.
            if (noticeBean.getData().getList().size() <= 0) {
                return;
            }
            // A slot already filled from the intent or by navigation is kept, and the reply is
            // then ignored.
            if (isNext) {
                if (nextData == null) nextData = noticeBean.getData().getList().get(0);
            } else {
                if (lastData == null) lastData = noticeBean.getData().getList().get(0);
            }
            showLastOrNextTitle();
        } else {
            onError(noticeBean.getMsg());
        }
    }



    @Override
    public void getInformationTypeList(List<InfomationTypeBean.DataBean> infomationTypeList) {

    }

    /**
     * Configures whichever instance x5WebView currently holds. loadContent calls it on every newly
     * built view, before that view loads its content.
     */
    public void initWebSettings() {
        WebSettings webSetting = x5WebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);    //支持缩放
        webSetting.setBuiltInZoomControls(true);    //支持缩放
        webSetting.setDisplayZoomControls(false);   //不显示缩放按钮
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);  //webview内容渲染优先级
        webSetting.setUseWideViewPort(true);    //支持viewport宽度
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   //单列布局
        webSetting.setLoadWithOverviewMode(true);   //以最小的比例显示
        webSetting.setAllowFileAccess(true);    //允许访问文件
        webSetting.setSupportMultipleWindows(false);    //不支持多窗口
        webSetting.setDatabaseEnabled(true);    //支持数据库
        webSetting.setDomStorageEnabled(true);  //开启本地DOM存储

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        x5WebView.setHorizontalScrollBarEnabled(false); //不显示水平滚动条
        x5WebView.setVerticalScrollBarEnabled(false);   //不显示垂直滚动条
        // Links tapped in the page load in this same view. Returning true marks the URL as handled
        // here.
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }


    @Override
    public void initView() {
        initTitle("信息展示");
        informationTypeID = getIntent().getStringExtra("informationTypeID");
        lastData = getIntent().getParcelableExtra("lastData");
        data = getIntent().getParcelableExtra("data");
        nextData = getIntent().getParcelableExtra("nextData");
        // With the default -1, no previous page is requested and the next request asks for page 0.
        page = getIntent().getIntExtra("page", -1);
        fileRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter must be set before loadContent, because loadContent passes the attachment
        // list to it.
        fileRecyclerView.setAdapter(noticeFileAdapter = new NoticeFileAdapter());
        loadContent();

        noticeFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only URLs starting with "http" are opened; "https" URLs also pass this test.
                if (!noticeFileAdapter.getItem(position).getUrl().startsWith("http")) {
                    showToast("资源链接无效");
                    return;
                }
                // Images are detected with the same file-name substring test the adapter uses to
                // choose the picture icon.
                if (noticeFileAdapter.getItem(position).getName().contains(".png") || noticeFileAdapter.getItem(position).getName().contains(".jpg")) {
                    noticeFilePop.show(false, noticeFileAdapter.getItem(position).getUrl(), getWindow().getDecorView());
                } else {
                    CommonUtil.startActivity(mContext, FileDownActivity.class, noticeFileAdapter.getItem(position).getUrl());
                }
            }
        });
        // Created after the listener is registered. The popup is only used inside a click, so it
        // already exists when that runs.
        noticeFilePop = new NoticeFilePop(mContext, null);
        // The viewer count is reported once per launch, for the item from the intent; moving to
        // another item does not report again.
        mPresenter.AddViewers("" + data.getInformationID());
    }

    public void loadContent() {
        // Page 1 is treated as the first item, so nothing earlier is requested for it. For
        // example, page 3 with no lastData requests page 2 with size 1.
        if (lastData == null && page > 1) {
            mPresenter.getPageList(informationTypeID, false, page - 1, 1);
        }
        // The next item is requested whenever it is unknown. If the reply is empty, the next link
        // simply stays hidden.
        if (nextData == null) {
            mPresenter.getPageList(informationTypeID, true, page + 1, 1);
        }
        if (data != null) {

            // Each item gets a fresh web view. The old view is destroyed and removed first, so the
            // frame holds only one.
            if(x5WebView != null){
                x5WebView.destroy();
                x5WebView = null;
            }

            frameLayout.removeAllViews();
            x5WebView = new X5WebView(mContext);
            x5WebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            x5WebView.setHorizontalScrollbarOverlay(false);
            initWebSettings();
            frameLayout.addView(x5WebView);
            // The content is an HTML string loaded without a base URL, so relative links in it
            // have nothing to resolve against.
            x5WebView.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);

            tvTitle.setText(data.getTitle());
            tvDate.setText(data.getReleaseTime());
            tvIssueUser.setText("发布单位: " + data.getIssueUser());
            noticeFileAdapter.setNewData(data.getFileList());
            // The attachment grid is hidden when the list is null or empty.
            fileRecyclerView.setVisibility(data.getFileList() == null || data.getFileList().size() <= 0 ? View.GONE : View.VISIBLE);
        }
        // Runs even when data is null, so the link labels always reflect the current slots.
        showLastOrNextTitle();
    }

    public void showLastOrNextTitle() {
        tvLast.setText(MessageFormat.format("上一篇：{0}", (lastData == null ? "" : lastData.getTitle())));
        tvNext.setText(MessageFormat.format("下一篇：{0}", (nextData == null ? "" : nextData.getTitle())));
        // INVISIBLE rather than GONE keeps the space each link takes in the layout.
        tvLast.setVisibility(lastData == null ?  View.INVISIBLE: View.VISIBLE);
        tvNext.setVisibility(nextData == null ? View.INVISIBLE:View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (frameLayout != null) {
            // JavaScript is switched off before destroy, and the frame is then cleared along with
            // the view.
            if(x5WebView != null){
                x5WebView.getSettings().setJavaScriptEnabled(false);
                x5WebView.destroy();
                x5WebView = null;
            }
            frameLayout.removeAllViews();
        }
        if (noticeFilePop.isShow()) noticeFilePop.dismiss();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_last, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_last:
                // The link is only visible when lastData is set, so data stays non-null. Example:
                // at page 5 showing A, with previous B and next C, the page becomes 4, next
                // becomes A, data becomes B and previous is cleared. loadContent then requests
                // page 3 to find the new previous item.
                page--;
                nextData = data;
                data = lastData;
                lastData = null;
                loadContent();
                break;
            case R.id.tv_next:
                // This mirrors the previous-link case. At page 5 showing A with next C, the page
                // becomes 6, previous becomes A and data becomes C. loadContent then requests page
                // 7.
                page++;
                lastData = data;
                data = nextData;
                nextData = null;
                loadContent();
                break;
            default:
        }
    }

    /**
     * Shows each attachment's name with a type icon, inside the grid of the file RecyclerView.
     */
    class NoticeFileAdapter extends BaseQuickAdapter<FileListBean, BaseViewHolder> {
        public NoticeFileAdapter() {
            super(R.layout.item_notice_file);
        }

        @Override
        protected void convert(BaseViewHolder helper, FileListBean item) {
            helper.setText(R.id.tv_file_name, item.getName());
            ImageView ivType = helper.getView(R.id.iv_file_type);
            // The icon is picked by a substring of the file name, and the first match wins. Names
            // matching none of these show no icon.
            if (item.getName().contains(".png") || item.getName().contains(".jpg")) {
                ivType.setImageResource(R.mipmap.icon_pic);
            } else if(item.getName().contains(".xls")){

                ivType.setImageResource(R.mipmap.icon_excel);
            }else if(item.getName().contains(".pdf")){
                ivType.setImageResource(R.mipmap.icon_pdf);
            }else if(item.getName().contains(".doc")){
                ivType.setImageResource(R.mipmap.icon_word);
            }else {
                ivType.setImageDrawable(null);
            }

        }
    }
}
