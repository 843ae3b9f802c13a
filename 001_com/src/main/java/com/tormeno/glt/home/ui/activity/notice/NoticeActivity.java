/*
 * Shows a paged list of notices and opens one of them in a detail screen. initView picks the page
 * size and layout from the orientation, requests page 1 behind the full-screen loading layout, and
 * wires the pager's previous, next and number buttons; each button changes pageIndex and then
 * calls getPageData. The presenter answers through onComplete or onError. The first success sets
 * up the pager from the reported count, and later successes just close the dialog. shownPageIndex
 * remembers the last page displayed so that a failed request can restore pageIndex.
 */
package com.tormeno.glt.home.ui.activity.notice;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.NoticeBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.PageChangeList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeActivity extends MVPBaseActivity<NoticeContract.View, NoticePresenter> implements NoticeContract.View {
    /**
     * One-based page being requested; it changes before the reply arrives, while shownPageIndex
     * keeps the page actually on screen.
     */
    private int pageIndex = 1;
    /**
     * The starting value of 8 is overwritten in initView before the first request.
     */
    private int pageSize = 8;
    /**
     * Stays 0 until the first successful reply, so the next button does nothing before then.
     */
    private int totalPage;
    private int shownPageIndex = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NoticeAdapter mAdapter;
    /**
     * Chooses between the loading layout for the first request and the dialog for later ones; it
     * turns false only on the first successful reply.
     */
    private boolean isFirstRefresh = true;

    @BindView(R.id.page_change_list)
    PageChangeList pageChangeList;

    @Override
    public int getContentView() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView() {

        // Portrait uses 17 rows in a single column; landscape uses 16 items in a two-column grid,
        // which is 8 rows.
        pageSize = isPortrait() ? 17 : 16;
        recyclerView.setLayoutManager(isPortrait() ? new LinearLayoutManager(mContext) : new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(mAdapter = new NoticeAdapter());
        mAdapter.setEmptyView(R.layout.rcv_empty_page, recyclerView);
        loadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.getNoticeList(pageIndex, pageSize);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                // These casts require the notice item type to be Parcelable, or they throw
                // ClassCastException.
                intent.putExtra("data", (Parcelable) mAdapter.getItem(position));
                // Neighbours are passed only when they are on the same page. At page edges the
                // extra is left out and the detail screen fetches the missing one itself.
                if (position + 1 < mAdapter.getData().size()) {
                    intent.putExtra("nextData", (Parcelable) mAdapter.getItem(position + 1));
                }
                if (position > 0) {
                    intent.putExtra("lastData", (Parcelable) mAdapter.getItem(position - 1));
                }
                // overall 1-based position of the notice, used by the detail page to fetch neighbours one row at a time
                intent.putExtra("page", (pageIndex - 1) * pageSize + position + 1);
                startActivity(intent);
            }
        });

        pageChangeList.setlast(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against going below page 1; the next handler likewise stops at totalPage.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                    getPageData();
                }
            }
        });
        pageChangeList.setnext(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex < totalPage) {
                    pageIndex = pageIndex + 1;
                    getPageData();
                }
            }
        });
        pageChangeList.setNum(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvPage = (TextView) v;
                // The tapped view's text is read as the page number, so any non-digit text makes
                // parseInt throw NumberFormatException.
                NoticeActivity.this.pageIndex = Integer.parseInt(tvPage.getText().toString());
                getPageData();
            }
        });
    }

    /**
     * Used for page changes after the first load, so it shows the dialog rather than the loading
     * layout; onComplete or onError dismisses it.
     */
    public void getPageData() {
        mCustomDialog.show();

        mPresenter.getNoticeList(pageIndex, pageSize);
    }


    @OnClick({R.id.iv_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onError(String errorMsg) {
        // The first request showed no dialog, so there is nothing to dismiss. A later failure
        // rolls pageIndex back to shownPageIndex so that the pager and the item positions keep
        // matching the rows still on screen.
        if (!isFirstRefresh) {
            mCustomDialog.dismiss();
            pageIndex = shownPageIndex;
        }
        loadingLayout.setStatus(LoadingLayout.Error);

        showToast(errorMsg);
    }

    @Override
    public void onComplete(String response) {
        NoticeBean noticeBean = new MyGson().fromJson(response, NoticeBean.class);
        if (noticeBean.isSuccess()) {
            if (isFirstRefresh) {
                isFirstRefresh = false;
                loadingLayout.setStatus(LoadingLayout.Success);
                // With a count of 35 and pageSize 17, getTotalPage returns 2 + 1 = 3.
                totalPage = getTotalPage(noticeBean.getData().getCount());
                pageChangeList.setPageInfo(noticeBean.getData().getCount(), totalPage, pageIndex);
                pageChangeList.show();
            } else {
                mCustomDialog.dismiss();
            }
            // Runs on every success, so the highlighted number follows pageIndex even after a jump
            // by number.
            pageChangeList.setCurrent(pageIndex);
            shownPageIndex = pageIndex;

            // setNewData replaces all rows; an empty list brings up the empty view set in
            // initView.
            mAdapter.setNewData(noticeBean.getData().getList());
        } else {
            onError(noticeBean.getMsg());
        }
    }

    /**
     * Ceiling division. With pageSize 17, a count of 34 gives 2, 35 gives 3 and 0 gives 0.
     */
    public int getTotalPage(int totalCount) {
        if (totalCount % pageSize == 0) {
            return totalCount / pageSize;
        } else {
            return totalCount / pageSize + 1;
        }
    }

    /**
     * Left empty because the list screen takes its results only through onComplete.
     */
    @Override
    public void getNoticeListResult(boolean isNext, String response) {

    }


    class NoticeAdapter extends BaseQuickAdapter<NoticeBean.DataBean.ListBean, BaseViewHolder> {

        public NoticeAdapter() {
            super(R.layout.item_notice);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeBean.DataBean.ListBean item) {
            // releaseTime must start with a year-month-day part before a space. The code splits
            // that part on '-' and reads index 2 as the day, 1 as the month and 0 as the year. A
            // value with fewer dash parts throws ArrayIndexOutOfBoundsException.
            String day = item.getReleaseTime().split(" ")[0].split("-")[2];
            String month = item.getReleaseTime().split(" ")[0].split("-")[1];
            String year = item.getReleaseTime().split(" ")[0].split("-")[0];
            helper.setText(R.id.tv_content, deleteHtml(item.getContent()))
                    .setText(R.id.tv_day, day)
                    .setText(R.id.tv_date, year + "." + month)
                    .setText(R.id.tv_issue_user, item.getIssueUser() + "  " + item.getUserName());
        }
    }

    /**
     * Removes every run from '<' to the next '>', so "<p>Hi</p>" becomes "Hi"; HTML entities are
     * left as they are. Any exception, such as the one from a null input, yields an empty string
     * instead.
     */
    public static String deleteHtml(String data) {
        String s = "";
        try {
            Pattern p_script = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
            Matcher m_script = p_script.matcher(data);
            s = m_script.replaceAll(""); // 过滤html标签
        } catch (Exception e) {
        }
        return s;
    }

}
