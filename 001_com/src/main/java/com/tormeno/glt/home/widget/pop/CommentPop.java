/*
 * Shows a rating popup in which each evaluation index is a row with a Star widget, and moving the
 * stars writes a rounded mark back into that row's item. Tapping the face area, shown only when
 * the "Face" service permission is present, checks that every item has a mark above zero: if so it
 * opens ReadFacePop and posts the recognized user on EventBus, otherwise it speaks and toasts a
 * message. Showing posts ReaderStartMsg(1) and dismissing posts ReaderPauseMsg. Callers read the
 * final marks through getIndexList.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.Star;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class CommentPop extends BasePopupWindow {
    private List<EvaluateWorksBean.DataBean.IndexListBean> indexList = new ArrayList<>();
    private RecyclerView rvIndex;
    private ShadowLayout slFace;
    private IndexAdapter indexAdapter;
    private ReadFacePop readFacePop;

    public CommentPop(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_evaluate_score));
        setOutSideDismiss(true);
        initView();
    }

    public void show(List<EvaluateWorksBean.DataBean.IndexListBean> indexList) {
        //把评分都归零
        for (EvaluateWorksBean.DataBean.IndexListBean indexListBean : indexAdapter.getData()) {
            indexListBean.setMark(0);
        }
        indexAdapter.setNewData(indexList);
        showPopupWindow();
    }

    public void initView() {
        slFace = findViewById(R.id.sl_face);
        // Without the permission slFace keeps the visibility set in the layout.
        if (CheckServicePermissionUtil.hasPermission("Face")) {
            slFace.setVisibility(View.VISIBLE);
        }
        rvIndex = findViewById(R.id.rv_evaluate_option);
        indexAdapter = new IndexAdapter();
        rvIndex.setAdapter(indexAdapter);
        slFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list passes this check because the loop finds no unmarked item; with
                // marks 3, 0, 5 the loop stops at the second item and the message is shown
                // instead.
                boolean isSubmit = true;
                for (EvaluateWorksBean.DataBean.IndexListBean indexListBean : indexAdapter.getData()) {
                    if (indexListBean.getMark() <= 0) {
                        isSubmit = false;
                        break;
                    }
                }
                if (isSubmit) {
                    showReadFacePop();
                } else {
                    String msg = "评价未完成";
                    CommonUtil.speek(msg);
                    CommonUtil.showToast(msg, true);
                }
            }
        });
    }

    public List<EvaluateWorksBean.DataBean.IndexListBean> getIndexList() {
        // The same list object is cleared and refilled on each call, so a list returned earlier
        // changes when this is called again.
        indexList.clear();
        indexList.addAll(indexAdapter.getData());
        return indexList;
    }

    @Override
    public void onShowing() {
        super.onShowing();
        EventBus.getDefault().post(new ReaderStartMsg(1));
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    public void showReadFacePop() {
        // Created on first use and reused on later taps.
        if (readFacePop == null) {
            readFacePop = new ReadFacePop(getContext());
        }
        readFacePop.show(new ReadFacePop.OnClickListener() {
            @Override
            public void getUserInfoByFace(UserInfoBean.DataBean userInfoBean) {
                // A null result is not posted.
                if (userInfoBean != null) {
                    EventBus.getDefault().post(userInfoBean);
                }
            }
        });
    }

    class IndexAdapter extends BaseQuickAdapter<EvaluateWorksBean.DataBean.IndexListBean, BaseViewHolder> {

        public IndexAdapter() {
            super(R.layout.item_evaluate_option);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluateWorksBean.DataBean.IndexListBean item) {
            Star star = helper.getView(R.id.star);
            star.setStarNum(item.getIntegral());
            star.setMark((float) item.getMark());
            // The listener is set again on every bind because rows are recycled; it captures the
            // item bound to this row.
            star.setStarChangeLister(new Star.OnStarChangeListener() {
                @Override
                public void onStarChange(Float mark) {
                    // The stored mark is rounded while the text shows the raw value: a star value
                    // of 2.5 stores 3 but displays "2.5".
                    item.setMark(Math.round(mark));
                    helper.setText(R.id.tv_star_num, String.valueOf(mark));
                }
            });
            helper.setText(R.id.tv_option_name, item.getContent())
                    .setText(R.id.tv_star_num, String.valueOf((float) item.getMark()));
        }
    }
}
