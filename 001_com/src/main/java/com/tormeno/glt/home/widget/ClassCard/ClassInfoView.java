/*
 * A card showing the current class's details: its name, flower name, count, slogan, head teacher
 * name and photo. The constructor first shows the grade name stored by SpUtils, then calls
 * loadData, which posts the class id and, on success, fills every field from the reply and loads
 * the photo with Glide. CardLoadingView switches between the loading, error and content states and
 * calls loadData again to retry. On detach a running request is disposed and loadCancelled is set,
 * so the next attach starts a fresh load.
 */
package com.tormeno.glt.home.widget.ClassCard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

/**
 * 展示班级相关信息
 */
public class ClassInfoView extends RelativeLayout {
    /**
     * Kept so the success callback can pass it to Glide.with.
     */
    Context context;
    TextView tvClassName;
    TextView tv_kouhao;
    TextView tv_count;
    TextView tv_teacher_name;
    TextView tv_nick_name;
    ImageView iv_teacher;
    CardLoadingView cardLoadingView;
    /**
     * Request in flight, stored in onStart and set back to null on success or error.
     */
    private Disposable disposable;
    /**
     * True only after a detach disposed a running request; onAttachedToWindow clears it and
     * reloads.
     */
    private boolean loadCancelled;

    public ClassInfoView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_class_card_class_info, this, true);
        tvClassName = findViewById(R.id.tv_class_name);

        tv_kouhao = findViewById(R.id.tv_kouhao);
        tv_count = findViewById(R.id.tv_count);
        tv_teacher_name = findViewById(R.id.tv_teacher_name);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        iv_teacher = findViewById(R.id.iv_teacher);

        final LinearLayout llLoadState = findViewById(R.id.ll_load_state);

        // Gives the card a name right away from local storage; a successful load later overwrites
        // it with the server's Name.
        tvClassName.setText(SpUtils.getGradeName());
        cardLoadingView = new CardLoadingView(llLoadState, () -> loadData());
        loadData();
    }

    /**
     * Sets the label directly, but any successful load after this call replaces it with the
     * server's value.
     */
    public void setClassName(String className) {
        tvClassName.setText(className);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadCancelled) {
            loadCancelled = false;
            loadData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only an unfinished request is disposed and marked as cancelled, so a view whose data
        // already arrived does not reload on reattach.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
            loadCancelled = true;
        }
    }

    //加载数据

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        // The single request field uses the key ClassID and the grade id stored by SpUtils.
        jsonObject.put("ClassID", SpUtils.getGradeId());


        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/ClassTemplate/GetClassInfo")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), Bean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<Bean>() {

                    @Override
                    public void onStart(Disposable d) {
                        // Keeping the subscription lets onDetachedFromWindow cancel it.
                        disposable = d;
                        cardLoadingView.onLoading();
                    }

                    @Override
                    public void onSuccess(Bean baseBean) {
                        disposable = null;
                        // When success is false, the server's msg is shown in the error state and
                        // the fields keep their previous text.
                        if (!baseBean.isSuccess()) {
                            cardLoadingView.onError(baseBean.getMsg());
                            return;
                        }
                        cardLoadingView.onSuccess();

                        // Every DataBean value is a string, so Count goes straight into the
                        // TextView with no conversion.
                        Bean.DataBean dataBean = baseBean.getData();
                        tvClassName.setText(dataBean.getName());
                        tv_nick_name.setText(dataBean.getFlowerName());
                        tv_count.setText(dataBean.getCount());
                        tv_kouhao.setText(dataBean.getSlogan());
                        // The head teacher's name is shown after the 班主任 label.
                        tv_teacher_name.setText("班主任 " + dataBean.getHeadTeacher());
                        // The placeholder stays visible until Img loads into the teacher image.
                        Glide.with(context).load(dataBean.getImg())
                                .placeholder(R.mipmap.img_default_teacher).into(iv_teacher);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        disposable = null;
                        cardLoadingView.onError(errorMsg);
                    }
                });
    }

    /**
     * Response shape: status code, message, success flag and one DataBean holding the class
     * details.
     */
    class Bean {

        private int code;
        private DataBean data;
        private String msg;
        private boolean success;

        public int getCode() {
            return code;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * The class details, in capitalised field names.
         */
        class DataBean {

            private String Name;
            private String FlowerName;
            private String HeadTeacher;
            private String Img;
            private String Count;
            private String Slogan;

            public String getName() {
                return Name;
            }

            public String getCount() {
                return Count;
            }

            public String getSlogan() {
                return Slogan;
            }

            public String getHeadTeacher() {
                return HeadTeacher;
            }

            public String getFlowerName() {
                return FlowerName;
            }

            public String getImg() {
                return Img;
            }

        }


    }

}
