/*
 * Shows a class card screen with a header (school logo, name, app version, weather) and an area of
 * widgets whose kinds and positions come from a server template. ClassCardPresenter makes the
 * requests and calls back into this fragment through GetClassCardTemplate and getWeather. onResume
 * asks for the weather every time, and asks for the template only when a grade id is stored in
 * SpUtils. Picking a class in SelectClassDialog stores the grade id and name before asking for the
 * template, because the presenter reads the grade id from SpUtils. When a template arrives, the
 * widgets are placed only after rlMenu's next layout pass, once its size is known.
 */
package com.tormeno.glt.home.ui.activity.main.roomcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.allapp.AllAppActivity;
import com.tormeno.glt.home.ui.activity.main.WeatherBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.ClassCard.AlbumView;
import com.tormeno.glt.home.widget.ClassCard.CardLoadingView;
import com.tormeno.glt.home.widget.ClassCard.ClassEvaluateRankView;
import com.tormeno.glt.home.widget.ClassCard.ClassInfoView;
import com.tormeno.glt.home.widget.ClassCard.ClassIntegralRankView;
import com.tormeno.glt.home.widget.ClassCard.PersonalEvaluationView;
import com.tormeno.glt.home.widget.ClassCard.RecommendedAppsView;
import com.tormeno.glt.home.widget.ClassCard.SchoolNewsView;
import com.tormeno.glt.home.widget.ClassCard.SchoolNoticeView;
import com.tormeno.glt.home.widget.ClassCard.SchoolSelectionView;
import com.tormeno.glt.home.widget.PwdCheckPop;
import com.tormeno.glt.home.widget.SelectClassDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.MessageFormat;
import java.util.List;

/**
 *
 * 班级卡片页面
 */
