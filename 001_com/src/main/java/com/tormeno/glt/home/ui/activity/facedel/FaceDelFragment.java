/*
 * Lists the stored face records of one user and deletes the selected record. The user comes from
 * the fragment arguments, and its barcode drives getUserFaceList; the presenter's result fills
 * faceJl through the adapter. index marks the selected row: it picks the highlight in
 * Adapter.convert, fills the detail panel and supplies the barcode sent to delFaceInfo. A
 * successful delete closes the activity.
 */
package com.tormeno.glt.home.ui.activity.facedel;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.selectpeople.ClassUserBean;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

//人脸数据删除
public class FaceDelFragment extends MVPBaseFragment<FaceDelContract.View, FaceDelPresenter> implements FaceDelContract.View {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_banji)
    TextView tvBanji;
    @BindView(R.id.tv_kahao)
    TextView tvKahao;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Built on faceJl, so replaceData refills that same list and faceJl always mirrors what the
     * adapter displays.
     */
    Adapter adapter;
    ClassUserBean.DataBean.ListBean userbean;
    @BindView(R.id.ll_face_data)
    LinearLayout llFaceData;
    @BindView(R.id.bt_del)
    Button btDel;
    List<FaceListBean.DataBean.ListBean> faceJl = new ArrayList<>();

    /**
     * Position of the selected record in faceJl; it starts at 0, so the first record fills the
     * detail panel after the first load.
     */
    private int index = 0;

    @Override
    protected int getContentRes() {
        return R.layout.activity_del_face;
    }

    @Override
    protected void initView(View view) {
        initTitle("人脸数据删除");
        // The argument must be a ClassUserBean.DataBean.ListBean, and its barcode is used both for
        // the initial load and for the delete guard.
        userbean = (ClassUserBean.DataBean.ListBean) getArguments().getSerializable("data");
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv.setAdapter(adapter = new Adapter(faceJl));
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            index = position;
            // Redraws every row so the previous highlight clears and the clicked row gets the
            // selected background.
            adapter.notifyDataSetChanged();
            FaceListBean.DataBean.ListBean data = faceJl.get(position);
            // The delete button is visible only for records whose state is 1; any other state
            // hides it.
            if (data.getState() != 1)
                btDel.setVisibility(View.GONE);
            else
                btDel.setVisibility(View.VISIBLE);
            tvName.setText(data.getUserName());
            tvBanji.setText(data.getUserDepartment());
            tvKahao.setText(data.getUserBarcode());
            Glide.with(mActivity)
                    .load(data.getPhoto())
                    .into(ivImg);
            llFaceData.setVisibility(View.VISIBLE);
        });
        mPresenter.getUserFaceList(userbean.getUserBarcode());
    }


    @Override
    public void onStart(Disposable disposable) {
        mCustomDialog.show();
        // Adding the disposable to mDisposables lets the fragment dispose the request; the dialog
        // shown here is dismissed by the result callbacks.
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String response) {
        mCustomDialog.dismiss();
    }

    @Override
    public void getFaceList(List<FaceListBean.DataBean.ListBean> faceListBeans) {
        mCustomDialog.dismiss();
        adapter.replaceData(faceListBeans);
        // faceJl is checked after replaceData because it is the adapter's backing list and now
        // holds the new records.
        if (faceJl.size() > 0) {
            loadingLayout.setStatus(LoadingLayout.Success);
            FaceListBean.DataBean.ListBean data = faceJl.get(index);
            if (data.getState() != 1)
                btDel.setVisibility(View.GONE);
            else
                btDel.setVisibility(View.VISIBLE);
            tvName.setText(data.getUserName());
            tvBanji.setText(data.getUserDepartment());
            tvKahao.setText(data.getUserBarcode());
            Glide.with(mActivity)
                    .load(data.getPhoto())
                    .into(ivImg);
            llFaceData.setVisibility(View.VISIBLE);
        } else {
            // With no records the delete button is hidden, and the click handler also returns
            // early on an empty list.
            btDel.setVisibility(View.GONE);
            loadingLayout.setStatus(LoadingLayout.Empty);
        }
    }

    @Override
    public void delSuccess() {
        mCustomDialog.dismiss();
        showToast("删除成功", false);
        // The detail panel is hidden before finishing the activity, since the deleted record is no
        // longer valid.
        llFaceData.setVisibility(View.GONE);
        mActivity.finish();
    }

    @Override
    public void getFaceListErr(String err) {
        // Only list loading uses the error status; delete failures come through onError, which
        // toasts without changing the layout status.
        loadingLayout.setStatus(LoadingLayout.Error);
        mCustomDialog.dismiss();
        showToast(err);
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        showToast(errorMsg);
    }


    @OnClick({R.id.bt_del, R.id.bt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                mActivity.finish();
                break;
            case R.id.bt_del:
                // A delete needs a barcode on the user passed in, and faceJl must be non-empty so
                // that faceJl.get(index) has a record to read.
                if (TextUtils.isEmpty(userbean.getUserBarcode())) {
                    showToast(ServiceTxtUtil.getEnText("未选择用户"));
                    return;
                }
                if (faceJl.size() == 0)
                    return;
                // The barcode sent is the selected record's own, not the user argument's.
                mPresenter.delFaceInfo(faceJl.get(index).getUserBarcode());
                break;
        }
    }

    class Adapter extends BaseQuickAdapter<FaceListBean.DataBean.ListBean, BaseViewHolder> {
        public Adapter(List<FaceListBean.DataBean.ListBean> data) {
            super(R.layout.item_face_jl, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FaceListBean.DataBean.ListBean item) {
            int bg;
            // The selected row's background depends on SpUtils.getStyle: style 1 uses textBlue,
            // any other value uses color_911.
            if (SpUtils.getStyle() == 1) {
                bg = R.color.textBlue;
            } else {
                bg = R.color.color_911;
            }
            helper.setText(R.id.tv_code, item.getUserBarcode())
                    .setText(R.id.tv_name, item.getUserName())
                    .setText(R.id.tv_banji, item.getUserDepartment())
                    .setText(R.id.tv_state, ServiceTxtUtil.getEnText(item.getState() == 1 ? "正常" : "删除"))
                    .setTextColor(R.id.tv_state, getResources().getColor(item.getState() == 1 ? R.color.color_c2c : R.color.red_f3323b))
                    .setText(R.id.tv_time, item.getCreatTime())
                    .setBackgroundColor(R.id.ll_root, getResources().getColor(helper.getAdapterPosition() == index? bg : R.color.backgroundColor));
        }
    }
}
