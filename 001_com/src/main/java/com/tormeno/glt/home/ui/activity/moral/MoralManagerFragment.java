/*
 * Lists the stored options as selectable chips, each with today's count, and records the selected
 * ones for a user. initData splits the stored list and fires one count query per option, and
 * loadSignData collects the replies. The confirm button opens the login screen, and a user info
 * event then fires one sign-in per selected option, whose replies signResult collects. Both
 * batches gather in signList and finish in refreshSignNum once as many replies as requests have
 * arrived. Five taps on the title open the settings screen, and a 200 result reloads everything.
 */
package com.tormeno.glt.home.ui.activity.moral;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.SignBean;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoralManagerFragment extends MVPBaseFragment<MoralManagerContract.View, MoralManagerPresenter> implements MoralManagerContract.View {
    @BindView(R.id.rcv_moral_option)
    RecyclerView rcvMoralOption;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    private MoralOptionAdapter mAdapter;
    private List<MoralOptionBean> mList = new ArrayList<>();
    /**
     * Selected options keyed by option name; a chip is drawn selected while its name is a key, and
     * each value carries the type and remark sent at sign-in.
     */
    private Map<String, CheckOptionBean> checkMap = new HashMap<>();
    /**
     * Title taps since the settings screen was last opened.
     */
    private int count = 0;
    /**
     * Replies of the batch in flight. Count queries and sign-ins share this list, so only one
     * batch may be pending at a time.
     */
    private List<SignBean.DataBean> signList = new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.activity_moral_manager;
    }

    @Override
    protected void initView(View view) {
        initTitle("");
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mActivity, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcvMoralOption.setLayoutManager(manager);
        mAdapter = new MoralOptionAdapter(mList);
        rcvMoralOption.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            String option = mAdapter.getItem(position).getMoralOptionName();
            // Tapping a selected chip deselects it; otherwise the chip is selected.
            if (checkMap.containsKey(option)) {
                checkMap.remove(option);
            } else {
                CheckOptionBean checkOptionBean = new CheckOptionBean();
                checkOptionBean.setActivitiesType(option);
                // For this option the remark is typed in the popup, and the option joins checkMap
                // only after a non-empty confirm, so cancelling leaves it unselected.
                if (option.equals("其它")) {
                    // 其它选项手动输入
                    new AddOptionPopup(mActivity, "", content -> {
                        checkOptionBean.setRemark(content);
                        checkMap.put(option, checkOptionBean);
                        mAdapter.notifyItemChanged(position);
                    }).show(mActivity.getWindow().getDecorView());
                } else {
                    // Every other option uses its own name as the remark.
                    checkOptionBean.setRemark(option);
                    checkMap.put(option, checkOptionBean);
                }
            }
            // Redraws right away. In the popup case the chip stays unselected until confirm
            // redraws it again.
            mAdapter.notifyItemChanged(position);
        });
        initData();
    }

    @Subscribe
    public void getUserInfo(UserInfoBean.DataBean userInfo) {
        if (userInfo != null) {
            mCustomDialog.show();
            signList.clear();
            for (CheckOptionBean checkOptionBean : checkMap.values()) {
                mPresenter.UserSignIn(userInfo.getUserBarCode(), checkOptionBean.getActivitiesType(), checkOptionBean.getRemark());
            }
        }
    }

    @Override
    public void onStart(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String response) {
        mCustomDialog.dismiss();
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        showToast(errorMsg);
    }

    @OnClick({R.id.btn_confirm, R.id.iv_title, R.id.ll_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_title:
                // Five taps in a row open the settings, and count is reset so the next five taps
                // open them again. Request code 200 is matched in onActivityResult.
                count++;
                if (count == 5) {
                    count = 0;
                    Intent intent = new Intent(mActivity, MoralOptionsSettingActivity.class);
                    startActivityForResult(intent, 200);
                }
                break;
            case R.id.btn_confirm:
                // With nothing selected there is nothing to record, so the login screen is not
                // opened.
                if (checkMap.size() <= 0) {
                    showToast("请至少选择一项");
                } else {
                    LoginActivity.start(mActivity, "德育管理");
                }
                break;
            case R.id.ll_back:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void loadSignData(SignBean.DataBean result) {
        // There is one count reply per option, so the refresh waits for mList.size() replies.
        signList.add(result);
        refreshSignNum(mList.size(), false);
    }

    @Override
    public void signResult(SignBean.DataBean result) {
        // There is one reply per selected option, including failed ones, which the presenter
        // reports with count "0".
        signList.add(result);
        refreshSignNum(checkMap.size(), true);
    }

    /**
     * Runs after each reply and does nothing until signList holds size replies. Example: with
     * options A, B and C and count replies 2, 0 and 5, the third call adds 2, 0 and 5 to their
     * chips. After a sign-in of A and B with replies 1 and 0, A grows by one, B stays the same,
     * and the failure toast is shown.
     */
    public void refreshSignNum(int size, boolean isSign) {
        // 等待所有选项都返回结果后再统一刷新
        if (signList.size() == size) {
            if (isSign) {
                // A refused or failed sign-in replies with count "0"; a saved one with "1".
                boolean saved = true;
                for (SignBean.DataBean dataBean : signList) {
                    // A single "0" reply makes the whole batch count as failed.
                    saved &= "1".equals(dataBean.getSignCount());
                }
                showToast(saved ? "记录成功" : "记录失败", !saved);
            }
            // Selection is cleared after every completed batch, so the chips come back unselected.
            checkMap.clear();
            for (MoralOptionBean bean : mList) {
                for (SignBean.DataBean dataBean : signList) {
                    // Replies are matched to options by name, and only the first reply per option
                    // is added.
                    if (dataBean.getActivitiesType().equals(bean.getMoralOptionName())) {
                        // Adds rather than sets. After a load the counts start at zero, so this
                        // gives the server total; after a sign-in it adds 1 per saved option
                        // without querying again.
                        bean.setSignNum(bean.getSignNum() + Integer.parseInt(dataBean.getSignCount()));
                        break;
                    }
                }
            }
            signList.clear();
            mAdapter.notifyDataSetChanged();
            mCustomDialog.dismiss();
        }
    }

    /**
     * Draws each option with its count followed by 人, and marks the item selected while its name
     * is in checkMap.
     */
    class MoralOptionAdapter extends BaseQuickAdapter<MoralOptionBean, BaseViewHolder> {

        MoralOptionAdapter(List<MoralOptionBean> data) {
            super(R.layout.item_moral, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MoralOptionBean item) {
            helper.setText(R.id.btn_moral_option, item.getMoralOptionName())
                    .setText(R.id.tv_sign_num, item.getSignNum() + "人");
            LinearLayout llItem = helper.getView(R.id.ll_item);
            llItem.setSelected(checkMap.containsKey(item.getMoralOptionName()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is both the request code sent to the settings screen and the result it sets after
        // saving. Any other result, such as leaving without a save, keeps the current list.
        if (requestCode == 200 && resultCode == 200) {
            initData();
        }
    }

    public void initData() {
        // Rebuilds the list from the stored comma-separated options and skips empty entries. It
        // resets the selection and pending replies before firing one count query per option.
        if (!TextUtils.isEmpty(SpUtils.getMoralOption())) {
            // The loading dialog stays up until refreshSignNum or an error dismisses it.
            mCustomDialog.show();
            String[] options = SpUtils.getMoralOption().split(",");
            mList.clear();
            checkMap.clear();
            signList.clear();
            for (String option : options) {
                if (!TextUtils.isEmpty(option)) {
                    MoralOptionBean moralOptionBean = new MoralOptionBean();
                    moralOptionBean.setMoralOptionName(option);
                    mList.add(moralOptionBean);
                }
            }
            // Redraws before the queries return, so the chips first show zero counts.
            mAdapter.notifyDataSetChanged();
            for (MoralOptionBean bean : mList) {
                mPresenter.getSignNumber(bean.getMoralOptionName());
            }
        }
    }
}
