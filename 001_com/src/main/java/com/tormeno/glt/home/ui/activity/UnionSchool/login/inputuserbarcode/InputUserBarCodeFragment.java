/*
 * Lets the user type an identity card number and, when the login button is pressed, posts the
 * trimmed value on EventBus as a ScanEwmMsg. The fragment makes no request itself and leaves the
 * lookup to whichever subscriber handles that message.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.inputuserbarcode;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ScanEwmMsg;
import com.tormeno.glt.home.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

public class InputUserBarCodeFragment extends BaseFragment {


    @BindView(R.id.et_number)
    EditText etNumber;

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_input_userbarcode;
    }

    @OnClick(R.id.bt_login)
    public void onViewClicked() {
        String number =  CommonUtil.trimEdit(etNumber);
        // An empty or all-blank entry only shows a prompt to enter the card number and posts
        // nothing.
        if(TextUtils.isEmpty(number)){
            showToast("请输入身份卡号", false);
            return;
        }
        EventBus.getDefault().post(new ScanEwmMsg(number));
    }
}
