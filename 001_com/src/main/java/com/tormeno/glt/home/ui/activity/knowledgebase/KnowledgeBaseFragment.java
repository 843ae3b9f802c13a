/*
 * Shows knowledge base types in one list and the chosen type's items in another, and opens the
 * answer screen for a tapped item. On start it asks the presenter for the types. The presenter
 * pushes them back through loadType and then loads the first type's items, which arrive in
 * loadTypeInfo. Tapping a type records it in typeIndex, redraws the highlight and requests that
 * type's items. Tapping an item either opens the answer screen directly or, without the login
 * permission, opens login and waits for the logged-in user to arrive over EventBus before opening
 * it.
 */
package com.tormeno.glt.home.ui.activity.knowledgebase;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.tormeno.glt.home.ui.activity.answer.AnswerActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CheckServicePermissionUtil;
import com.tormeno.glt.home.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KnowledgeBaseFragment extends MVPBaseFragment<KnowledgeBaseContract.View, KnowledgeBasePresenter>
        implements KnowledgeBaseContract.View {

    @BindView(R.id.rcv_type)
    RecyclerView rcvType;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Row of the selected type; TypeAdapter compares each row's adapter position with it to pick
     * the on or off background.
     */
    private int typeIndex = 0;
    /**
     * Last tapped item, kept so userLogin can open the same item once login completes.
     */
    private int position = 0;
    TypeAdapter typeAdapter;
    InfoAdapter infoAdapter;

    List<KnowledgeTypeBean.DataBean.ListBean> types = new ArrayList<>();
    List<KnowledgeInfoBean.DataBean.ListBean> infos = new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.activity_knowledge_base;
    }

    @Override
    protected void initView(View view) {
        // Retrying from the error page restarts the whole chain: types first, then the first
        // type's items.
        loadingLayout.setOnReloadListener(v -> mPresenter.loadType());
        rcvType.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvType.setAdapter(typeAdapter = new TypeAdapter(types));
        typeAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // The lambda's position parameter shadows the field, so only the type selection
            // changes here, not the stored item position.
            typeIndex = position;
            tvType.setText(types.get(position).getName());
            // Rebinds every row so the previously selected row switches back to the off
            // background.
            adapter.notifyDataSetChanged();
            mPresenter.loadTypeInfo(types.get(typeIndex).getKnowledgeTypeID());
        });

        rcv.setAdapter(infoAdapter = new InfoAdapter(infos));

        // Shown whenever the item list is empty, including before the first items arrive.
        infoAdapter.setEmptyView(R.layout.rcv_empty_page,rcv);

        infoAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            this.position = position;
            // Without the permission, login is opened instead, and the tap resumes in userLogin
            // when a UserInfoBean.DataBean is posted.
            if(!CheckServicePermissionUtil.hasPermission("KnowledgeAnswerLogin")){
                LoginActivity.start(mActivity,"知识库");
            }else{
            // count comes from the type response and type is the tapped item's KnowledgeID; infos
            // is the list the adapter was built on, so the tapped position indexes the displayed
            // items.
            startActivity(new Intent(mActivity,AnswerActivity.class)
                    .putExtra("count",mPresenter.questionCount)
                    .putExtra("type",infos.get(position).getKnowledgeID())
                    .putExtra("userBarCode","demo_user"));

            }
        });

        mPresenter.loadType();

        //初始化EventBus
        if(!EventBus.getDefault().isRegistered(this)){
            // Guarded by isRegistered because EventBus rejects a second registration of the same
            // subscriber.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
        // Failures shown here also set the Error status, the same status the presenter sets on its
        // own failures.
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    /**
     * Receives the logged-in user after the login screen and opens the item stored in position,
     * using that user's barcode in place of the fixed one.
     */
    @Subscribe
    public void userLogin(UserInfoBean.DataBean dataBean) {
        startActivity(new Intent(mActivity,AnswerActivity.class)
                .putExtra("count",mPresenter.questionCount)
                .putExtra("type",infos.get(position).getKnowledgeID())
                .putExtra("userBarCode",dataBean.getUserBarCode()));

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    class InfoAdapter extends BaseQuickAdapter<KnowledgeInfoBean.DataBean.ListBean, BaseViewHolder> {
        public InfoAdapter(List<KnowledgeInfoBean.DataBean.ListBean> data) {
            super(R.layout.item_knowledge_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, KnowledgeInfoBean.DataBean.ListBean item) {
            Glide.with(mActivity).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_name, item.getTitle());
        }
    }

    class TypeAdapter extends BaseQuickAdapter<KnowledgeTypeBean.DataBean.ListBean, BaseViewHolder> {
        public TypeAdapter(List<KnowledgeTypeBean.DataBean.ListBean> data) {
            super(R.layout.item_knowledge_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, KnowledgeTypeBean.DataBean.ListBean item) {

            TextView tvType = helper.getView(R.id.tv_type);

            tvType.setText(item.getName());
            // Row 0 is highlighted after each type load because loadType resets typeIndex to 0.
            tvType.setBackgroundResource(helper.getAdapterPosition() == typeIndex ? R.mipmap.btn_zswd_type_on : R.mipmap.btn_zswd_type_off);

        }
    }

    @Override
    public void loadType(List<KnowledgeTypeBean.DataBean.ListBean> list) {
        // Reset so the first type is highlighted, matching the presenter, which loads the first
        // type's items next; list.get(0) holds because the presenter reports an empty list as an
        // error and never calls this with it.
        typeIndex = 0;
        tvType.setText(list.get(0).getName());
        typeAdapter.replaceData(list);
    }

    @Override
    public void loadTypeInfo(List<KnowledgeInfoBean.DataBean.ListBean> list) {
        // replaceData refills the adapter's own list, which is infos, so later clicks index the
        // new items.
        infoAdapter.replaceData(list);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        mActivity.finish();
    }
}
