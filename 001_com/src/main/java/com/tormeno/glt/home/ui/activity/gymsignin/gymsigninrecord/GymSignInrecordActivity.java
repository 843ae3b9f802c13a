/*
 * Shows a list of gym sign-in records for one of three manager types chosen by tabs, and lets the
 * user leave the screen. A tab click clears the list, sets the duration column header, disables
 * that tab and asks the presenter for records of type "0", "1" or "2". The presenter later calls
 * onComplete with the raw JSON or onError with a message. onComplete decodes the JSON and hands
 * the record list to the inner adapter, which fills one row per record. initView must run after
 * the views are bound because it wires the adapter and fires the first tab.
 */
package com.tormeno.glt.home.ui.activity.gymsignin.gymsigninrecord;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * <p>
 * <p>
 * 体育中心签到记录
 * <p>
 *
 */
public class GymSignInrecordActivity extends MVPBaseActivity<GymsigninrecordContract.View, GymsigninrecordPresenter> implements GymsigninrecordContract.View {


    /**
     * The first three buttons are tabs that setEnable toggles as a group; the back button is not
     * part of that group.
     */
    @BindView(R.id.bt_gym_signin_record_student)
    Button btGymSigninRecordStudent;
    @BindView(R.id.bt_gym_signin_record_zhiyuanzhe)
    Button btGymSigninRecordZhiyuanzhe;
    @BindView(R.id.bt_gym_signin_record_teacher)
    Button btGymSigninRecordTeacher;
    @BindView(R.id.bt_gym_signin_record_back)
    Button btGymSigninRecordBack;
    @BindView(R.id.rcv_gym)
    RecyclerView rcvGym;
    @BindView(R.id.tv_gym_signinrecord_timelenght1)
    TextView tvGymSigninrecordTimelenght1;


    /**
     * Backing list given to the adapter when it is created; tab clicks clear it to blank the rows
     * before a new request returns.
     */
    List<GymSigninRecordBean.DataBean.ListBean> recordListBean = new ArrayList<>();
    /**
     * Created in initView, so it is null until then; onComplete and the tab clicks both need it
     * set.
     */
    SigninRecordAdapter signinRecordAdapter;

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onComplete(String response) {
        // Decodes the whole reply. On success the adapter's rows are replaced by the record list;
        // otherwise the server's message is toasted and the current rows stay.
        GymSigninRecordBean gymSigninRecordBean = new MyGson().fromJson(response, GymSigninRecordBean.class);
        if (gymSigninRecordBean.isSuccess()) {
            signinRecordAdapter.replaceData(gymSigninRecordBean.getData().getList());
        } else {
            showToast(gymSigninRecordBean.getMsg());
        }
    }


    @Override
    public int getContentView() {
        return R.layout.activity_gym_signin_record;
    }


    @Override
    public void initView() {
        // A grid with one column lays the rows out as a single vertical list.
        rcvGym.setLayoutManager(new GridLayoutManager(mContext, 1));
        rcvGym.setAdapter(signinRecordAdapter = new SigninRecordAdapter(recordListBean));
        // The empty layout appears whenever the adapter holds no rows, such as right after a tab
        // clears the list.
        signinRecordAdapter.setEmptyView(R.layout.rcv_empty_page, rcvGym);
        // Simulates a tap on the student tab, so the screen loads type "0" records on open through
        // the same path as a user click.
        btGymSigninRecordStudent.performClick();
    }




