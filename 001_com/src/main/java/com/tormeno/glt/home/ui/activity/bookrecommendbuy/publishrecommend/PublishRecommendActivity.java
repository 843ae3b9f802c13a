/*
 * Collects a book recommendation from the form and sends it through the presenter, showing a
 * progress dialog while the request runs. initView stores the user barcode and wires a live
 * character counter to the reason field. The submit button trims every field, insists on a title
 * and calls publish. The presenter then reports back through onStart, onComplete or onError:
 * onStart registers the subscription and shows the dialog, and both completion paths dismiss it. A
 * reply without the error flag closes the screen; a flagged reply shows the server's message.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy.publishrecommend;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

public class PublishRecommendActivity extends MVPBaseActivity<PublishRecommendContract.View, PublishRecommendPresenter> implements PublishRecommendContract.View {
    @BindView(R.id.et_tstm)
    EditText etTstm;
    @BindView(R.id.et_isbn)
    EditText etIsbn;
    @BindView(R.id.et_tszz)
    EditText etTszz;
    @BindView(R.id.et_cbdw)
    EditText etCbdw;
    @BindView(R.id.et_lxr)
    EditText etLxr;
    @BindView(R.id.et_jgly)
    EditText etJgly;
    @BindView(R.id.tv_size)
    TextView tvSize;
    private String userBarCode;

    @Override
    public int getContentView() {
        return R.layout.activity_pulish_recommend_buy;
    }


    @Override
    public void initView() {
        initTitle("荐购发布");
        // The barcode comes from getType() in the base activity and is sent on unchanged; nothing
        // here checks it for emptiness.
        userBarCode = getType();

        // Character counter for the reason field
        etJgly.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = charSequence.toString();
                // The count uses the raw, untrimmed text, so typing "abc " shows 4/500 even though
                // the trimmed value sent is 3 characters long.
                tvSize.setText(MessageFormat.format("{0}/500", text.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onStart(Disposable disposable) {
        // The request's subscription is registered before the dialog appears, so it is held with
        // the activity's other disposables.
        mDisposables.add(disposable);
        mCustomDialog.show();
    }

    @Override
    public void onComplete(String data) {
        mCustomDialog.dismiss();
        // The body is whatever CheckServiceMessageUtil.check returned in the presenter; its
        // iserror flag alone chooses between the error toast and closing the screen.
        BaseBean baseBean = new MyGson().fromJson(data, BaseBean.class);
        if (baseBean.isIserror()){
            showToast(baseBean.getErrormsg());
        }else {
            showToast("发布成功",false);
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        mCustomDialog.dismiss();
        // The presenter always passes its fixed retry message here, not the underlying error text.
        showToast(msg);
    }

    @OnClick(R.id.bt_tj)
    public void onViewClicked() {
        String RecommendUserBarcode = userBarCode;
        String RecommendItemName = CommonUtil.trimEdit(etTstm);
        String RecommendItemISBN = CommonUtil.trimEdit(etIsbn);
        String RecommendItemDesigner = CommonUtil.trimEdit(etTszz);
        String RecommendItemProducer = CommonUtil.trimEdit(etCbdw);
        String RecommendUserContact = CommonUtil.trimEdit(etLxr);
        String RecommendReason = CommonUtil.trimEdit(etJgly);

        // Only the title is required; every other field may be empty and is still sent. The prompt
        // inserts SpUtils.getBookName() into the message.
        if (TextUtils.isEmpty(RecommendItemName)){
            showToast("请输入"+SpUtils.getBookName()+"题名");
            return;
        }

        // Argument order follows the contract, with the reason fourth, before designer, producer
        // and contact, not the order of the fields on screen.
        mPresenter.publish(RecommendUserBarcode,RecommendItemName,RecommendItemISBN,RecommendReason,RecommendItemDesigner,RecommendItemProducer,RecommendUserContact);
    }
}
