/*
 * Shows server-side information items, paged and grouped by category, with image and video
 * previews. initView asks the presenter for the categories. getInformationTypeList then builds the
 * tabs, chooses a starting informationTypeID and requests page one. Tabs, the subcategory row and
 * the page buttons change pageIndex or informationTypeID and call getPageData. Each reply arrives
 * in onComplete, which parses it, updates the page control and refills the list. Tapping an item
 * opens the detail screen with its neighbours and its overall position. Tapping media opens
 * NoticeFilePop and sets isScreenSaver for videos until the popup closes.
 */
package com.tormeno.glt.home.ui.activity.infomation;

import android.content.Intent;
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
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kk.taurus.mediadataretriever.MediaRetriever;
import com.lihang.ShadowLayout;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.InfomationBean;
import com.tormeno.glt.home.bean.InfomationTypeBean;
import com.tormeno.glt.home.bean.TabEntity;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.widget.PageChangeList;
import com.tormeno.glt.home.widget.pop.NoticeFilePop;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends MVPBaseActivity<InformationContract.View, InformationPresenter> implements InformationContract.View {
    @BindView(R.id.page_change_list)
    PageChangeList pageChangeList;
    @BindView(R.id.tab_layout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.type_recyclerview)
    RecyclerView typeRecyclerView;
    private InformationAdapter mAdapter;
    private NoticeFilePop noticeFilePop;
    /**
     * 1-based; reset to 1 whenever the category changes.
     */
    private int pageIndex = 1;
    /**
     * Items per request; also the divisor for totalPage and for an item's overall position.
     */
    private int pageSize = 7;
    /**
     * Set only when a page-1 reply reports items; stays 0 until then.
     */
    private int totalPage;
    private TypeAdapter typeAdapter;
    private int selectSubclassListPosition = 0;       //当前选择的二级分类的位置
    /**
     * The category whose items are listed: the selected subcategory's ID when the tab has any
     * subcategories, otherwise the tab's own ID.
     */
    private String informationTypeID;
    /**
     * Tab titles, in the same order as informationTypeList, so one tab position indexes both.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<InfomationTypeBean.DataBean> informationTypeList = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_infomation;
    }

    @Override
    public void initView() {
        initTitle("信息展示");
        recyclerView.setAdapter(mAdapter = new InformationAdapter());
        mAdapter.setEmptyView(R.layout.rcv_empty_page, recyclerView);
        // Starts the load chain. The category reply calls getInformationTypeList, which sends the
        // first list request; this method requests no list itself.
        mPresenter.GetInformationType();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, InformationDetailActivity.class);
                // Items are passed as Parcelable, so the list bean must implement it or this cast
                // throws ClassCastException.
                intent.putExtra("data", (Parcelable) mAdapter.getItem(position));
                // Neighbours come only from the current page: the first row gets no lastData and
                // the last row gets no nextData, even when other pages hold more.
                if (position + 1 < mAdapter.getData().size()) {
                    intent.putExtra("nextData", (Parcelable) mAdapter.getItem(position + 1));
                }
                if (position > 0) {
                    intent.putExtra("lastData", (Parcelable) mAdapter.getItem(position - 1));
                }
                // Example: pageIndex 2, position 3 gives 7 + 4 = 11.
                intent.putExtra("page", ((pageIndex - 1) * pageSize + position + 1));
                intent.putExtra("informationTypeID", (informationTypeID + ""));
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Acts only when the item has exactly one file, the case in which card_view, the
                // view that raises this click, is shown.
                if (mAdapter.getItem(position).getImgFileList().size() == 1) {
                    // isScreenSaver is true only while a video is open in the popup; the popup's
                    // close listener sets it back to false.
                    isScreenSaver = isVideo(mAdapter.getItem(position).getImgFileList().get(0));
                    noticeFilePop.show(isVideo(mAdapter.getItem(position).getImgFileList().get(0)), mAdapter.getItem(position).getImgFileList().get(0), getWindow().getDecorView());
                }
            }
        });
        //上一页
        pageChangeList.setlast(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at page 1.
                if (pageIndex > 1) {
                    pageIndex--;
                    getPageData();
                }
            }
        });
        //下一页
        pageChangeList.setnext(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at totalPage; while totalPage is still 0 the next button does nothing.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getPageData();
                }
            }
        });
        //中间的每一页
        pageChangeList.setNum(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                // The tapped button's label becomes the page, so it must be a plain integer or
                // parseInt throws NumberFormatException.
                pageIndex = Integer.parseInt(tv.getText().toString());
                getPageData();
            }
        });

        typeRecyclerView.setAdapter(typeAdapter = new TypeAdapter());

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A new tab starts again at page 1 and its first subcategory, so the subcategory
                // row highlights its first entry.
                pageIndex = 1;
                selectSubclassListPosition = 0;
                if (informationTypeList.get(position).getSubclassList().size() > 0) {
                    typeRecyclerView.setVisibility(View.VISIBLE);
                    informationTypeID = informationTypeList.get(position).getSubclassList().get(0).getInformationTypeID() + "";
                    typeAdapter.setNewData(informationTypeList.get(position).getSubclassList());
                } else {
                    informationTypeID = informationTypeList.get(position).getInformationTypeID() + "";
                    typeRecyclerView.setVisibility(View.GONE);
                }
                getPageData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pageIndex = 1;
                selectSubclassListPosition = position;
                // Rebinds every row so convert moves the highlight to the tapped position.
                typeAdapter.notifyDataSetChanged();
                informationTypeID = typeAdapter.getItem(position).getInformationTypeID() + "";
                getPageData();
            }
        });

        // On close, isScreenSaver goes back to false and the inherited onTouchMsg runs.
        noticeFilePop = new NoticeFilePop(mContext, new NoticeFilePop.OnCloseListener() {
            @Override
            public void onClose() {
                isScreenSaver = false;
                onTouchMsg();
            }
        });
    }

    /**
     * Opens the loading dialog and requests the current category and page; onComplete and onError
     * both close the dialog.
     */
    public void getPageData() {
        mCustomDialog.show();
        mPresenter.GetInformationList(informationTypeID, pageIndex, pageSize);
    }

    @OnClick(R.id.iv_back)
    public void onClickView(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still showing when the activity is destroyed.
        if (noticeFilePop != null && noticeFilePop.isShow()) {
            noticeFilePop.dismiss();
        }
    }


    @Override
    public void onComplete(String t) {
        InfomationBean data = new MyGson().fromJson(t, InfomationBean.class);
        mCustomDialog.dismiss();
        if (data.isSuccess()) {
            // count is the total over all pages, so the page control is shown only when the
            // category has items at all.
            if (data.getData().getCount() > 0) {
                pageChangeList.setVisibility(View.VISIBLE);
                // The page count is computed only for page 1. Every category change resets to page
                // 1, so later pages reuse it.
                if (pageIndex == 1) {
                    totalPage = getTotalPage(data.getData().getCount());
                    pageChangeList.setPageInfo(data.getData().getCount(), totalPage, pageIndex);
                    pageChangeList.show();
                }
            } else {
                pageChangeList.setVisibility(View.INVISIBLE);
            }
            pageChangeList.setCurrent(pageIndex);
            mAdapter.setNewData(data.getData().getList());
        } else {
            // A reply that parses but reports failure shows its server message through onError.
            onError(data.getMsg());
        }
    }

    /**
     * Ceiling division. With pageSize 7, count 15 gives 15 % 7 = 1, so 15 / 7 + 1 = 3; count 14
     * gives 2; count 0 gives 0.
     */
    public int getTotalPage(int count) {
        return count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
    }


    @Override
    public void onError(String msg) {
        mCustomDialog.dismiss();
        showToast(msg);
    }

    @Override
    public void getNoticeListResult(boolean isListData, String data) {

    }

    @Override
    public void getInformationTypeList(List<InfomationTypeBean.DataBean> data) {
        // The list is replaced before the empty check, so an empty reply leaves it empty and adds
        // no tabs and sends no request.
        informationTypeList.clear();
        informationTypeList.addAll(data);
        if (data.isEmpty()) return;
        for (int i = 0; i < data.size(); i++) {
            mTabEntities.add(new TabEntity(data.get(i).getName()));
        }
        commonTabLayout.setTabData(mTabEntities);
        // Chooses the starting ID for the tab row's current tab by the same rule as onTabSelect:
        // its first subcategory if it has one, otherwise the tab itself.
        if (data.get(commonTabLayout.getCurrentTab()).getSubclassList().size() > 0) {
            typeRecyclerView.setVisibility(View.VISIBLE);
            typeAdapter.setNewData(data.get(commonTabLayout.getCurrentTab()).getSubclassList());
            informationTypeID = data.get(commonTabLayout.getCurrentTab()).getSubclassList().get(0).getInformationTypeID() + "";
        } else {
            informationTypeID = data.get(commonTabLayout.getCurrentTab()).getInformationTypeID() + "";
            typeRecyclerView.setVisibility(View.GONE);
        }
        // Calls the presenter directly instead of getPageData, so no loading dialog is shown for
        // this first list request.
        mPresenter.GetInformationList(informationTypeID, pageIndex, pageSize);
    }

    /**
     * Decides by file-name suffix alone, with case counted: "a.mp4" is a video, while "a.MP4" or a
     * URL with a query after the extension is not.
     */
    public boolean isVideo(String file) {
        if (file.endsWith(".mp4") || file.endsWith(".3gp") || file.endsWith(".mov") || file.endsWith(".avi") || file.endsWith(".rmvb") || file.endsWith(".wmv") || file.endsWith(".mkv") || file.endsWith(".flv")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each row picks a layout by file count. Exactly one file uses the card with an image and a
     * play icon for videos. Two or more use a nested grid. Zero shows neither.
     */
    class InformationAdapter extends BaseQuickAdapter<InfomationBean.DataBean.ListBean, BaseViewHolder> {
        public InformationAdapter() {
            super(R.layout.item_infomation);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfomationBean.DataBean.ListBean item) {
            helper.setGone(R.id.card_view, item.getImgFileList().size() == 1)
                    .setGone(R.id.view, item.getImgFileList().size() == 1)
                    .setGone(R.id.recycler_view, item.getImgFileList().size() > 1)
                    .setGone(R.id.iv_play, item.getImgFileList().size() == 1 && isVideo(item.getImgFileList().get(0)))
                    .setText(R.id.tv_viewers, item.getViewers() + "")
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_date, item.getReleaseTime())
                    .addOnClickListener(R.id.card_view)
            ;

            // Every bind attaches a new nested adapter, so a recycled row never keeps the previous
            // item's files; it gets data only when there are two or more files.
            InformationContentAdapter contentAdapter = new InformationContentAdapter();
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            recyclerView.setAdapter(contentAdapter);
            if (item.getImgFileList().size() > 1) {
                contentAdapter.setNewData(item.getImgFileList());
                contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Empty file entries are ignored on tap.
                        if (!TextUtils.isEmpty(contentAdapter.getItem(position))) {
                            isScreenSaver = isVideo(contentAdapter.getItem(position));
                            noticeFilePop.show(isVideo(contentAdapter.getItem(position)), contentAdapter.getItem(position), getWindow().getDecorView());
                        }
                    }
                });
            }

            if (item.getImgFileList().size() == 1) {
                if (isVideo(item.getImgFileList().get(0))) {
                    // A video gets a frame thumbnail from MediaRetriever; any other file is loaded
                    // as an image by Glide with the application context.
                    MediaRetriever.withVideo(item.getImgFileList().get(0)).thumbnailType(1).into((ImageView) helper.getView(R.id.iv_img));
                } else {
                    Glide.with(MyApp.getAppContext()).load(item.getImgFileList().get(0)).into((ImageView) helper.getView(R.id.iv_img));
                }
            }

        }
    }

    /**
     * One cell per file URL, with a play overlay when isVideo matches.
     */
    class InformationContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public InformationContentAdapter() {
            super(R.layout.item_infomation_content);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setGone(R.id.iv_play, isVideo(item));

            if (isVideo(item)) {
                MediaRetriever.withVideo(item).thumbnailType(1).into((ImageView) helper.getView(R.id.iv_photo));
            } else {
                Glide.with(MyApp.getAppContext()).load(item).into((ImageView) helper.getView(R.id.iv_photo));
            }
        }
    }

    /**
     * Shows the subcategories of the selected tab as a row of selectable chips.
     */
    class TypeAdapter extends BaseQuickAdapter<InfomationTypeBean.DataBean, BaseViewHolder> {
        public TypeAdapter() {
            super(R.layout.item_information_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfomationTypeBean.DataBean item) {
            ShadowLayout sl_type = helper.getView(R.id.sl_information_type);
            // The highlight follows selectSubclassListPosition, so any change to it must be
            // followed by a notify to redraw.
            sl_type.setSelected(selectSubclassListPosition == helper.getAdapterPosition());
            helper.setText(R.id.tv_type_name, item.getName());
        }
    }
}
