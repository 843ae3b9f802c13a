/*
 * Builds a grid of theme cards, loads the theme list by POST, and opens the detail screen for a
 * tapped card. The response passes CheckServiceMessageUtil and a scheduler switch, then Gson
 * parses it. A failed call or a false success flag shows a toast and the error state, and that
 * state's reload calls the same loader again. Each subscription is added to mDisposables, which
 * the base fragment holds.
 */
package com.tormeno.glt.home.ui.activity.campusselection.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.BaseFragment;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateThemeBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

/**
 * 校园评选: the evaluation themes as cards. A tap opens the theme in EvaluateDetailActivity.
 */
public class EvaluateMainFragment extends BaseFragment {

    private ThemeAdapter themeAdapter;

    @Override
    protected int getContentRes() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initView(View view) {
        initTitle("校园评选");
        RecyclerView rcv = view.findViewById(R.id.rcv);
        // The column count is set once when the view is built. For example, portrait gives 2
        // columns, so 6 themes fill 3 rows.
        rcv.setLayoutManager(new GridLayoutManager(mActivity, CommonUtil.isPortrait() ? 2 : 4));
        rcv.setAdapter(themeAdapter = new ThemeAdapter());
        // Opening the detail screen is handed to setClickAnimate as a callback, together with the
        // tapped card.
        themeAdapter.setOnItemClickListener((adapter, view1, position) -> setClickAnimate(view1, () -> {
            Intent intent = new Intent(mActivity, EvaluateDetailActivity.class);
            // The theme at the tapped position goes whole, as a Parcelable, under the key the
            // detail screen reads.
            intent.putExtra("evaluateBean", themeAdapter.getItem(position));
            startActivity(intent);
        }));
        // Reload reruns the same request, so a retry resets the status to loading.
        loadingLayout.setOnReloadListener(v -> GetEvaluateThemeList());
        GetEvaluateThemeList();
    }

    /**
     * Sends no filters, like the works list screen, so every theme comes back.
     */
    private void GetEvaluateThemeList() {
        // The request body is an empty JSON object.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/EvaluateTheme/GetEvaluateThemeList")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(new JSONObject()))
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Registered before any result, so the request can be disposed along with
                        // the fragment's other work.
                        mDisposables.add(d);
                        loadingLayout.setStatus(LoadingLayout.Loading);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Gson fills the bean's fields by name, so the JSON keys must match names
                        // such as List and Title exactly.
                        EvaluateThemeBean evaluateThemeBean = new Gson().fromJson(response, EvaluateThemeBean.class);
                        // A response can arrive with a false success flag. It gets the same error
                        // state as a failed call, plus the server's message.
                        if (!evaluateThemeBean.isSuccess()) {
                            showToast(evaluateThemeBean.getMsg());
                            loadingLayout.setStatus(LoadingLayout.Error);
                            return;
                        }
                        themeAdapter.setNewData(evaluateThemeBean.getData().getList());
                        // An empty list shows the empty state.
                        loadingLayout.setStatus(themeAdapter.getData().isEmpty() ? 1 : 0);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                        loadingLayout.setStatus(LoadingLayout.Error);
                    }
                });
    }

    /**
     * Uses the theme card of the home screen's campus selection card.
     */
    class ThemeAdapter extends BaseQuickAdapter<EvaluateThemeBean.DataBean.ListBean, BaseViewHolder> {
        ThemeAdapter() {
            super(R.layout.item_class_card_school_selection);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluateThemeBean.DataBean.ListBean item) {
            // Glide loads the background URL asynchronously and ties the load to mActivity's
            // lifecycle.
            Glide.with(mActivity).load(item.getBgImg()).into((ImageView) helper.getView(R.id.iv_img));
            // JoinCount is already a String, so it is shown exactly as the server sent it.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_count, item.getJoinCount());
        }
    }
}
