/*
 * Lets the user split a fixed score among team members and then submit the split. initView reads
 * the indicator name, the total score, the tag code and the current user from the activity's
 * intent. It also starts the card reader over EventBus and shows the current user as the first
 * row. Each single card read asks the presenter for that card's user, and cardInfoCallback then
 * adds the user or gives them one more point. The row buttons move points between a member and
 * surplusscore. The go button posts the userID and score pairs, and a successful reply finishes
 * the activity.
 */
package com.tormeno.glt.home.ui.activity.groupevaluate;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReaderCardsMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：团队评分Fragment
 */
public class GroupEvaluateFragment extends MVPBaseFragment<GroupEvaluateContract.View, GroupEvaluatePresenter> implements GroupEvaluateContract.View {


    @BindView(R.id.tv_group_evaluate_Indicatorname)
    TextView tvGroupEvaluateIndicatorname;
    @BindView(R.id.tv_group_eavluate_zongfen1)
    TextView tvGroupEavluateZongfen1;
    @BindView(R.id.tv_group_eavluate_shengyufenzhi1)
    TextView tvGroupEavluateShengyufenzhi1;
    @BindView(R.id.rcv_group_evaluate)
    RecyclerView rcvGroupEvaluate;
    @BindView(R.id.bt_group_evaluate_go)
    Button btGroupEvaluateGo;
    /**
     * These are filled in initView from the intent extras; tagCode and userID are sent again with
     * the scores on submit.
     */
    String name;
    String tagCode;
    String userID;
    String departmentName;
    String userName;
    GroupEvaluateAdapter groupEvaluateAdapter;
    /**
     * Rows shown by the adapter. In portrait the last entry is a placeholder whose fields are all
     * "0", and submit leaves it out.
     */
    List<UserInfoBeans> userInfoBeansList = new ArrayList<>();
    UserInfoBeans userInfoBeans;
    /**
     * initView replaces both with the "score" extra. The handlers keep this rule: surplusscore
     * plus the sum of all row scores equals score.
     */
    int score = 10;//总分值
    int surplusscore = 10;//剩余分值
    @Override
    protected int getContentRes() {
        return R.layout.activity_group_eavluate;
    }

