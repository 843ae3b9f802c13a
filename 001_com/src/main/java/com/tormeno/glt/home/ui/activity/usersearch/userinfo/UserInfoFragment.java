/*
 * Shows one library user's profile, taken from the fragment arguments: name, barcode and
 * department, a four-column grid of counts per type, a score level badge, and a paged record list
 * switched by a row of tabs. A tab click stores its position in type and rebuilds the list through
 * changeType, which asks the presenter for page 1. Presenter callbacks such as userBook and
 * loadUserScoreJl then fill the adapters. Both paged lists share pageIndex and use pages of 30
 * rows, and a page of fewer than 30 rows ends paging.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userinfo;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.czy1121.view.CornerLabelView;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.bookinfo.BookInfoActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.UserBookTypeBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.web.WebActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract view so the presenter can push results back through the callbacks below.
 * mPresenter, mActivity, loadingLayout and mDisposables are not declared here; they come from the
 * base class chain.
 */
public class UserInfoFragment extends MVPBaseFragment<UserInfoContract.View, UserInfoPresenter> implements UserInfoContract.View {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_banji)
    TextView tvBanji;
    @BindView(R.id.rcv_type)
    RecyclerView rcvType;
    @BindView(R.id.rcv_tag)
    RecyclerView rcvTag;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Backs the type grid and is replaced as a whole by GetUserTypesRight.
     */
    List<UserBookTypeBean.DataBean.ListBean> typebens = new ArrayList<>();
    TypeAdapter typeAdapter;
    Adapter adapter;
    JiFenAdapter jiFenAdapter;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    private TagAdapter tagAdapter;
    /**
     * Selected tab position. It picks the row layout in Adapter's constructor, the request
     * changeType makes, the tab highlight and which fields convert fills, so it must be set before
     * changeType runs.
     */
    private int type;
    /**
     * Number of the last page loaded into whichever paged list is showing. The book and score
     * lists share it.
     */
    private int pageIndex = 1;
    UserInfoBean.DataBean userInfo;

    /**
     * Handed to each new Adapter, and the load-more check reads its size.
     */
    List<UserBookJlBean.DataBean.ListBean> listBeans = new ArrayList<>();
    List<UserScoreJlBean.DataBean.ListBean> userScores = new ArrayList<>();
    private List<String> tags = new ArrayList<>();

    /**
     * Fill colors for the corner label, picked once in initView from the style setting.
     */
    private int colorTushu;
    private int colorQikan;
    boolean needBs;

    @Override
    protected int getContentRes() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView(View mView) {
        initTitle(MyApp.CurrentFeatures);
        // Style 1 picks the bg_ colors and any other style the bg_child_ ones.
        colorTushu = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.bg_tushu : R.color.bg_child_tushu);
        colorQikan = getResources().getColor(SpUtils.getStyle() == 1 ? R.color.bg_qikan : R.color.bg_child_qikan);

        // Requires arguments carrying a UserInfoBean.DataBean under the key "data". Without them
        // the lines below throw a NullPointerException.
        userInfo = (UserInfoBean.DataBean) getArguments().getSerializable("data");

        tvName.setText(userInfo.getUserName());
        tvNumber.setText(userInfo.getUserBarCode());
        tvBanji.setText(userInfo.getUserDept());
        // Builds the list for the initial tab, type 0, before the tabs are set up.
        changeType();
        needBs = SpUtils.getStyle() == 1 && !CommonUtil.isPortrait();
        tags.add(ServiceTxtUtil.getEnText("在借图书"));
        tags.add(ServiceTxtUtil.getEnText("历史借阅"));
        tags.add(ServiceTxtUtil.getEnText("在线阅览"));
        // Tabs run horizontally in portrait and stack vertically in landscape.
        rcvTag.setLayoutManager(new LinearLayoutManager(mActivity, CommonUtil.isPortrait() ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        rcvTag.setAdapter(tagAdapter = new TagAdapter(tags));
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When needReturn is true the click is ignored and the selected tab stays as it was.
            if (CommonUtil.needReturn()) {
                return;
            }
            playClickSound();
            type = position;
            // Rebinds every tab, because TagAdapter compares each row's position with type; this
            // clears the old highlight and shows the new one.
            adapter.notifyDataSetChanged();
            switch (type) {
                case 0:
                case 1:
                case 2:
                    changeType();
                    break;
                // Position 3 only updates type and the tab highlight and leaves the list as it is.
                case 3:
                    break;
                default:
                    // score record list
                    rcv.setLayoutManager(new LinearLayoutManager(mActivity));
                    userScores.clear();
                    rcv.setAdapter(jiFenAdapter = new JiFenAdapter(userScores));
                    jiFenAdapter.setEmptyView(R.layout.rcv_empty_page, rcv);
                    jiFenAdapter.setOnLoadMoreListener(() -> {
                        // If fewer than 30 rows are shown, there are no more pages. Otherwise it
                        // requests the page after pageIndex without refreshing.
                        if (userScores.size() < 30)
                            jiFenAdapter.loadMoreEnd();
                        else {
                            mPresenter.loadUserScoreJl(userInfo.getUserBarCode(), pageIndex + 1, 30, false);
                        }
                    }, rcv);
                    loadingLayout.setOnReloadListener(v -> {
                        mPresenter.GetUserTypesRight(userInfo.getUserBarCode());
                        mPresenter.loadUserScoreJl(userInfo.getUserBarCode(), 1, 30, true);
                    });
                    loadingLayout.setStatus(LoadingLayout.Loading);
                    mPresenter.loadUserScoreJl(userInfo.getUserBarCode(), 1, 30, true);
                    break;
            }
        });

        // Four columns of type counts, filled when GetUserTypesRight returns.
        rcvType.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rcvType.setAdapter(typeAdapter = new TypeAdapter(typebens));


        // Type counts and the score badge load once here. The reload handlers fetch the type
        // counts again but not the score.
        mPresenter.GetUserTypesRight(userInfo.getUserBarCode());
        mPresenter.loadUserScore(userInfo.getUserBarCode());
    }

    /**
     * Rebuilds the book list for the current type with a new Adapter, so the row layout chosen in
     * its constructor matches type. It then shows the loading state and requests page 1 with
     * refresh set.
     */
    private void changeType() {
        // Portrait shows one column and landscape a two-column grid.
        if (CommonUtil.isPortrait())
            rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        else
            rcv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Emptied first so the load-more size check does not count rows from the previous tab.
        listBeans.clear();
        rcv.setAdapter(adapter = new Adapter(listBeans));
        adapter.setEmptyView(R.layout.rcv_empty_page, rcv);
        adapter.setOnLoadMoreListener(() -> {
            // Example: with 30 rows shown it asks for page pageIndex + 1, which is page 2 after
            // the first load. With 12 rows shown, paging ends at once.
            if (listBeans.size() < 30)
                adapter.loadMoreEnd();
            else {
                mPresenter.loadUserBook(pageIndex + 1, 30, userInfo.getUserBarCode(), type, false);
            }
        }, rcv);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            playClickSound();
            // Online-reading rows open their read URL in WebActivity, and nothing happens when the
            // URL is empty. Rows on other tabs open the book detail by catalogue ID.
            if (type == 2) {
                String url = this.adapter.getItem(position).getReadUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebActivity.start(mActivity, url, "");
                }
            } else
                CommonUtil.startActivity(mActivity, BookInfoActivity.class, listBeans.get(position).getItemCatalogueID());
        });
        // convert registers only the net_tv_xj button as a child view, so this renews the tapped
        // item. The presenter answers through xujieState.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            mPresenter.circBook(userInfo.getUserBarCode(), listBeans.get(position).getItemID());
        });
        // Reload requests the type counts again, plus page 1 through loadUserBook with the current
        // type.
        loadingLayout.setOnReloadListener(v -> {
            mPresenter.GetUserTypesRight(userInfo.getUserBarCode());
            mPresenter.loadUserBook(1, 30, userInfo.getUserBarCode(), type, true);
        });
        loadingLayout.setStatus(LoadingLayout.Loading);
        // Tab 2 loads through getchineseonline, keyed by user ID. The other tabs load by barcode.
        if (type == 2) {
            mPresenter.getchineseonline(1, 30, userInfo.getUserID(), true);
        } else
            mPresenter.loadUserBook(1, 30, userInfo.getUserBarCode(), type, true);
    }

    @Override
    public void onStart(Disposable d) {
        // Keeps each request's Disposable in the inherited mDisposables collection.
        mDisposables.add(d);
    }

    @Override
    public void onComplete(String string) {

    }

    @Override
    public void userBook(String string, boolean isRefresh) {
        UserBookJlBean baseObject = new MyGson().fromJson(string, UserBookJlBean.class);
        if (baseObject.isIserror() || !baseObject.isSuccess()) {
            showToast(baseObject.getErrormsg());
            if (isRefresh) loadingLayout.setStatus(LoadingLayout.Error);
            else adapter.loadMoreFail();
            return;
        }
        List<UserBookJlBean.DataBean.ListBean> books = baseObject.getData().getList();
        if (isRefresh) {
            if (baseObject.isIserror() || !baseObject.isSuccess()) {
                showToast(baseObject.getErrormsg());
                loadingLayout.setStatus(LoadingLayout.Error);
            } else {
                // A refresh resets pageIndex to 1 and replaces all rows. If it returns 18 rows,
                // for example, paging ends at once.
                pageIndex = 1;
                adapter.replaceData(books);
                if (books.size() < 30) adapter.loadMoreEnd();
                loadingLayout.setStatus(LoadingLayout.Success);
            }
        } else {
            if (baseObject.isIserror() || !baseObject.isSuccess()) {
                adapter.loadMoreFail();
                showToast(baseObject.getErrormsg());
            } else {
                // A load-more page of 30 rows keeps paging open and a shorter page ends it.
                // pageIndex advances only on success, so after a failure the same page number is
                // requested again.
                if (books.size() < 30) adapter.loadMoreEnd();
                else adapter.loadMoreComplete();
                pageIndex++;
                adapter.addData(books);
            }
        }
    }

    @Override
    public void GetUserTypesRight(List<UserBookTypeBean.DataBean.ListBean> baseObject) {
        typeAdapter.replaceData(baseObject);
    }

    @Override
    public void loadMoreErr(String errMsg) {
        // Marks the book list's load-more as failed and leaves pageIndex alone, so a retry asks
        // for the same page.
        adapter.loadMoreFail();
        showToast(errMsg);
    }

    @Override
    public void xujieState(boolean isErr, String erMsg) {
        // On success, reloads page 1 of the current tab by barcode so the renewed item shows its
        // new state. On failure it only shows the message.
        if (!isErr)
        {showToast("续借成功",false);
            mPresenter.loadUserBook(1, 30, userInfo.getUserBarCode(), type, true);}
        else
            showToast(erMsg);
    }

    @Override
    public void loadUserScore(UserScoreBean.DataBean dataBean) {
        // Maps level ranges to badges: 0 to 3 uses lv1, 4 to 6 lv2, 7 to 9 lv3, and any other
        // value, including 10 and above or a negative one, lv4. Example: level 5 shows "V5" on the
        // lv2 badge.
        tvLevel.setText(MessageFormat.format("V{0}", dataBean.getLevel()));
        switch (dataBean.getLevel()) {
            case 0:
            case 1:
            case 2:
            case 3:
                tvLevel.setBackgroundResource(R.mipmap.icon_jf_lv1);
                break;
            case 4:
            case 5:
            case 6:
                tvLevel.setBackgroundResource(R.mipmap.icon_jf_lv2);
                break;
            case 7:
            case 8:
            case 9:
                tvLevel.setBackgroundResource(R.mipmap.icon_jf_lv3);
                break;
            default:
                tvLevel.setBackgroundResource(R.mipmap.icon_jf_lv4);
                break;
        }
        // Shows the caption from getEnText, a full-width colon, then the score.
        tvJifen.setText(MessageFormat.format("{0}：{1}", ServiceTxtUtil.getEnText("积分"), dataBean.getScore()));
    }

    @Override
    public void loadUserScoreJl(List<UserScoreJlBean.DataBean.ListBean> books, boolean isRefresh) {
        // Follows the same paging rules as userBook but has no success check here. The pageIndex
        // it updates is the one the book list also uses.
        if (isRefresh) {
            pageIndex = 1;
            jiFenAdapter.replaceData(books);
            if (books.size() < 30) jiFenAdapter.loadMoreEnd();
            loadingLayout.setStatus(LoadingLayout.Success);
        } else {
            if (books.size() < 30) jiFenAdapter.loadMoreEnd();
            else jiFenAdapter.loadMoreComplete();
            pageIndex++;
            jiFenAdapter.addData(books);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Puts the whole page in the loading layout's error state. Its reload handler is whichever
        // one the last tab switch installed.
        showToast(errorMsg);
        loadingLayout.setStatus(LoadingLayout.Error);
    }


    class TypeAdapter extends BaseQuickAdapter<UserBookTypeBean.DataBean.ListBean, BaseViewHolder> {
        TypeAdapter(List<UserBookTypeBean.DataBean.ListBean> data) {
            super(R.layout.item_book_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBookTypeBean.DataBean.ListBean item) {
            // Each cell shows a type name passed through getEnText and its count.
            helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getTypeName()))
                    .setText(R.id.tv_count, String.valueOf(item.getCount()));
        }
    }

    class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TagAdapter(List<String> data) {
            super(R.layout.item_user_info_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // A tab is highlighted when its adapter position equals type.
            boolean foucs = helper.getAdapterPosition() == type;
            View root = helper.getView(R.id.root);
            View vLine = helper.getView(R.id.v_line);
            // The background and underline are styled only when both views exist in the inflated
            // layout.
            if (root != null && vLine != null) {
                root.setBackgroundColor(Color.parseColor(foucs ? "#F5F5F5" : "#FFFFFF"));
                vLine.setVisibility(foucs ? View.VISIBLE : View.GONE);
            }
            TextView tvProgramType = helper.getView(R.id.tv_tag);
            tvProgramType.setTextColor(mContext.getResources().getColor(foucs ? R.color.textBlue : R.color.textBlack));
            tvProgramType.setTypeface(Typeface.defaultFromStyle(foucs ? Typeface.BOLD : Typeface.NORMAL));
            tvProgramType.setText(item);
        }
    }

    class Adapter extends BaseQuickAdapter<UserBookJlBean.DataBean.ListBean, BaseViewHolder> {
        Adapter(List<UserBookJlBean.DataBean.ListBean> data) {
            // Type 1 inflates the presenter's history layout and every other type the
            // current-borrow layout. The choice is fixed for the adapter's lifetime, which is why
            // changeType builds a new one.
            super(type == 1 ? mPresenter.getLsjyItemRes() : mPresenter.getDqjyItemRes(), data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBookJlBean.DataBean.ListBean item) {
            changeEnTxt(helper.itemView);
            // The cover falls back to icon_default_book when loading fails.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.icon_default_book);
            Glide.with(mContext)
                    .load(item.getItemImg())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_book));
            CornerLabelView mClv = helper.getView(R.id.label_type);
            mClv.setText1(ServiceTxtUtil.getEnText(item.getItemType()));
            // Items whose type equals the literal "图书" get colorTushu, and any other type gets
            // colorQikan. The same test picks the iv_type image below.
            mClv.setFillColor(item.getItemType().equals("图书") ? colorTushu : colorQikan);
            // Types 0 and 2 share the borrow-date layout. The barcode line and the renew button
            // show only on tab 0, and the button only while the item has no renewal date. Type 1
            // rows show author and circulation date instead: "外借" selects the borrow-date caption
            // and the getJrBgImgRes tag background, and other values select the return-date
            // caption and getGhBgImgRes.
            if (type == 0 || type == 2)
                helper.setText(R.id.tv_name, item.getItemName())
                        .setText(R.id.tv_ISBN, ServiceTxtUtil.getEnText("条码号") + ":" + item.getItemBarcode())
                        .setVisible(R.id.tv_ISBN, type == 0)
                        .setText(R.id.tv_jyrq, item.getItemBorrowDate())
                        .setText(R.id.tv_ghrq, item.getItemDueReturnDate())
                        .setText(R.id.net_tv_jyrq, ServiceTxtUtil.getEnText("借书日期"))
                        .setText(R.id.net_tv_ghrq, ServiceTxtUtil.getEnText("还书日期"))
                        .setImageResource(R.id.iv_type, item.getItemType().equals("图书") ? mPresenter.getTsBgImgRes() : mPresenter.getQkBgImgRes())
                        .setVisible(R.id.net_tv_xj, TextUtils.isEmpty(item.getItemRenewalDate()) && type == 0)
                        .addOnClickListener(R.id.net_tv_xj)
                ;
            else
                helper.setText(R.id.tv_name, item.getItemName())
                        .setText(R.id.tv_ISBN, item.getItemBarcode())
                        .setText(R.id.net_tv_zuozhe, ServiceTxtUtil.getEnText("作        者"))
                        .setText(R.id.net_tv_jsgc, item.getItemCirculationType().equals("外借") ? ServiceTxtUtil.getEnText("借书日期") : ServiceTxtUtil.getEnText("还书日期"))
                        .setText(R.id.tv_zuozhe, item.getItemDesigner())
                        .setText(R.id.tv_jsgc, item.getItemCircDate())
                        .setText(R.id.tv_tag, ServiceTxtUtil.getEnText(item.getItemCirculationType()))
                        .setImageResource(R.id.iv_type, item.getItemType().equals("图书") ? mPresenter.getTsBgImgRes() : mPresenter.getQkBgImgRes())
                        .setBackgroundRes(R.id.tv_tag, item.getItemCirculationType().equals("外借") ? mPresenter.getJrBgImgRes() : mPresenter.getGhBgImgRes());
        }
    }

    class JiFenAdapter extends BaseQuickAdapter<UserScoreJlBean.DataBean.ListBean, BaseViewHolder> {
        JiFenAdapter(List<UserScoreJlBean.DataBean.ListBean> data) {
            super(R.layout.item_user_socre_jl, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserScoreJlBean.DataBean.ListBean item) {
            // The score text uses the first color when recordsType is 1 and grey for any other
            // value.
            helper.setText(R.id.tv_name, ServiceTxtUtil.getEnText(item.getDataSource()))
                    .setText(R.id.tv_time, item.getCreateTime())
                    .setText(R.id.tv_score, item.getScore())
                    .setTextColor(R.id.tv_score, Color.parseColor(item.getRecordsType() == 1 ? "#FF5D5D" : "#999999"));
        }
    }
}
