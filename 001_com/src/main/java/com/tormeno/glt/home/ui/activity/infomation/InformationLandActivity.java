/*
 * Shows a paged list of information entries in landscape, filtered by a two-level list of
 * information types. Startup asks the presenter for the types. getInformationTypeList then picks
 * the first type, or that type's first subclass, and requests its entries. onComplete fills the
 * list, and only on page 1 does it work out the page count for the pager. The pager buttons, type
 * titles and subclass labels all change the same fields (pageIndex, informationTypeID,
 * selectPosition, selectSubclassListPosition) and then reload through getPageData. Tapping an
 * entry opens a detail screen, and tapping a media file shows it in a popup.
 */
package com.tormeno.glt.home.ui.activity.infomation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kk.taurus.mediadataretriever.MediaRetriever;
import com.lihang.ShadowLayout;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.InfomationBean;
import com.tormeno.glt.home.bean.InfomationTypeBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.widget.PageChangeList;
import com.tormeno.glt.home.widget.pop.NoticeFilePop;
import com.view.text.TextViewExKt;
import com.view.text.config.TagConfig;
import com.view.text.config.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息展示横屏
 */
public class InformationLandActivity extends MVPBaseActivity<InformationContract.View, InformationPresenter> implements InformationContract.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.page_change_list)
    PageChangeList pageChangeList;
    @BindView(R.id.type_recyclerview)
    RecyclerView typeRecyclerView;
    private InformationAdapter mAdapter;

    private NoticeFilePop noticeFilePop;
    /**
     * 1-based. Every type change resets it to 1, so the next response recomputes totalPage.
     */
    private int pageIndex = 1; //当前页面
    private int pageSize = 4; //每页条数
    /**
     * Set only when a page-1 response with a positive count arrives. It stays 0 before that, so
     * the next button does nothing until then.
     */
    private int totalPage; //总页面的数量
    /**
     * Built as "" + ID, so it holds text. It is null until the type list has loaded.
     */
    private String informationTypeID;
    /**
     * -1 means no subclass label is highlighted. TypeAdapter compares it with each row's adapter
     * position.
     */
    private int selectSubclassListPosition = -1;//选中的二级标签
    private int selectPosition = 0; //选中的一级标签
    private boolean isLoadData = false;

    /**
     * A copy of the loaded types. The title click handler uses it to look up a type ID by
     * position.
     */
    private ArrayList<InfomationTypeBean.DataBean> informationTypeList = new ArrayList<>();
    private TypeTitleAdapter titleAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_infomation_land;
    }


    @Override
    public void initView() {
        initTitle("信息展示");
        recyclerView.setAdapter(mAdapter = new InformationAdapter());
        // Shown in place of rows whenever the adapter's data is empty.
        mAdapter.setEmptyView(R.layout.rcv_empty_page, recyclerView);

        //获取信息类型
        mPresenter.GetInformationType();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, InformationDetailActivity.class);
                // The item is cast to Parcelable, so the list bean type must implement it or the
                // cast throws.
                intent.putExtra("data", (Parcelable) mAdapter.getItem(position));
                // Neighbours come only from the current page. The first row gets no lastData and
                // the last row gets no nextData.
                if (position + 1 < mAdapter.getData().size()) {
                    intent.putExtra("nextData", (Parcelable) mAdapter.getItem(position + 1));
                }
                if (position > 0) {
                    intent.putExtra("lastData", (Parcelable) mAdapter.getItem(position - 1));
                }

                // The entry's absolute 1-based position across all pages. For example, pageIndex
                // 3, pageSize 4, position 1 gives (2*4)+1+1 = 10.
                intent.putExtra("page", ((pageIndex - 1) * pageSize + position + 1));
                // If no type is loaded yet, the "" + concatenation sends the text "null".
                intent.putExtra("informationTypeID", "" + informationTypeID);
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only card_view is registered for child clicks, and that view is visible only for
                // single-file entries. The size check restates that rule.
                if (mAdapter.getItem(position).getImgFileList().size() == 1) {
                    // isScreenSaver is set to true while a video is shown. The popup's close
                    // listener resets it.
                    isScreenSaver = isVideo(mAdapter.getItem(position).getImgFileList().get(0));
                    noticeFilePop.show(isVideo(mAdapter.getItem(position).getImgFileList().get(0)), mAdapter.getItem(position).getImgFileList().get(0), getWindow().getDecorView());
                }
            }
        });

        pageChangeList.setlast(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored on page 1.
                if (pageIndex > 1) {
                    pageIndex--;
                    getPageData();
                }
            }
        });

        pageChangeList.setnext(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored on the last page, and before totalPage is known.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getPageData();
                }
            }
        });
        pageChangeList.setNum(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // Each number button carries its page number as its text. The page number is not
                // checked against totalPage.
                pageIndex = Integer.parseInt(textView.getText().toString());
                getPageData();
            }
        });

        typeRecyclerView.setAdapter(titleAdapter = new TypeTitleAdapter());

        // Created after the click listeners above. Those listeners only run on user taps, which
        // come after initView has returned.
        noticeFilePop = new NoticeFilePop(mContext, new NoticeFilePop.OnCloseListener() {
            @Override
            public void onClose() {
                // Closing the popup clears the flag and then calls onTouchMsg.
                isScreenSaver = false;
                onTouchMsg();
            }
        });
    }

    /**
     * 获取页数数据
     */
    public void getPageData() {
        // The dialog is dismissed again in onComplete or onError.
        mCustomDialog.show();
        mPresenter.GetInformationList(informationTypeID, pageIndex, pageSize);
    }


    @OnClick({R.id.iv_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Nested gallery for entries with more than one file. Each item is a file path, and video
     * files get a play icon and a MediaRetriever thumbnail while other files are loaded by Glide.
     */
    class InformationContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public InformationContentAdapter() {
            super(R.layout.item_infomation_content);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            // BaseViewHolder.setGone with true makes the view VISIBLE, and with false makes it
            // GONE.
            helper.setGone(R.id.iv_play, isVideo(item));
            if (isVideo(item)) {
                MediaRetriever.withVideo(item).thumbnailType(1).into((ImageView) helper.getView(R.id.iv_photo));
            } else {
                Glide.with(MyApp.getAppContext()).
                        load(item).
                        into((ImageView) helper.getView(R.id.iv_photo));
            }
        }
    }

    /**
     * Binds one entry per row, and the layout depends on the file count. Exactly one file shows
     * the card image, more than one shows the nested gallery, and zero files shows neither.
     */
    class InformationAdapter extends BaseQuickAdapter<InfomationBean.DataBean.ListBean, BaseViewHolder> {
        public InformationAdapter() {
            super(R.layout.item_infomation);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfomationBean.DataBean.ListBean item) {

            //图片处理
            helper.setGone(R.id.card_view, item.getImgFileList().size() == 1)
                    .setGone(R.id.view, item.getImgFileList().size() == 1)
                    .setGone(R.id.recycler_view, item.getImgFileList().size() > 1)
                    //只有一张图片的时候这个开关才打开哦
                    .setGone(R.id.iv_play, item.getImgFileList().size() == 1 && isVideo(item.getImgFileList().get(0)))
                    .setText(R.id.tv_viewers, "" + item.getViewers())
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_date, item.getReleaseTime())
                    .addOnClickListener(R.id.card_view);
            // Adds a rounded tag before the title only when the label is non-empty. If the entry
            // has no colour, a default colour is used. Color.parseColor throws
            // IllegalArgumentException on a colour string it cannot parse.
            if (!TextUtils.isEmpty(item.getLable())) {
                TagConfig tagConfig = new TagConfig(Type.TEXT);
                tagConfig.setText(item.getLable());
                tagConfig.setRadius(9.0F);
                tagConfig.setTextSize(11.0F);
                tagConfig.setLeftPadding(6);
                tagConfig.setRightPadding(6);
                tagConfig.setTopPadding(1);
                tagConfig.setBottomPadding(1);
                tagConfig.setMarginRight(4);
                tagConfig.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(item.getLableColor()) ? "#FEAC33" : item.getLableColor()));
                TextViewExKt.addTag((TextView) helper.getView(R.id.tv_title), tagConfig);
            }

            // A fresh gallery adapter is made on every bind, so a recycled row never keeps the
            // files of an earlier entry. Entries with one file or none leave it empty.
            InformationContentAdapter contentAdapter = new InformationContentAdapter();
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            recyclerView.setAdapter(contentAdapter);
            if (item.getImgFileList().size() > 1) {
                contentAdapter.setNewData(item.getImgFileList());
                contentAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Empty file entries are skipped instead of opening the popup.
                        if (!TextUtils.isEmpty(contentAdapter.getItem(position))) {
                            isScreenSaver = isVideo(contentAdapter.getItem(position));
                            noticeFilePop.show(isVideo(contentAdapter.getItem(position)), contentAdapter.getItem(position), getWindow().getDecorView());
                        }
                    }
                });
            }


            // A single file is drawn into iv_img, with a video thumbnail or a Glide image as in
            // the gallery.
            if (item.getImgFileList().size() == 1) {
                if (isVideo(item.getImgFileList().get(0))) {
                    MediaRetriever.withVideo(item.getImgFileList().get(0)).thumbnailType(1).into((ImageView) helper.getView(R.id.iv_img));
                } else {
                    Glide.with(MyApp.getAppContext()).
                            load(item.getImgFileList().get(0)).
                            into((ImageView) helper.getView(R.id.iv_img));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup if it is still showing when the screen goes away.
        if (noticeFilePop != null && noticeFilePop.isShow()) {
            noticeFilePop.dismiss();
        }
    }

    @Override
    public void onComplete(String response) {
        InfomationBean infomationBean = new MyGson().fromJson(response, InfomationBean.class);
        mCustomDialog.dismiss();
        if (infomationBean.isSuccess()) {
            // count is the total across all pages. When it is zero the pager is made INVISIBLE, so
            // it keeps its space.
            if (infomationBean.getData().getCount() > 0) {
                pageChangeList.setVisibility(View.VISIBLE);
                // totalPage is computed only from page-1 responses. Later pages reuse it.
                if (pageIndex == 1) {
                    totalPage = getTotalPage(infomationBean.getData().getCount());
                    pageChangeList.setPageInfo(infomationBean.getData().getCount(), totalPage, pageIndex);
                    pageChangeList.show();
                }
            } else {
                pageChangeList.setVisibility(View.INVISIBLE);
            }
            // Called even when count is zero. The list is then replaced with the returned page.
            pageChangeList.setCurrent(pageIndex);
            mAdapter.setNewData(infomationBean.getData().getList());
        } else {
            onError(infomationBean.getMsg());
        }
    }

    /**
     * 获取分页总页数
     */
    public int getTotalPage(int count) {
        // Ceiling division. Count 9 with pageSize 4 gives 9/4 = 2 plus 1 for the remainder, so 3
        // pages. Count 8 gives 2 pages, and count 0 gives 0.
        return count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
    }

    @Override
    public void onError(String errorMsg) {
        // The dialog is also dismissed here so the spinner does not stay up after a failure.
        showToast(errorMsg);
        mCustomDialog.dismiss();
    }

    /**
     * 获取信息类型列表
     *
     * @param informationTypeList
     */
    @Override
    public void getInformationTypeList(List<InfomationTypeBean.DataBean> informationTypeList) {
        // The local copy is refreshed for title-click lookups. The adapter is given the list that
        // was passed in.
        this.informationTypeList.clear();
        this.informationTypeList.addAll(informationTypeList);
        titleAdapter.setNewData(informationTypeList);
        // If the type list is empty, no entries are requested and the list keeps showing its empty
        // view.
        if (informationTypeList.size() > 0) {
            selectPosition = 0;

            // A type with subclasses loads its first subclass, which is also highlighted.
            // Otherwise the type's own ID is used.
            if (informationTypeList.get(0).getSubclassList().size() > 0) {
                selectSubclassListPosition = 0;
                informationTypeID = "" + informationTypeList.get(0).getSubclassList().get(0).getInformationTypeID();
            } else {
                informationTypeID = "" + informationTypeList.get(0).getInformationTypeID();
            }
            // Calls the presenter directly rather than getPageData, so no loading dialog appears
            // for this first load.
            mPresenter.GetInformationList(informationTypeID, pageIndex, pageSize);
        }
    }

    @Override
    public void getNoticeListResult(boolean isNext, String response) {

    }

    /**
     * Second-level labels. A row is drawn in the highlight colour when its position equals
     * selectSubclassListPosition.
     */
    class TypeAdapter extends BaseQuickAdapter<InfomationTypeBean.DataBean, BaseViewHolder> {

        public TypeAdapter() {
            super(R.layout.item_expandable_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfomationTypeBean.DataBean item) {
            helper.setText(R.id.tv_type_name, item.getName())
                    .setTextColor(R.id.tv_type_name, Color.parseColor(selectSubclassListPosition == helper.getAdapterPosition() ? "#4758F5" : "#424B7B"));
        }
    }


    /**
     * First-level type titles. The selected row shows an up arrow and expands its subclass list
     * beneath it.
     */
    class TypeTitleAdapter extends BaseQuickAdapter<InfomationTypeBean.DataBean, BaseViewHolder> {

        public TypeTitleAdapter() {
            super(R.layout.item_expandable_title);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfomationTypeBean.DataBean item) {
            ShadowLayout slType = helper.getView(R.id.sl_type_title);
            slType.setSelected(selectPosition == helper.getAdapterPosition());
            View bottomLine = helper.getView(R.id.bottom_line);
            // The selected row shows its bottom line only if it has subclasses. The row just above
            // the selected one hides its line, and all other rows show theirs. For example, with
            // selectPosition 2, row 1 hides its line.
            if (slType.isSelected()) {
                bottomLine.setVisibility(item.getSubclassList().size() > 0 ? View.VISIBLE : View.INVISIBLE);
            } else {
                bottomLine.setVisibility(selectPosition > 0 && (selectPosition - 1) == helper.getAdapterPosition() ? View.INVISIBLE : View.VISIBLE);
            }
            helper.setText(R.id.tv_type_name, item.getName());
            helper.setImageResource(R.id.iv_arrow, selectPosition == helper.getAdapterPosition() ? R.mipmap.icon_expand_up : R.mipmap.icon_expand_down);
            //二级标签列表
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            // A new subclass adapter is made on every bind, so a collapsed row never keeps old
            // labels.
            TypeAdapter typeAdapter = new TypeAdapter();
            recyclerView.setAdapter(typeAdapter);
            // Only the selected title that has subclasses expands. Every other row hides its list.
            if (helper.getAdapterPosition() == selectPosition && item.getSubclassList().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                typeAdapter.setNewData(item.getSubclassList());
                typeAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // Highlights the tapped label and redraws only this nested list. It then
                        // switches to that subclass's ID and reloads from page 1.
                        selectSubclassListPosition = position;
                        typeAdapter.notifyDataSetChanged();
                        informationTypeID = "" + typeAdapter.getItem(position).getInformationTypeID();
                        pageIndex = 1;
                        getPageData();

                    }
                });

            } else {
                recyclerView.setVisibility(View.GONE);
            }

            slType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects the tapped title and rebinds all titles, which expands it, then
                    // clears the subclass highlight. Only a type without subclasses loads entries
                    // at once. Otherwise the list keeps its earlier entries until a subclass is
                    // tapped.
                    selectPosition = helper.getAdapterPosition();
                    titleAdapter.notifyDataSetChanged();
                    selectSubclassListPosition = -1;
                    if (titleAdapter.getItem(selectPosition).getSubclassList().size() <= 0) {
                        informationTypeID = "" + informationTypeList.get(selectPosition).getInformationTypeID();
                        pageIndex = 1;
                        getPageData();
                    }

                }
            });

        }

    }

    /**
     * Checks the name against a fixed set of lowercase suffixes, so the match is case-sensitive:
     * "clip.MP4" is not treated as video. A null name throws NullPointerException.
     */
    public boolean isVideo(String name) {
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov") || name.endsWith(".avi")
                || name.endsWith(".rmvb") || name.endsWith(".wmv") || name.endsWith(".mkv") || name.endsWith(".flv");
    }
}
