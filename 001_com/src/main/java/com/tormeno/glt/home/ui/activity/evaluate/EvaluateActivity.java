/*
 * Shows a logged-in user's evaluation history and total score, and turns scanned tag codes into
 * new evaluations. Codes come from a hardware scanner or from the camera CaptureActivity. Key
 * events from the scanner reach ScanKeyManager through dispatchKeyEvent, and camera results arrive
 * in onActivityResult. Both paths store tagCode and ask the presenter to look the tag up.
 * TargetInfoCallback then either posts a personal evaluation or opens GroupEvaluateActivty for a
 * group one. Replies come back through the EvaluateContract.View callbacks, which refill the paged
 * list in EvaAdapter and the score label; userInfo must be set from the launching intent before
 * any request runs.
 */
package com.tormeno.glt.home.ui.activity.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.groupevaluate.GroupEvaluateActivty;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.ScanKeyManager;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends MVPBaseActivity<EvaluateContract.View, EvaluatePresenter> implements EvaluateContract.View {

    @BindView(R.id.eva_name)
    TextView evaName;
    @BindView(R.id.eva_class)
    TextView evaClass;
    @BindView(R.id.eva_rl)
    RecyclerView evaRl;
    @BindView(R.id.eva_bad)
    LinearLayout evaBad;
    @BindView(R.id.eva_sao)
    Button evaSao;
    @BindView(R.id.tv_evaluate_score)
    TextView tvEvaluateScore;
    ImageView imageView;
    /**
     * Last page merged into the list. It is reset to 1 whenever a non-empty first page arrives and
     * goes up by one after each later page, so the next load-more request is pageIndex + 1.
     */
    private int pageIndex = 1;
    /**
     * Created in initView and null before that, which is why dispatchKeyEvent checks it.
     */
    private ScanKeyManager scanKeyManager;
    int useType;//0为无使用，10为个人，20为群体

    EvaAdapter evaAdapter;

    /**
     * Backing list handed to EvaAdapter when it is built; the load-more listener decides by its
     * size.
     */
    List<EvaluateBean.DataBean.ListBean> evaluateBeansList = new ArrayList<>();

    TargetBean targetBean;
    UserInfoBean.DataBean userInfo;
    /**
     * Last scanned code, kept so TargetInfoCallback can post it or forward it once the lookup
     * returns.
     */
    String tagCode;
    boolean success;
    String msg;

    @Override
    public int getContentView() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initView() {
        // With the ScanCode permission, codes are read as key events through the device's scan
        // port, so the button becomes a disabled prompt; without it, the button opens the camera
        // scanner.
        if (CheckServicePermissionUtil.hasPermission("ScanCode")) {
            evaSao.setText("请将二维码置于扫描口，获取评价~");
            evaSao.setEnabled(false);
        } else {
            evaSao.setText("扫一扫");
        }
        // Receives each string decoded from key events. A value of four characters or fewer, e.g.
        // "1234", is dropped; "12345" is stored in tagCode and looked up.
        scanKeyManager = new ScanKeyManager(value -> {
            Log.i("scan",value);
            if (value.length()<=4){
                return;
            }
            tagCode=value;
            mPresenter.getTargetInfo(value);
        });
        // Every later request uses this user's id, so the activity must be started with a
        // UserInfoBean.DataBean in the "data" extra.
        userInfo = (UserInfoBean.DataBean) getIntent().getSerializableExtra("data");
        evaName.setText(userInfo.getUserName());
        evaClass.setText(userInfo.getUserDept());
        // A grid of one column, so each row takes the full width.
        evaRl.setLayoutManager(new GridLayoutManager(mContext, 1));

        evaRl.setAdapter(evaAdapter = new EvaAdapter(evaluateBeansList));

        // Fetches the first page of 10 at start-up; onResume also asks for page 1 together with
        // the score.
        mPresenter.getEvaDataPage(userInfo.getUserID(), 1);
        evaAdapter.setEnableLoadMore(false);
        // If the list holds fewer than 10 rows there is no further page, so loading ends.
        // Otherwise it asks for the page after pageIndex, e.g. page 3 once two pages are loaded.
        evaAdapter.setOnLoadMoreListener(() -> {
            if (evaluateBeansList.size() < 10) {
                evaAdapter.loadMoreEnd();
            } else {
                mPresenter.getEvaDataPage(userInfo.getUserID(), pageIndex + 1);
            }
        }, evaRl);
        showToast("欢迎使用个人评价", false);
    }

    @Override
    public void TargetInfoCallback(String response) {
        targetBean = new MyGson().fromJson(response, TargetBean.class);
        if (targetBean.isSuccess()) {
            if (targetBean.getData()!=null){
                // Only useType 10 and 20 lead anywhere; any other value, such as 0, does nothing
                // after a successful lookup.
                useType = targetBean.getData().getUseType();
                if (useType == 10) {//个人客户端，调用接口post提交

                    mPresenter.postScan(tagCode, userInfo.getUserID());
                } else if (useType == 20) {//群体客户端
                    // Carries the tag's name and score along with the user's name, department and
                    // id, plus tagCode, under the keys GroupEvaluateActivty reads from its extras.
                    Bundle bundle = new Bundle();
                    bundle.putString("name", targetBean.getData().getName());
                    bundle.putString("userName", userInfo.getUserName());//教师姓名
                    bundle.putString("score", targetBean.getData().getScore());//积分值
                    bundle.putString("departmentName", userInfo.getUserDept());//教师班级
                    bundle.putString("tagCode", tagCode);
                    bundle.putString("userID", userInfo.getUserID());//教师id
                    Log.i("bundle", targetBean.getData().getName() + " : " + userInfo.getUserName() + " : " + targetBean.getData().getScore() + " : " + userInfo.getUserDept() + " : " + tagCode + " : " + userInfo.getUserID() + " : ");
                    // 开启新页面上传群体评价数据
                    Intent intent = new Intent(mContext, GroupEvaluateActivty.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }else {
                showToast("暂时没有数据哦");
            }

        } else {
            // A failed lookup shows the server's msg text.
            showToast(targetBean.getMsg());
        }

    }

    @Override
    public void ScoreCallBack(String response) {

        JSONObject jsonObject = JSONObject.parseObject(response);

        boolean success = (boolean) jsonObject.get("success");
        // The label changes only when success is true; otherwise the previous score stays.
        if (success){

            String data = jsonObject.getString("data");
            tvEvaluateScore.setText(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the score and the first page each time the screen comes back, e.g. after
        // GroupEvaluateActivty or the camera scanner closes.
        mPresenter.getScore(userInfo.getUserID());
        mPresenter.getEvaDataPage(userInfo.getUserID(), 1);
    }


    @Override
    public void PostCallBack(String response) {
        JSONObject jsonObject = JSONObject.parseObject(response);
        success = jsonObject.getBoolean("success");
        // On success the first page is fetched again so the new record is loaded; on failure the
        // server's msg is shown.
        if (success) {
            showToast("添加成功", false);
            mPresenter.getEvaDataPage(userInfo.getUserID(), 1);
        } else {
            msg = jsonObject.getString("msg");
            showToast(msg);
        }
    }

    @Override
    public void loadData(int pageIndex, List<EvaluateBean.DataBean.ListBean> listBeanList) {
        // Page 1 replaces the list and resets pageIndex. An empty page 1 hides the list and shows
        // evaBad instead, but it does not clear the rows the adapter already holds. Later pages
        // append rows and advance pageIndex.
        if (pageIndex == 1) {
            if (listBeanList.size() != 0) {
                evaBad.setVisibility(View.GONE);
                evaRl.setVisibility(View.VISIBLE);
                evaAdapter.replaceData(listBeanList);
                this.pageIndex = 1;
            } else {
                evaRl.setVisibility(View.GONE);
                evaBad.setVisibility(View.VISIBLE);
            }
        } else {
            evaAdapter.addData(listBeanList);
            evaAdapter.loadMoreComplete();
            this.pageIndex++;
        }

        // A page shorter than the 10 rows the presenter requests is taken as the last one. For
        // example, 7 rows end load-more, while 10 rows keep it open.
        if (listBeanList.size() < 10) {
            evaAdapter.loadMoreEnd();
        } else {
            evaAdapter.loadMoreComplete();
        }


    }

    @Override
    public void loadMoreErrow(int pageIndex) {
        // Marks the load-more footer as failed; pageIndex is not advanced, so a retry asks for the
        // same page again.
        evaAdapter.loadMoreFail();
    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("scan","1");
        // The back key goes straight to super. Every other key event is first handed to
        // scanKeyManager and then still dispatched normally, so scanner input is both decoded and
        // delivered.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (scanKeyManager != null){
            scanKeyManager.analysisKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }


    @OnClick({R.id.v_back, R.id.eva_sao})
    public void onViewClicked(View view) {
        // v_back closes the screen; eva_sao starts the camera scanner with request code 111, which
        // onActivityResult matches.
        switch (view.getId()) {
            case R.id.v_back:
                showToast("退出个人评价", false);
                finish();
                break;
             case R.id.eva_sao:
                 Intent intent = new Intent(mContext, CaptureActivity.class);
                 startActivityForResult(intent, 111);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a code-111 result with RESULT_OK counts, so a cancelled scan is ignored silently.
        // The codedContent extra takes the same lookup path as a hardware scan, but skips the
        // length check.
        if(requestCode == 111){
            if(resultCode == RESULT_OK){
                if (data != null) {
                    tagCode = data.getStringExtra("codedContent");
                    mPresenter.getTargetInfo(tagCode);
                } else {
                    showToast("没数据");
                }
            }
        }
    }

    /**
     * Binds each ListBean to an item_evaluate row: the badge image, a selector image and the name,
     * time and score text.
     */
    class EvaAdapter extends BaseQuickAdapter<EvaluateBean.DataBean.ListBean, BaseViewHolder> {

        public EvaAdapter(@Nullable List<EvaluateBean.DataBean.ListBean> data) {
            super(R.layout.item_evaluate, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluateBean.DataBean.ListBean item) {
            // Each bind overwrites the activity's imageView field with the badge view of the row
            // being bound.
            imageView = helper.getView(R.id.eva_im);
            ImageView ivSelector = helper.getView(R.id.im_evaluate_selector);

            // Loads the badge from its URL and falls back to icon_badge_default when the load
            // fails.
            Glide.with(mContext)
                    .load(item.getBadgeUrl())
                    .error(R.mipmap.icon_badge_default)
                    .into(imageView);
            // The selector image follows the item's useType: 0, 10 and 20 each load their own
            // drawable, and any other value loads nothing into ivSelector.
            if (item.getUseType() == 0) {
                Glide.with(mContext)
                        .load(R.mipmap.white_bc)
                        .into(ivSelector);
            } else if (item.getUseType() == 10) {
                Glide.with(mContext)
                        .load(R.mipmap.eavluate_personal1)
                        .into(ivSelector);

            } else if (item.getUseType() == 20) {
                Glide.with(mContext)
                        .load(R.mipmap.evalaute_group1)
                        .into(ivSelector);
            }
            helper.setText(R.id.eva_info, item.getTargetName());
            helper.setText(R.id.eva_time, item.getCreateTime());
            helper.setText(R.id.eva_score, item.getScore());
        }
    }
}
