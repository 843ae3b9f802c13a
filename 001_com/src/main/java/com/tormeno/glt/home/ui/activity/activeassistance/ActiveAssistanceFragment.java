/*
 * Screen for awarding or deducting activity points. Activity categories load into tabs, and each
 * tab page receives its own title entry. The selected item arrives by EventBus in
 * selectActivityType and is stored in listBean. The user is found by typed or scanned text, picked
 * from results into userBean, and given a score whose sign comes from addOrReduce before the
 * presenter submits it. listBean must be set before any search or commit goes ahead, and
 * onComplete resets the form on success.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ActivityOptionBean;
import com.tormeno.glt.home.bean.ActivityTitleBean;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.tablayout.BaseText;
import com.tormeno.glt.home.widget.tablayout.CustomIndicator;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActiveAssistanceFragment extends MVPBaseFragment<ActiveAssistanceContract.View, ActiveAssistancePresenter>
        implements ActiveAssistanceContract.View {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.edit_name)
    EditText etName;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_add)
    TextView tvUserAdd;
    @BindView(R.id.et_score)
    EditText etScore;
    @BindView(R.id.radio_button)
    RadioButton radioButton;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.ll_action)
    LinearLayout llAction;
    @BindView(R.id.card_search_content)
    CardView searchContent;
    @BindView(R.id.empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.iv_score)
    ImageView ivScore;

    private SearchAdapter searchAdapter;

    private List<ActivityTitleBean.DataBean> activityTitleList = new ArrayList<>();
    /**
     * Set by tapping a search result. A successful submit does not clear it.
     */
    private ActivityUserBean.DataBean.ListBean userBean;
    /**
     * Stays null until the first selection event arrives. While it is null, searches and commits
     * are refused.
     */
    private ActivityOptionBean.DataBean.ListBean listBean;

    /**
     * "" for add and "-" for deduct, prefixed to the score text. For example, deducting 5 sends
     * "-5".
     */
    private String addOrReduce = "";

    @Override
    protected int getContentRes() {
        return R.layout.activity_active_assistance;
    }

    @Override
    protected void initView(android.view.View rootView) {
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        loadingLayout.setStatus(LoadingLayout.Loading);
        // Reload clears both inputs, returns to the empty search state and fetches the activities
        // again.
        loadingLayout.setOnReloadListener(v -> {
            etName.setText("");
            etScore.setText("");
            searchContent.setVisibility(android.view.View.VISIBLE);
            llEmptyView.setVisibility(android.view.View.VISIBLE);
            llContent.setVisibility(android.view.View.GONE);
            recyclerView.setVisibility(android.view.View.GONE);
            mPresenter.getActivityAll();
        });
        mPresenter.getActivityAll();

        searchAdapter = new SearchAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                recyclerView.setVisibility(android.view.View.GONE);
                llEmptyView.setVisibility(android.view.View.GONE);
                searchContent.setVisibility(android.view.View.VISIBLE);
                llContent.setVisibility(android.view.View.VISIBLE);
                llAction.setVisibility(android.view.View.GONE);
                userBean = searchAdapter.getItem(position);
                tvUserName.setText(searchAdapter.getItem(position).getName());
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Searches on every text change, including text set from a scan result, so each
                // keystroke sends a request. Clearing the text returns to the empty state.
                if (charSequence.length() > 0) {
                    if (listBean == null) {
                        showToast("请选择活动项");
                        return;
                    }
                    mPresenter.searchUser(charSequence.toString());
                } else {
                    searchContent.setVisibility(android.view.View.VISIBLE);
                    llEmptyView.setVisibility(android.view.View.VISIBLE);
                    llContent.setVisibility(android.view.View.GONE);
                    recyclerView.setVisibility(android.view.View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        llEmptyView.setVisibility(android.view.View.VISIBLE);
        llContent.setVisibility(android.view.View.GONE);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String str;
                // Any checked id other than radio_add counts as deduct. The label reads, for
                // example, "给张三扣".
                if (checkedId == R.id.radio_add) {
                    str = "加";
                    addOrReduce = "";
                } else {
                    str = "扣";
                    addOrReduce = "-";
                }
                tvUserAdd.setText(MessageFormat.format("给{0}{1}", tvUserName.getText().toString(), str));
            }
        });
    }


    /**
     * Runs on every non-empty load and builds a new adapter each time. The indicator is 24 by 8
     * dp.
     */
    public void initTabLayout() {
        CustomFragmentAdapter adapter = new CustomFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        CustomIndicator customIndicator = new CustomIndicator();
        customIndicator.bindTabLayout(tabLayout);
        customIndicator.setDrawable(R.mipmap.icon_indicator)
                .setHeight(SizeUtils.dp2px(8))
                .setWidth(SizeUtils.dp2px(24));
        customIndicator.bind();
        BaseText baseText = new BaseText();
        baseText.bindTabLayout(tabLayout);
        baseText.setNormalTextBold(false).setSelectTextBold(true);
        baseText.bind();
    }

    @Override
    public void onStart(Disposable d) {
        // Kept in mDisposables so the request can be cancelled with the fragment.
        mDisposables.add(d);
    }

    @Override
    public void onComplete(String msg) {
        BaseBean baseBean = new MyGson().fromJson(msg, BaseBean.class);
        // Only a response without an error resets the form. listBean and userBean keep their
        // values.
        if (!baseBean.isIserror()) {
            etName.setText("");
            etScore.setText("");
            searchContent.setVisibility(android.view.View.VISIBLE);
            llEmptyView.setVisibility(android.view.View.VISIBLE);
            llContent.setVisibility(android.view.View.GONE);
            recyclerView.setVisibility(android.view.View.GONE);
            showToast("提交成功", false);
        } else {
            showToast(baseBean.getErrormsg());
        }
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
        mCustomDialog.dismiss();
        // Any error switches the loading layout to Error, even when the failing call was a search
        // or a commit.
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void loadAllActivity(List<ActivityTitleBean.DataBean> dataBeanList) {
        // The pager adapter reads this list, so it is filled before initTabLayout runs.
        activityTitleList.clear();
        activityTitleList.addAll(dataBeanList);
        if (activityTitleList.size() > 0) {
            initTabLayout();
            loadingLayout.setStatus(LoadingLayout.Success);
        } else {
            loadingLayout.setStatus(LoadingLayout.Empty);
        }
    }

    @Override
    public void searchResult(List<ActivityUserBean.DataBean.ListBean> dataBeanList) {
        hideKeyboard(etName);
        // An empty result only shows a toast and leaves the previous results in place.
        if (dataBeanList.size() <= 0) {
            showToast("未找到用户或组信息");
        } else {
            // New results replace the old ones and hide the search panel.
            radioButton.setChecked(false);
            recyclerView.setVisibility(android.view.View.VISIBLE);
            searchAdapter.setNewData(dataBeanList);
            searchContent.setVisibility(android.view.View.GONE);
        }
    }

    public static void hideKeyboard(android.view.View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method manager can be null, and then the keyboard is left as is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_scan, R.id.tv_search, R.id.ll_user, R.id.tv_commit, R.id.iv_score})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                mActivity.finish();
                break;
            case R.id.ll_scan://扫码
                // Request code 200 is handled in onActivityResult.
                startActivityForResult(new Intent(mActivity, ScanActivity.class), 200);
                break;
            case R.id.tv_search://搜索
                // The search button ignores blank input and sends the trimmed text.
                if (etName.getText().toString().trim().length() > 0) {
                    if (listBean == null) {
                        showToast("请选择活动项");
                        return;
                    }
                    mPresenter.searchUser(etName.getText().toString().trim());
                }
                break;
            case R.id.ll_user:
                // Defaults to add. If add was already checked, the check listener does not fire,
                // but addOrReduce is already "" in that case, and the label is set directly here
                // anyway.
                radioButton.setChecked(true);
                llAction.setVisibility(android.view.View.VISIBLE);
                radioGroup.check(R.id.radio_add);
                tvUserAdd.setText(MessageFormat.format("给{0}加", tvUserName.getText().toString()));
                break;
            case R.id.tv_commit:
                // Only emptiness is checked. The text is not checked as a number.
                if (etScore.getText().toString().trim().length() <= 0) {
                    showToast("请输入积分");
                    return;
                }
                // Returns without a message when no item or user is selected.
                if (listBean == null || userBean == null)
                    return;
                mPresenter.createActivityRecord(listBean.getActivityItemID(), userBean.getId(), addOrReduce + etScore.getText().toString().trim());
                break;
            case R.id.iv_score:
                // Opens the record screen after the click animation ends.
                setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        startActivity(new Intent(mActivity, ActivityRecordActivity.class));

                    }
                });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideKeyboard(etName);
        switch (requestCode) {
            case 200:
                // Setting the scanned barcode triggers onTextChanged, which runs the search.
                if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("userBarCode") != null) {
                    String code = data.getStringExtra("userBarCode");
                    etName.setText(code.trim());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectActivityType(ActivityOptionBean.DataBean.ListBean listBean) {
        if (listBean == null) {
            return;
        }
        this.listBean = listBean;
    }

    class SearchAdapter extends BaseQuickAdapter<ActivityUserBean.DataBean.ListBean, BaseViewHolder> {
        SearchAdapter() {
            super(R.layout.item_search_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityUserBean.DataBean.ListBean item) {
            // Each row reads as name(department)-barcode.
            helper.setText(R.id.tv_name, item.getName() + "(" + item.getDepartmentName() + ")-" + item.getUserBarCode());
        }
    }

    class CustomFragmentAdapter extends FragmentPagerAdapter {


        public CustomFragmentAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // Each page is built from the title entry at its index.
            return ActiveContentFragment.newInstance(activityTitleList.get(i));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return activityTitleList.get(position).getActivityName();
        }

        /**
         * With an empty body, page fragments are not detached when they leave the pager.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public int getCount() {
            // The page count follows activityTitleList.
            return activityTitleList.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