    @Override
    protected void initView(View view) {
        // The guard avoids EventBus throwing on a second register if the view is set up again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Paired with the ReaderPauseMsg posted in onDestroy; card reads then come back through
        // cards().
        EventBus.getDefault().post(new ReaderStartMsg(1));
        Intent intent = mActivity.getIntent();
        Bundle b = intent.getExtras();
        name = b.getString("name");
        userName = b.getString("userName");
        // The "score" extra must be a decimal integer string, or parseInt throws
        // NumberFormatException; "10", for example, starts both totals at 10.
        surplusscore = score = Integer.parseInt(b.getString("score"));
        tagCode = b.getString("tagCode");
        departmentName = b.getString("departmentName");
        userID = b.getString("userID");
        tvGroupEvaluateIndicatorname.setText(name);
        tvGroupEavluateZongfen1.setText(String.valueOf(score));
        tvGroupEavluateShengyufenzhi1.setText(String.valueOf(score));
        // The current user opens the list with zero points.
        userInfoBeansList.add(new UserInfoBeans(userName,userID,departmentName,0));
        // In portrait the grid has two columns plus a placeholder row whose userID is "0", which
        // the adapter draws with its hidden layout.
        if(CommonUtil.isPortrait()) {
            userInfoBeansList.add(new UserInfoBeans("0", "0", "0", 0));
        }
        rcvGroupEvaluate.setLayoutManager(new GridLayoutManager(mActivity,CommonUtil.isPortrait()?2:3));
        rcvGroupEvaluate.setAdapter(groupEvaluateAdapter=new GroupEvaluateAdapter(userInfoBeansList));
        // Clicks arrive from the three buttons that convert registers on every row; the clicked
        // row's score is read before the switch.
        groupEvaluateAdapter. setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfoBeans item = (UserInfoBeans) adapter.getItem(position);
                int ourscore = item.getScore();
                switch (view.getId()) {
                    case R.id.bt_group_evaluate_cancel:
                        // Cancel gives the row's points back. With surplus 6 and a row at 3,
                        // surplus becomes 9 and the row is removed.
                        surplusscore = surplusscore + ourscore;
                        userInfoBeansList.remove(position);
                        adapter.notifyDataSetChanged();
                        tvGroupEavluateShengyufenzhi1.setText(surplusscore+"分");
                        break;
                    case R.id.bt_group_evaluate_reduce:
                        // A row cannot go below zero. A row at 2 with surplus 8 becomes a row at 1
                        // with surplus 9.
                        if (surplusscore >= 0 && ourscore > 0) {
                            --ourscore;
                            ++surplusscore;
                            item.setScore(ourscore);
                            tvGroupEavluateShengyufenzhi1.setText(surplusscore+"分");
                        } else {
                            showToast("不可以再减啦");
                        }
                        // The row is refreshed either way, so the shown score matches the item.
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.bt_group_evaluate_add:
                        // Adding needs at least one point left. With surplus 1, a tap gives the
                        // row one more point and leaves surplus 0, and the next tap shows the
                        // toast.
                        if (surplusscore <= score&& surplusscore>0) {
                            Log.i("score","surplusscore+  "+surplusscore);
                            ++ourscore;
                            --surplusscore;
                            tvGroupEavluateShengyufenzhi1.setText(surplusscore+"分");
                            item.setScore(ourscore);
                        } else {
                            showToast("不可以再加啦");
                        }
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        groupEvaluateAdapter.replaceData(userInfoBeansList);

    }

    @Override
    public void cardInfoCallback(String response) {
        // MyGson parses the reply into UserInfoBean; the new row shows the user's rights group as
        // its department text.
        UserInfoBean userinfoBean= new MyGson().fromJson(response, UserInfoBean.class);
        UserInfoBean.DataBean data = userinfoBean.getData();
        if(userinfoBean.isSuccess()){
            userInfoBeans =new UserInfoBeans(data.getUserName(),data.getUserID(),data.getUserRightGroup(),0);
            // contains and indexOf compare with UserInfoBeans.equals, so that method decides
            // whether a scanned card counts as already listed.
            if(!userInfoBeansList.contains(userInfoBeans)){
                // New users go to index 0, which keeps a portrait placeholder at the end of the
                // list, where submit expects it.
                userInfoBeansList.add(0,userInfoBeans);
            }else {
                // Reading an already listed card again gives that user one more point, under the
                // same limit as the add button.
                UserInfoBeans existing = groupEvaluateAdapter.getItem(userInfoBeansList.indexOf(userInfoBeans));
                int ourscore = existing.getScore();
                if (surplusscore <= score&& surplusscore>0) {
                    ++ourscore;
                    --surplusscore;
                    tvGroupEavluateShengyufenzhi1.setText(surplusscore+"分");
                    existing.setScore(ourscore);
                } else {
                    showToast("不可以再加啦");
                }
                groupEvaluateAdapter.notifyItemChanged(userInfoBeansList.indexOf(userInfoBeans));
            }
            groupEvaluateAdapter.replaceData(userInfoBeansList);
        }
    }

    @Override
    public void teamEvaluationCallback(String response) {
        Log.i("response", response);
        // The reply must carry a boolean "success" field; when it is false, the "msg" text is
        // shown instead.
        JSONObject jsonObject = JSONObject.parseObject(response);
        boolean success = (Boolean) jsonObject.get("success");
        String msg = jsonObject.getString("msg");
        if(success){
            // On success the activity closes, and the fragment's onDestroy then posts the reader
            // pause.
            showToast("团队指标分配完成",false);
            mActivity.finish();
        }else{
            showToast(msg);
        }
    }

    @Subscribe
    public void cards(ReaderCardsMsg readerCardsMsg) {
        // Exactly one card must be present: with none the method returns silently, and with more
        // than one it shows a toast and skips the lookup.
        String [] codes=readerCardsMsg.getCards();

        if(codes.length==0)return;//no card read
        if(codes.length>1){
            showToast("请放置一张借阅卡",false);
            return;
        }
        String cardNum = codes[0];
        mPresenter.getCardInfo(cardNum);
    }
    //多评分界面

    public class GroupEvaluateAdapter extends BaseQuickAdapter<UserInfoBeans, BaseViewHolder> {
        /**
         * Rows use item_group_evaluate, and the list passed in is the same one the fragment edits.
         */
        public GroupEvaluateAdapter(List<UserInfoBeans> data) {
            super(R.layout.item_group_evaluate, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserInfoBeans item) {
            RelativeLayout rl_group_evaluate_yincang = helper.getView(R.id.rl_group_evaluate_yincang);
            RelativeLayout rl_group_evaluate_xianshi = helper.getView(R.id.rl_group_evaluate_xianshi);
            // A userID of "0" marks the portrait placeholder, which gets the hidden layout and no
            // text.
            if(item.getUserID().equals("0")){
                rl_group_evaluate_yincang.setVisibility(View.VISIBLE);
                rl_group_evaluate_xianshi.setVisibility(View.GONE);
            }else{
                rl_group_evaluate_yincang.setVisibility(View.GONE);
                rl_group_evaluate_xianshi.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_group_evaluate_name,item.getUserName());
                helper.setText(R.id.tv_group_evaluate_departname,item.getDepartmentName());
                helper.setText(R.id.tv_group_evaluate_score,item.getScore()+"分");
            }

            // All three buttons are registered on every row, the placeholder included, and they
            // dispatch to onItemChildClick.
            helper.addOnClickListener(R.id.bt_group_evaluate_cancel, R.id.bt_group_evaluate_reduce, R.id.bt_group_evaluate_add);
        }
    }


    @OnClick({R.id.bt_group_evaluate_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_group_evaluate_go:
                JSONArray jsonArray = new JSONArray();
                // Portrait skips the last entry, the placeholder. A list of the current user, one
                // scanned user and the placeholder sends two objects.
                for (int i = 0; i < userInfoBeansList.size()-( CommonUtil.isPortrait()?1:0); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userID", userInfoBeansList.get(i).getUserID());
                    jsonObject.put("score", userInfoBeansList.get(i).getScore());
                    jsonArray.add(jsonObject);
                }
                // The presenter answers through teamEvaluationCallback.
                mPresenter.postTeam(tagCode, userID, jsonArray);
                break;
        }
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the ReaderStartMsg from initView, and posted before unregistering.
        EventBus.getDefault().post(new ReaderPauseMsg());
        EventBus.getDefault().unregister(this);
    }
}
