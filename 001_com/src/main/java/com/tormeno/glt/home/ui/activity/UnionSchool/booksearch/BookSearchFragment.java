/*
 * Runs a cascading union-library book search: the user's unions load first, then the grades of the
 * chosen union, then the schools for the chosen grades, then per-school counts, then a paged book
 * list for one school. Each view callback that receives a list issues the next presenter request,
 * so every step after the unions is driven by the step before it. Selection state lives in fields
 * (UnionCode, XueJiMaps, SchoolMaps, BranchLibID, SearchKey, SearchType) that click handlers write
 * and that the adapters' convert methods read to draw highlights. The key "0000" marks "all" in
 * both the grade and the school maps. The school tag panel expands and collapses by animating its
 * layout height.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.booksearch;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.UnionSchool.bookinfo.BookInfoActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.ValueAnimatorUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.ListDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * mPresenter, mActivity, mDisposables and mCustomDialog are used but not declared here, so they
 * come from MVPBaseFragment.
 */
public class BookSearchFragment extends MVPBaseFragment<BookSearchContract.View, BookSearchPresenter> implements BookSearchContract.View {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_zhedie)
    ImageView ivZhedie;
    @BindView(R.id.rcv_lianmeng)
    RecyclerView rcvLianmeng;
    @BindView(R.id.rcv_xueduan)
    RecyclerView rcvXueduan;
    @BindView(R.id.tag_school)
    TagFlowLayout tagSchool;
    @BindView(R.id.rcv_select_school)
    RecyclerView rcvSelectSchool;
    @BindView(R.id.rcv_book)
    RecyclerView rcvBook;

    /**
     * Click handlers read these lists by the clicked position, so each list must stay the one its
     * adapter displays.
     */
    LianMengAdapter lianMengAdapter;
    List<LianMengBean.DataBean.ListBean> lianmengs = new ArrayList<>();
    XueJiAdapter xueJiAdapter;
    List<XueJIBean.DataBean.ListBean> xueJis = new ArrayList<>();
    TagAdapter allSchoolAdapter;
    List<SchoolBean.DataBean.ListBean> allSchools = new ArrayList<>();
    SelectSchoolAdapter selectSchoolAdapter;
    List<SchoolBean.DataBean.ListBean> selectSchools = new ArrayList<>();
    BookAdapter bookAdapter;
    List<BookListBean.DataBean.ListBean> books = new ArrayList<>();

    private UserInfoBean.DataBean userInfo;
    /**
     * Last book page loaded; load-more asks for PageIndex + 1.
     */
    private int PageIndex = 1;
    private String SearchKey = "";
    /**
     * Starts as the first entry added to searchTypes and is sent with every count and book
     * request.
     */
    private String SearchType = "题名";
    /**
     * Empty until onComplete picks the first union.
     */
    private String UnionCode = "";
    /**
     * Selected grade codes stored as key and value alike; "0000" means all grades and is never
     * kept together with other codes.
     */
    private LinkedHashMap<String, String> XueJiMaps = new LinkedHashMap<>();
    /**
     * Selected school IDs for the count request; loadAllSchool resets it to the "0000" entry.
     */
    private LinkedHashMap<String, String> SchoolMaps = new LinkedHashMap<>();
    /**
     * School whose books are listed. Keyword and search-type changes clear it, so the next
     * loadSelectSchool sees a different ID and reloads page 1 even for the same school.
     */
    private String BranchLibID = "";
    ListDialog listDialog;

    private boolean isOpen;
    /**
     * Collapsed height of the tag panel; maxHight is the expanded height worked out in
     * loadAllSchool.
     */
    private int defaultHight;
    private int maxHight;
    @BindView(R.id.tv_type)
    TextView tvType;
    List<ListDialog.ListBean> searchTypes = new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.activity_union_book_search;
    }

    @Override
    protected void initView(View view) {
        // getArguments() must hold a serializable "data" entry; without it userInfo stays null and
        // the call to getUserID at the end of this method fails.
        userInfo = (UserInfoBean.DataBean) getArguments().getSerializable("data");
        initTitle(MyApp.CurrentFeatures);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagSchool.getLayoutParams();
        // Read once, before any animation rewrites layoutParams.height, so later opens and closes
        // always return to the height set in the layout.
        defaultHight = layoutParams.height;
        // The keyboard action runs the same check as the search icon; returning false leaves the
        // default editor action in place.
        etName.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            String name = CommonUtil.trimEdit(etName);
            if (TextUtils.isEmpty(name)) {
                showToast("请输入关键字");
                return false;
            }
            SearchKey = name;
            mPresenter.getSchoolBookCount(UnionCode, XueJiMaps, SchoolMaps, SearchKey, SearchType);
            return false;
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Mirrors every edit into SearchKey untrimmed, so a later school click or
                // load-more searches with the text as typed.
                String name = charSequence.toString();
                if (TextUtils.isEmpty(name))
                    SearchKey = "";
                else
                    SearchKey = name;
                BranchLibID = "";
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        rcvLianmeng.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rcvLianmeng.setAdapter(lianMengAdapter = new LianMengAdapter(lianmengs));
        lianMengAdapter.setOnItemClickListener((adapter, view1, position) -> {
            LianMengBean.DataBean.ListBean listBean = lianmengs.get(position);
            // Tapping the union already selected does nothing.
            if (listBean.getUnionNo().equals(UnionCode))
                return;
            // The assignment inside the argument sets UnionCode before notifyDataSetChanged, so
            // the redraw highlights the new union.
            mPresenter.GetUnionGradeList(UnionCode = listBean.getUnionNo());
            adapter.notifyDataSetChanged();
        });

        rcvXueduan.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rcvXueduan.setAdapter(xueJiAdapter = new XueJiAdapter(xueJis));
        xueJiAdapter.setOnItemClickListener((adapter, view12, position) -> {
            XueJIBean.DataBean.ListBean listBean = xueJis.get(position);
            String libLevel = listBean.getSchoolGrade();
            // Example: {0000} plus a tap on "A" gives {A}; tapping "A" again while it is the only
            // one is ignored, so at least one grade stays selected; tapping "0000" when {A, B} are
            // selected gives {0000}.
            if (XueJiMaps.containsKey(libLevel)) {
                if (XueJiMaps.size() == 1)
                    return;
                XueJiMaps.remove(libLevel);
            } else {
                if (libLevel.equals("0000"))
                    XueJiMaps.clear();
                else
                    XueJiMaps.remove("0000");
                XueJiMaps.put(libLevel, libLevel);
            }
            // Any grade change reloads the school list for the new grade set.
            mPresenter.GetUnionSchoolList(UnionCode, XueJiMaps);
            adapter.notifyDataSetChanged();
        });

        tagSchool.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Set<Integer> selectedList = tagSchool.getSelectedList();
                int size = selectedList.size();

                // If the tap left nothing selected, the tapped tag is selected again and the
                // method returns without touching SchoolMaps or requesting counts.
                if (size == 0) {
                    allSchoolAdapter.setSelectedList(position);
                    return false;
                }
                Set<Integer> newsSelectedList = tagSchool.getSelectedList();
                // Index 0 is the "all" tag: tapping it while others are selected keeps only it,
                // tapping another tag drops it.
                if (newsSelectedList.contains(0) && newsSelectedList.size() > 1) {
                    //有全部
                    if (position == 0) {
                        allSchoolAdapter.setSelectedList(0);
                    } else {
                        // Set.remove takes an Object, so 0 is boxed and the element 0 is removed,
                        // not a position.
                        newsSelectedList.remove(0);
                        allSchoolAdapter.setSelectedList(newsSelectedList);
                    }

                }
                /** 装配 id 参数 */
                SchoolMaps.clear();
                // Maps each selected tag index back to the school at that index in allSchools and
                // collects the IDs.
                for (int i = 0; i < allSchools.size(); i++) {
                    for (Integer integer : tagSchool.getSelectedList()) {
                        if (i == (int) integer) {
                            String branchLibID = allSchools.get(i).getSchoolID();
                            SchoolMaps.put(branchLibID, branchLibID);
                        }
                    }
                }
                mPresenter.getSchoolBookCount(UnionCode, XueJiMaps, SchoolMaps, SearchKey, SearchType);
                return false;
            }
        });

        rcvSelectSchool.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvSelectSchool.setAdapter(selectSchoolAdapter = new SelectSchoolAdapter(selectSchools));
        // Selecting a school highlights it through BranchLibID and reloads its books from page 1.
        selectSchoolAdapter.setOnItemClickListener((adapter, view1, position) -> {
            SchoolBean.DataBean.ListBean listBean = selectSchools.get(position);
            BranchLibID = listBean.getSchoolID();
            adapter.notifyDataSetChanged();
            mPresenter.GetUnionBookList(UnionCode, BranchLibID, 1, SearchKey, SearchType);
        });

        // Portrait lists one book per row; landscape uses a two-column staggered grid.
        rcvBook.setLayoutManager(CommonUtil.isPortrait() ? new LinearLayoutManager(mActivity) : new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rcvBook.setAdapter(bookAdapter = new BookAdapter(books));
        bookAdapter.setEmptyView(R.layout.rcv_empty_page, rcvBook);
        bookAdapter.setOnLoadMoreListener(() -> {
            // Fewer than 20 books on screen means the first page was already short, so there is
            // nothing more to fetch.
            if (books.size() < 20) {
                bookAdapter.loadMoreEnd();
                return;
            }
            mPresenter.GetUnionBookList(UnionCode, BranchLibID, PageIndex + 1, SearchKey, SearchType);
        }, rcvBook);
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives the catalogue ID under the key "type" together with
                // the current union.
                BookListBean.DataBean.ListBean listBean = books.get(position);
                Intent intent = new Intent(mActivity, BookInfoActivity.class);
                intent.putExtra("type", listBean.getCatalogueID());
                intent.putExtra("UnionNo", UnionCode);
                startActivity(intent);
            }
        });

        searchTypes.add(new ListDialog.ListBean("题名", "题名"));
        searchTypes.add(new ListDialog.ListBean("ISBN", "ISBN"));
        searchTypes.add(new ListDialog.ListBean("作者", "作者"));
        searchTypes.add(new ListDialog.ListBean("出版单位", "出版单位"));
        searchTypes.add(new ListDialog.ListBean("丛书名", "丛书名"));
        searchTypes.add(new ListDialog.ListBean("主题词", "主题词"));

        // Choosing a type updates the label and SearchType and clears BranchLibID, but does not
        // rerun the search; the next search uses it.
        listDialog = new ListDialog(mActivity, (position, listBean, tag) -> {
            playClickSound();
            tvType.setText(listBean.getName());
            BranchLibID = "";
            SearchType = listBean.getName();
        });

        // Starts the chain; every later request comes from the callbacks below.
        mPresenter.loadLianMeng(userInfo.getUserID());
    }

    @OnClick({R.id.iv_search, R.id.iv_zhedie, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                String name = CommonUtil.trimEdit(etName);
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入关键字");
                    return;
                }
                SearchKey = name;
                mPresenter.getSchoolBookCount(UnionCode, XueJiMaps, SchoolMaps, SearchKey, SearchType);
                break;
            case R.id.iv_zhedie:
                if (isOpen)
                    closeList();
                else
                    openList();
                break;
            case R.id.tv_type:
                listDialog.setData(searchTypes, 0);
                break;
        }
    }


    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
        mCustomDialog.show();
    }

    @Override
    public void onComplete(String response) {
        mCustomDialog.dismiss();
        LianMengBean lianMengBean = new MyGson().fromJson(response, LianMengBean.class);
        // A failed or empty union response finishes the host activity, because nothing after this
        // step can run without a union.
        if (!lianMengBean.isSuccess()) {
            showToast(lianMengBean.getMsg());
            mActivity.finish();
            return;
        }
        if (lianMengBean.getData().getList().size() == 0) {
            showToast("未获取到联盟信息");
            mActivity.finish();
            return;
        }
        // The first union becomes the default selection before the adapter draws, so convert
        // highlights it.
        UnionCode = lianMengBean.getData().getList().get(0).getUnionNo();
        lianMengAdapter.replaceData(lianMengBean.getData().getList());
        mPresenter.GetUnionGradeList(UnionCode);
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        showToast(errorMsg);
        // Any error while loading unions closes the screen as well.
        mActivity.finish();
    }

    @Override
    public void startLoadXueji(Disposable disposables) {
        mDisposables.add(disposables);
        mCustomDialog.show();

    }

    @Override
    public void loadXueJi(List<XueJIBean.DataBean.ListBean> listBeans) {
        XueJiMaps.clear();
        // The first grade is selected by default. An empty list leaves no grade selected.
        if (listBeans.isEmpty()) {
            xueJiAdapter.replaceData(listBeans);
            mCustomDialog.dismiss();
            return;
        }
        // On this path the loading dialog stays up while the school request is issued.
        String libLevel = listBeans.get(0).getSchoolGrade();
        XueJiMaps.put(libLevel, libLevel);
        xueJiAdapter.replaceData(listBeans);
        mPresenter.GetUnionSchoolList(UnionCode, XueJiMaps);
    }

    @Override
    public void loadXueJiError(String error) {
        showToast(error);
        mCustomDialog.dismiss();
    }

    @Override
    public void startLoadAllSchool(Disposable disposables) {
        mDisposables.add(disposables);
        mCustomDialog.show();
    }

    @Override
    public void loadAllSchool(List<SchoolBean.DataBean.ListBean> listBeans) {
        // Collapse first, because maxHight is about to be recomputed for the new school count.
        if (isOpen)
            closeList();
        // Rows are estimated at 3 tags per row in portrait and 7 in landscape: 10 schools in
        // portrait give 10 / 3 + 1 = 4 rows, so maxHight = 4 × defaultHight.
        int count = listBeans.size() / (CommonUtil.isPortrait() ? 3 : 7) + 1;
        maxHight = count * defaultHight;
        SchoolMaps.clear();
        // A new school list always starts from "all".
        SchoolMaps.put("0000", "0000");
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        allSchools.clear();
        allSchools.addAll(listBeans);
        tagSchool.setAdapter(allSchoolAdapter = new TagAdapter<SchoolBean.DataBean.ListBean>(allSchools) {
            @Override
            public View getView(FlowLayout parent, int position, SchoolBean.DataBean.ListBean listBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, tagSchool, false);
                tv.setText(listBean.getSchoolName());
                return tv;
            }
        });
        // Selects tag 0 so the panel matches the "0000" entry just put in SchoolMaps.
        allSchoolAdapter.setSelectedList(new int[]{0});
        mPresenter.getSchoolBookCount(UnionCode, XueJiMaps, SchoolMaps, SearchKey, SearchType);
    }

    @Override
    public void loadAllSchoolError(String error) {
        showToast(error);
        mCustomDialog.dismiss();
    }

    @Override
    public void startLoadSelectSchool(Disposable disposables) {
        mDisposables.add(disposables);
        mCustomDialog.show();
    }

    @Override
    public void loadSelectSchool(List<SchoolBean.DataBean.ListBean> oldlistBeans) {
        mCustomDialog.dismiss();
        List<SchoolBean.DataBean.ListBean> listBeans = new ArrayList<>();
        // With "0000" every returned school is kept; otherwise only schools whose ID is in
        // SchoolMaps stay, in the order received. Example: SchoolMaps {s2, s5} keeps only s2 and
        // s5.
        if (SchoolMaps.containsKey("0000"))
            listBeans.addAll(oldlistBeans);
        else {
            for (SchoolBean.DataBean.ListBean listBean : oldlistBeans) {
                if (SchoolMaps.containsKey(listBean.getSchoolID()))
                    listBeans.add(listBean);
            }
        }
        //默认点击第1个学校获书
        if (listBeans.size() == 0) {
            // On an empty result the previous list and book results stay on screen.
            showToast("获取学校信息失败");
            return;
        }
        String branchLibID = listBeans.get(0).getSchoolID();
        // Books reload only when the first school differs from the current one; an unchanged first
        // school keeps the current book list.
        if (!BranchLibID.equals(branchLibID)) {
            BranchLibID = branchLibID;
            mPresenter.GetUnionBookList(UnionCode, BranchLibID, 1, SearchKey, SearchType);
        }
        // Replaced after BranchLibID is set, so the first school is drawn highlighted.
        selectSchoolAdapter.replaceData(listBeans);
    }

    @Override
    public void loadSelectSchoolError(String error) {
        showToast(error);
        mCustomDialog.dismiss();
    }

    @Override
    public void startLoadBook(Disposable disposables) {
        mDisposables.add(disposables);
        // While load-more is running the adapter's footer shows progress, so the dialog is
        // skipped.
        if (!bookAdapter.isLoading())
            mCustomDialog.show();
    }

    @Override
    public void loadBook(int page, List<BookListBean.DataBean.ListBean> listBeans) {
        mCustomDialog.dismiss();
        // Page 1 replaces the list and resets the counter; later pages are appended and PageIndex
        // grows by one, e.g. from 2 to 3 after page 3 arrives.
        if (page == 1) {
            bookAdapter.replaceData(listBeans);
            PageIndex = 1;
        } else {
            bookAdapter.addData(listBeans);
            PageIndex++;
        }
        // A page shorter than 20 ends load-more; a full page allows another request.
        if (listBeans.size() < 20)
            bookAdapter.loadMoreEnd();
        else
            bookAdapter.loadMoreComplete();
    }

    @Override
    public void loadBookError(int page, String error) {
        showToast(error);
        mCustomDialog.dismiss();
        // A failed first page leaves the list unchanged; only a failed later page puts the
        // load-more footer into its failed state.
        if (page > 1)
            bookAdapter.loadMoreFail();

    }


    class LianMengAdapter extends BaseQuickAdapter<LianMengBean.DataBean.ListBean, BaseViewHolder> {

        public LianMengAdapter(@Nullable List<LianMengBean.DataBean.ListBean> data) {
            super(R.layout.item_union_search_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LianMengBean.DataBean.ListBean item) {
            // The union equal to UnionCode gets the "on" background and blue text; all others are
            // drawn off.
            helper.setText(R.id.tv_tag, item.getUnionName())
                    .setBackgroundRes(R.id.tv_tag, item.getUnionNo().equals(UnionCode) ? R.drawable.bg_union_tag_on : R.drawable.bg_union_tag_off)
                    .setTextColor(R.id.tv_tag, getResources().getColor(item.getUnionNo().equals(UnionCode) ? R.color.bg_blue : R.color.textGrey2));
        }
    }

    class XueJiAdapter extends BaseQuickAdapter<XueJIBean.DataBean.ListBean, BaseViewHolder> {

        public XueJiAdapter(@Nullable List<XueJIBean.DataBean.ListBean> data) {
            super(R.layout.item_union_search_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, XueJIBean.DataBean.ListBean item) {
            // "0000" is shown as the localized "all" label, any other grade as its code; highlight
            // follows membership in XueJiMaps.
            helper.setText(R.id.tv_tag, item.getSchoolGrade().equals("0000") ? ServiceTxtUtil.getEnText("全部") : item.getSchoolGrade())
                    .setBackgroundRes(R.id.tv_tag, XueJiMaps.containsKey(item.getSchoolGrade()) ? R.drawable.bg_union_tag_on : R.drawable.bg_union_tag_off)
                    .setTextColor(R.id.tv_tag, getResources().getColor(XueJiMaps.containsKey(item.getSchoolGrade()) ? R.color.bg_blue : R.color.textGrey2));
        }
    }

    class SelectSchoolAdapter extends BaseQuickAdapter<SchoolBean.DataBean.ListBean, BaseViewHolder> {

        public SelectSchoolAdapter(@Nullable List<SchoolBean.DataBean.ListBean> data) {
            super(R.layout.item_union_search_select_school, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolBean.DataBean.ListBean item) {
            // The row whose ID equals BranchLibID is drawn white with blue text; counts above 99
            // show "99+", so 120 reads "99+" and 99 reads "99".
            boolean equals = BranchLibID.equals(item.getSchoolID());
            helper
                    .setBackgroundColor(R.id.root, getResources().getColor(equals ? R.color.white : R.color.line_AFA))
                    .setText(R.id.tv_name, item.getSchoolName())
                    .setText(R.id.tv_count, item.getItemCount() > 99 ? "99+" : String.valueOf(item.getItemCount()))
                    .setTextColor(R.id.tv_name, getResources().getColor(equals ? R.color.bg_blue : R.color.textBlack));
        }
    }

    class BookAdapter extends BaseQuickAdapter<BookListBean.DataBean.ListBean, BaseViewHolder> {

        public BookAdapter(@Nullable List<BookListBean.DataBean.ListBean> data) {
            super(R.layout.item_union_search_book, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookListBean.DataBean.ListBean item) {
            // Cover images load through Glide, with a default book icon on error.
            Glide.with(mActivity)
                    .load(item.getItemImg())
                    .apply(new RequestOptions().error(R.drawable.icon_default_book))
                    .into((ImageView) helper.getView(R.id.iv_book));
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_zuozhe, item.getItemDesigner())
                    .setText(R.id.tv_cbdw, item.getItemProducer());

        }
    }

    private void openList() {
        // Animates the panel from defaultHight to maxHight over 300 ms by rewriting
        // layoutParams.height on every frame.
        ValueAnimator anim = ValueAnimator.ofInt(defaultHight, maxHight);
        tagSchool.setPivotX(0f);
        tagSchool.setPivotY(0f);
        anim.setDuration(300);
        anim.addUpdateListener(valueAnimator -> {
            // Frames that arrive after the view is unbound find tagSchool null and are skipped.
            if (tagSchool == null)
                return;
            int h = (Integer) valueAnimator.getAnimatedValue();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagSchool.getLayoutParams();
            layoutParams.height = h;
            tagSchool.requestLayout();
        });
        ValueAnimatorUtil.resetDurationScale();
        anim.start();
        // isOpen and the arrow icon change as soon as the animation starts, not when it ends.
        isOpen = true;
        ivZhedie.setImageResource(R.mipmap.icon_union_jt_up);
    }

    private void closeList() {
        // Mirror of openList: animates from maxHight back to defaultHight and sets isOpen to
        // false.
        ValueAnimator anim = ValueAnimator.ofInt(maxHight, defaultHight);
        tagSchool.setPivotX(0f);
        tagSchool.setPivotY(0f);
        anim.setDuration(300);
        anim.addUpdateListener(valueAnimator -> {
            if (tagSchool == null)
                return;
            int h = (Integer) valueAnimator.getAnimatedValue();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagSchool.getLayoutParams();
            layoutParams.height = h;
            tagSchool.requestLayout();
        });
        ValueAnimatorUtil.resetDurationScale();
        anim.start();
        isOpen = false;
        ivZhedie.setImageResource(R.mipmap.icon_union_jt_down);

    }
}