public class ClassCardFragment extends MVPBaseFragment<ClassCardContract.View, ClassCardPresenter> implements ClassCardContract.View {


    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.ll_no_select_class)
    LinearLayout ll_no_select_class;

    /**
     * Built by hand in initView around llLoadState rather than bound; it shows the loading or
     * failure state and calls back onReload to request the template again.
     */
    CardLoadingView cardLoadingView;

    @BindView(R.id.ll_load_state)
    LinearLayout llLoadState;


    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;


    @BindView(R.id.iv_tianqi)
    ImageView ivTianqi;
    @BindView(R.id.tv_tianqi)
    TextView tvTianqi;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    @BindView(R.id.tv_wendu)
    TextView tvWendu;

    /**
     * Created in initView; it is opened by the bind button or, after a correct password, by a long
     * press on the version text.
     */
    SelectClassDialog selectClassDialog;



    @Override
    protected int getContentRes() {
        return R.layout.activity_class_card;
    }

    @Override
    protected void initView(View view) {

        // A reload re-requests the template for whatever grade id SpUtils holds at that moment.
        cardLoadingView = new CardLoadingView(llLoadState, new CardLoadingView.OnReloadListener() {
            @Override
            public void onReload() {
                mPresenter.GetClassCardTemplate();
            }
        });




        selectClassDialog = new SelectClassDialog(mActivity, new SelectClassDialog.OnItemClickListener() {
            @Override
            public void itemClick(SelectClassDialog.ListBean listBean) {

                // The id and name must be stored before the request, since the presenter sends
                // SpUtils.getGradeId() as ClassID.
                SpUtils.setGradeID(listBean.getId());
                SpUtils.setGradeName(listBean.getName());
                mPresenter.GetClassCardTemplate();
            }
        });
        // The "no class selected" prompt shows while no grade id is stored; onResume repeats this
        // check and also starts the template request.
        if (TextUtils.isEmpty(SpUtils.getGradeId())) {
            ll_no_select_class.setVisibility(View.VISIBLE);
        } else {
            ll_no_select_class.setVisibility(View.GONE);
        }

        //校徽
        if (TextUtils.isEmpty(SpUtils.getLogo())) {
            // With no stored logo URL the logo view is hidden; otherwise Glide loads the URL into
            // it.
            ivLogo.setVisibility(View.GONE);
        } else {
            Glide.with(mActivity).load(SpUtils.getLogo()).into(ivLogo);
        }


        // The stored name is passed through ServiceTxtUtil.getEnText before it is shown.
        tvName.setText(ServiceTxtUtil.getEnText(SpUtils.getName()));

        // Joins the stored application name and this build's version name as "{name} V{version}".
        tvAppVersion.setText(MessageFormat.format("{0} V{1}", SpUtils.getApplicationVersionName(), CommonUtil.getVerName(mActivity)));


        // A long press opens the password popup. A correct password opens the class dialog, and a
        // wrong one shows the popup's message. Returning true consumes the press, so the click
        // listener below does not also run.
        tvAppVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PwdCheckPop pwdCheckPop = new PwdCheckPop(mActivity);
                pwdCheckPop.show(getView(), new PwdCheckPop.OnPwdCheckListtener() {
                    @Override
                    public void callBack(boolean isCorrect, String msg) {
                        if (isCorrect) {
                            selectClassDialog.show(mCustomDialog);
                        } else {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void close() {

                    }
                });
                return true;
            }
        });

        // A short click opens the settings screen with the argument "0".
        tvAppVersion.setOnClickListener(view1 -> CommonUtil.startSettingActivity(mActivity, "0"));


        //创建APP点击记录
        createappsclickrecord();
    }



    @Override
    public void onResume() {
        super.onResume();

        // Weather is requested on every resume, so it refreshes each time the fragment comes back
        // to the front.
        mPresenter.getNowWeather();

        // The template is fetched only when a class is chosen; otherwise only the prompt is shown.
        if (TextUtils.isEmpty(SpUtils.getGradeId())) {
            ll_no_select_class.setVisibility(View.VISIBLE);
        } else {
            ll_no_select_class.setVisibility(View.GONE);
            mPresenter.GetClassCardTemplate();
        }


    }



    /**
     * Errors reported through the base view interface get no handling on this screen.
     */
    @Override
    public void onError(String msg) {

    }


    @OnClick({R.id.bt_bind, R.id.iv_menu})
    public void onViewClicked(View view) {
        // The switch runs inside the callback given to setClickAnimate, so the dialog or activity
        // opens from that callback rather than directly in the click handler.
        setClickAnimate(view, () -> {
            switch (view.getId()) {
                case R.id.bt_bind:
                    selectClassDialog.show(mCustomDialog);
                    break;
                case R.id.iv_menu:
                    startActivity(new Intent(mActivity, AllAppActivity.class));
                    break;
            }
        });
    }



    @Override
    public void GetClassCardTemplate(String msg, List<ClassCardBean.DataBean.ListBean> list) {
        // A non-empty msg marks failure; the presenter then passes a null list, so the list is
        // only read on the success branch, where msg is "".
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            cardLoadingView.onError("加载失败，请稍后重试");
        } else {
            ll_no_select_class.setVisibility(View.GONE);
            // Earlier widgets are removed first, so a reload or a class change does not stack a
            // second set on top of the first.
            rlMenu.removeAllViews();


            // getWidth and getHeight are read inside a global layout listener, so the cell sizes
            // come from the size rlMenu has after the next layout pass.
            ViewTreeObserver vto = rlMenu.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the widgets are added once per
                    // template and are not added again on every later layout.
                    rlMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int rlMenuWidth = rlMenu.getWidth();
                    int rlMenuHeight = rlMenu.getHeight();
                    // rlMenu is split into a grid of 2 columns by 5 rows in portrait and 3 by 3 in
                    // landscape. For example, a portrait area 1080×1500 gives cells 540×300. An
                    // item with x=1, y=2, w=1, h=2 then gets size 540×600 and left and top margins
                    // of 540 and 600.
                    int defalutWidth = rlMenuWidth / (CommonUtil.isPortrait() ? 2 : 3);
                    int defaultHeight = rlMenuHeight / (CommonUtil.isPortrait() ? 5 : 3);


                    //填充widget
                    for (ClassCardBean.DataBean.ListBean itemBean : list) {

                        // Each item is matched on its app name, and an item whose name matches
                        // none of the branches adds nothing. Every widget gets the same treatment:
                        // its size is w and h cells, and its position is set as left and top
                        // margins of x and y cells. Overlap between items is not checked.
                        if (TextUtils.equals(itemBean.getAppName(), "校园评选")) {
                            // Most widgets receive the item's display name; AlbumView and
                            // ClassInfoView are built from the activity alone.
                            SchoolSelectionView evaluationSelectionView = new SchoolSelectionView(mActivity, itemBean.getName());
                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(itemBean.getW() * defalutWidth, itemBean.getH() * defaultHeight);
                            params1.setMargins(itemBean.getX() * defalutWidth, itemBean.getY() * defaultHeight, 0, 0);
                            evaluationSelectionView.setLayoutParams(params1);
                            rlMenu.addView(evaluationSelectionView);

                        } else if (TextUtils.equals(itemBean.getAppName(), "评价排行")) {
                            ClassEvaluateRankView evaluationRankView = new ClassEvaluateRankView(mActivity, itemBean.getName());
                            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(itemBean.getW() * defalutWidth, itemBean.getH() * defaultHeight);
                            params2.setMargins(itemBean.getX() * defalutWidth, itemBean.getY() * defaultHeight, 0, 0);
                            evaluationRankView.setLayoutParams(params2);
                            rlMenu.addView(evaluationRankView);

                        } else if (TextUtils.equals(itemBean.getAppName(), "校园风采") || TextUtils.equals(itemBean.getAppName(), "班级相册")) {
                            // Two app names, "校园风采" and "班级相册", both map to AlbumView.
                            AlbumView albumView = new AlbumView(mActivity);
                            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(itemBean.getW() * defalutWidth, itemBean.getH() * defaultHeight);
                            params3.setMargins(itemBean.getX() * defalutWidth, itemBean.getY() * defaultHeight, 0, 0);
                            albumView.setLayoutParams(params3);
                            rlMenu.addView(albumView);

                        } else if (TextUtils.equals(itemBean.getAppName(), "班级展示屏")) {
                            ClassInfoView classInfoView = new ClassInfoView(mActivity);
                            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(itemBean.getW() * defalutWidth, itemBean.getH() * defaultHeight);
                            params4.setMargins(itemBean.getX() * defalutWidth, itemBean.getY() * defaultHeight, 0, 0);
                            classInfoView.setLayoutParams(params4);
                            rlMenu.addView(classInfoView);
                        } else if (TextUtils.equals(itemBean.getAppName(), "信息展示")) {
                            SchoolNewsView schoolNewsView = new SchoolNewsView(mActivity, itemBean.getName());
                            RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(itemBean.getW() * defalutWidth, itemBean.getH() * defaultHeight);
                            params5.setMargins(itemBean.getX() * defalutWidth, itemBean.getY() * defaultHeight, 0, 0);
                            schoolNewsView.setLayoutParams(params5);
                            rlMenu.addView(schoolNewsView);

                        } else if (TextUtils.equals(itemBean.getAppName(), "通知公告")) {
                            SchoolNoticeView schoolNotice = new SchoolNoticeView(mActivity, itemBean.getName());
                            RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(itemBean.getW() * defalutWidth, itemBean.getH() * defaultHeight);
                            params6.setMargins(itemBean.getX() * defalutWidth, itemBean.getY() * defaultHeight, 0, 0);
                            schoolNotice.setLayoutParams(params6);
                            rlMenu.addView(schoolNotice);

                        } else if (TextUtils.equals(itemBean.getAppName(), "积分排行")) {
                            ClassIntegralRankView integralRankView = new ClassIntegralRankView(mActivity, itemBean.getName());
                            RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(itemBean.getW() * defalutWidth, itemBean.getH() * defaultHeight);
                            params7.setMargins(itemBean.getX() * defalutWidth, itemBean.getY() * defaultHeight, 0, 0);
                            integralRankView.setLayoutParams(params7);
                            rlMenu.addView(integralRankView);

                        } else if (TextUtils.equals(itemBean.getAppName(), "推荐应用")) {
                            RecommendedAppsView recommendedAppsView = new RecommendedAppsView(mActivity, itemBean.getName());
                            RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(itemBean.getW() * defalutWidth, itemBean.getH() * defaultHeight);
                            params8.setMargins(itemBean.getX() * defalutWidth, itemBean.getY() * defaultHeight, 0, 0);
                            recommendedAppsView.setLayoutParams(params8);
                            rlMenu.addView(recommendedAppsView);

                        } else if (TextUtils.equals(itemBean.getAppName(), "个人评价")) {
                            PersonalEvaluationView personalEvaluationView = new PersonalEvaluationView(mActivity, itemBean.getName());
                            RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(itemBean.getW() * defalutWidth, itemBean.getH() * defaultHeight);
                            params9.setMargins(itemBean.getX() * defalutWidth, itemBean.getY() * defaultHeight, 0, 0);
                            personalEvaluationView.setLayoutParams(params9);
                            rlMenu.addView(personalEvaluationView);
                        }

                    }


                    // The loading state ends only after every widget has been added, inside the
                    // layout callback, not when the response arrives.
                    cardLoadingView.onSuccess();
                }
            });

        }
    }



    @Override
    public void getWeather(String json) {
        try {
            // Any exception here, such as malformed JSON, a null data object or a null type, is
            // caught, and the header keeps its previous text and icon.
            WeatherBean weatherBean = new MyGson().fromJson(json, WeatherBean.class);
            WeatherBean.DataBean dataBean = weatherBean.getData();
            tvTianqi.setText(ServiceTxtUtil.getEnText(dataBean.getText()));
            tvWendu.setText(MessageFormat.format("{0}℃", dataBean.getTemp()));
            // A type outside these four cases leaves the weather icon unchanged.
            switch (dataBean.getType()) {
                case "晴天":
                    ivTianqi.setImageResource(R.mipmap.home_qing);
                    break;
                case "雨天":
                    ivTianqi.setImageResource(R.mipmap.home_yu);
                    break;
                case "阴天":
                    ivTianqi.setImageResource(R.mipmap.home_duoyun);
                    break;
                case "雪天":
                    ivTianqi.setImageResource(R.mipmap.home_xue);
                    break;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The failure message from the presenter is not shown; the weather labels keep their last
     * values.
     */
    @Override
    public void getWeatherErr(String s) {

    }




    /**
     * 请求服务端接口,创建APP点击记录
     */
    public void createappsclickrecord() {
        // The record carries the device id, the app id and the school code, with an empty content
        // field.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", SpUtils.getAndroidDeviceId());
        jsonObject.put("appsOid", SpUtils.getXytAppId());
        jsonObject.put("schoolID", SpUtils.getCode());
        jsonObject.put("content", "");
        // Sent once from initView. The response is parsed into BaseBean, but neither outcome
        // changes the screen.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/library/appsclickrecord/createappsclickrecord")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map((Function<Response<String>, BaseBean>) stringResponse -> {
                    String json = CheckServiceMessageUtil.check(stringResponse);
                    return new MyGson().fromJson(json, BaseBean.class);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The subscription is kept in the fragment's mDisposables collection.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                    }


                    @Override
                    public void onError(String errorMsg) {
                    }
                });
    }
}