    @OnClick({R.id.bt_gym_signin_record_student, R.id.bt_gym_signin_record_zhiyuanzhe, R.id.bt_gym_signin_record_teacher, R.id.bt_gym_signin_record_back})
    public void onViewClicked(final View view) {
        // The switch runs in the callback handed to setClickAnimate rather than directly in the
        // click handler.
        setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
            @Override
            public void click() {
                switch (view.getId()) {
                    case R.id.bt_gym_signin_record_student:
                        recordListBean.clear();
                        signinRecordAdapter.notifyDataSetChanged();
                        // Type "0" rows get a different duration header than types "1" and "2",
                        // which share one.
                        tvGymSigninrecordTimelenght1.setText("运动时长");
                        setEnable(btGymSigninRecordStudent);
                        mPresenter.getsigninrecord("0");
                        break;
                    case R.id.bt_gym_signin_record_zhiyuanzhe:
                        recordListBean.clear();
                        signinRecordAdapter.notifyDataSetChanged();
                        tvGymSigninrecordTimelenght1.setText("服务时长");
                        setEnable(btGymSigninRecordZhiyuanzhe);
                        mPresenter.getsigninrecord("1");
                        break;
                    case R.id.bt_gym_signin_record_teacher:
                        recordListBean.clear();
                        signinRecordAdapter.notifyDataSetChanged();
                        tvGymSigninrecordTimelenght1.setText("服务时长");
                        setEnable(btGymSigninRecordTeacher);
                        mPresenter.getsigninrecord("2");
                        break;
                    case R.id.bt_gym_signin_record_back:
                        finish();
                        break;
                }
            }
        });

    }

    /**
     * Enables all three tabs and then disables the given one, so the current tab reads as selected
     * and cannot be tapped again to repeat the request. The back button is left untouched.
     */
    private void setEnable(Button btn) {
        List<Button> buttonList = new ArrayList<>();
        if (buttonList.size() == 0) {
            buttonList.add(btGymSigninRecordStudent);
            buttonList.add(btGymSigninRecordZhiyuanzhe);
            buttonList.add(btGymSigninRecordTeacher);
        }
        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).setEnabled(true);
        }
        btn.setEnabled(false);
    }

    /**
     * Fills one row per record. The sign-out cell depends on the record's manager type and its
     * in-or-leave state, and the duration cell is overwritten for a non-zero type that has not
     * left.
     */
    public class SigninRecordAdapter extends BaseQuickAdapter<GymSigninRecordBean.DataBean.ListBean, BaseViewHolder> {
        public SigninRecordAdapter(List<GymSigninRecordBean.DataBean.ListBean> data) {
            super(R.layout.item_gym_signin_rcv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GymSigninRecordBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_gym_signinrecord_name, item.getUserName());
            helper.setText(R.id.tv_gym_signinrecord_signin, item.getEntryTime());
            helper.setText(R.id.tv_gym_signinrecord_timelenght, item.getTimeLenght());
            helper.setText(R.id.tv_gym_signinrecord_class, item.getClassName());
            // For manager type 0, an in-or-leave value of 2 shows the full exit time; any other
            // value compares the exit time with now.
            if (item.getManagerType() == 0) {
                if (item.getIsInorLeave() == 2) {
                    helper.setText(R.id.tv_gym_signinrecord_signout, item.getExitTime());
                } else {
                    try {
                        // Exit time still in the future: show a placeholder, otherwise only the time part
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date exittime = sdf1.parse(item.getExitTime());
                        if (new Date().before(exittime)) {
                            helper.setText(R.id.tv_gym_signinrecord_signout, "-----");
                        } else {
                            // Index 11 skips the "yyyy-MM-dd " prefix of the parsed pattern,
                            // leaving "HH:mm:ss".
                            helper.setText(R.id.tv_gym_signinrecord_signout, item.getExitTime().substring(11));
                        }
                    } catch (ParseException e) {
                        // If the exit time does not match the pattern, only the stack trace is
                        // printed, and the sign-out cell is not set in this call.
                        e.printStackTrace();
                    }
                }
            } else {
                if (item.getIsInorLeave() == 2) {
                    helper.setText(R.id.tv_gym_signinrecord_signout, item.getExitTime());
                } else {
                    // Other manager types that have not left get the not-signed-in text and a
                    // dashed duration instead of the server values.
                    helper.setText(R.id.tv_gym_signinrecord_signout, "未签到");
                    helper.setText(R.id.tv_gym_signinrecord_timelenght, "-----");
                }
            }
        }
    }

}
