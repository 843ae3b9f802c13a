/*
 * Collects a name and an account number from two text fields and, when both are filled, posts them
 * together as one MsgInputAccountLogin event on the default EventBus for whichever subscriber
 * handles the login.
 */
package com.tormeno.glt.home.ui.activity.login.inputuserbarcode;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.MsgInputAccountLogin;
import com.tormeno.glt.home.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入用户条码
 */
public class InputUserBarCodeFragment extends BaseFragment {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;

    @Override
    protected int getContentRes() {
        return R.layout.fragment_input_userbarcode;
    }

    @Override
    protected void initView(View view) {

    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        // Both inputs are trimmed first, so whitespace-only entries count as empty; the name is
        // checked before the number, so with both empty only the name prompt shows.
        String name = CommonUtil.trimEdit(etName);
        String number = CommonUtil.trimEdit(etNumber);
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名", false);
            return;
        }
        if (TextUtils.isEmpty(number)) {
            showToast("请输入账号", false);
            return;
        }

        EventBus.getDefault().post(new MsgInputAccountLogin(name, number));
    }
}
