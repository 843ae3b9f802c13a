/*
 * A home card that fetches a class's evaluation ranking and lists it in a RecyclerView, with tabs
 * that switch between a weekly and a monthly period. The constructor inflates the layout, wires
 * the week and month tabs and the title row, then starts the first load. Each tab tap sets type,
 * recolours both tabs and calls loadData again. loadData posts classID, count and dateType, checks
 * and parses the reply into Bean, and on success replaces the adapter's rows; CardLoadingView
 * shows the loading or error state and calls loadData again to retry. The disposable and
 * reloadOnAttach fields let a detach cancel a running request and let the next attach restart it.
 */
package com.tormeno.glt.home.widget.ClassCard;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.evaluateRanking.EvaluateRankingActivity;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现功能：班级星评级
 */
public class ClassEvaluateRankView extends RelativeLayout {
    TextView tvAppTitle;
    RecyclerView rcv;
    /**
     * Backing list handed to the adapter at construction; later results reach the adapter through
     * replaceData rather than through this field.
     */
    List<ClassEvaluateRankView.Bean.DataBean> listBeans = new ArrayList<>();
    ClassEvaluateRankView.Adapter adapter;

    TextView tv_week;
    TextView tv_month;
    /**
     * Sent as dateType: 1 for the week tab, which is also the initial value, and 2 for the month
     * tab.
     */
    private int type = 1;//默认

    /**
     * Subscription of the request in flight, stored in onStart and reset to null on success or
     * error, so a non-null, undisposed value means a load is still running.
     */
    private Disposable disposable;
    /**
     * Set only when a detach cancelled a running load, so the next attach can reload instead of
     * leaving the card in its loading state.
     */
    private boolean reloadOnAttach;


    CardLoadingView cardLoadingView;

    public ClassEvaluateRankView(Context context, String title) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_class_evaluate_rank, this, true);
        tvAppTitle = findViewById(R.id.tv_app_title);
        tvAppTitle.setText(title);
        rcv = findViewById(R.id.rcv);
        tv_week = findViewById(R.id.tv_week);
        tv_month = findViewById(R.id.tv_month);
        LinearLayout llLoadState = findViewById(R.id.ll_load_state);
        // The retry action reruns loadData with whatever type is currently selected.
        cardLoadingView = new CardLoadingView(llLoadState, () -> loadData());

        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.setAdapter(adapter = new ClassEvaluateRankView.Adapter(listBeans));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Tapping the title row opens the full ranking screen through the view's own context.
        findViewById(R.id.ll_title).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EvaluateRankingActivity.class);
                context.startActivity(intent);
            }
        });
        tv_week.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the week period and swaps the highlight colours. Because loadData
                // disposes any earlier request first, a quick week-month-week sequence of taps
                // only shows the last request's result.
                type = 1;
                tv_week.setTextColor(Color.parseColor("#FFFFFF"));
                tv_week.setBackgroundTintList(ColorStateList.valueOf(0xFF5470FF));
                tv_month.setTextColor(Color.parseColor("#FF59618B"));
                tv_month.setBackgroundTintList(ColorStateList.valueOf(0xFFF8F8FF));
                loadData();
            }
        });
        tv_month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                tv_month.setTextColor(Color.parseColor("#FFFFFF"));
                tv_month.setBackgroundTintList(ColorStateList.valueOf(0xFF5470FF));
                tv_week.setTextColor(Color.parseColor("#FF59618B"));
                tv_week.setBackgroundTintList(ColorStateList.valueOf(0xFFF8F8FF));
                loadData();
            }
        });
        // The first load runs in the constructor with type 1, before the view is attached.
        loadData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before reloading so that one cancelled load leads to exactly one
        // reload.
        if (reloadOnAttach) {
            reloadOnAttach = false;
            loadData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a load that is still running is cancelled and marked for reload. A completed load
        // leaves reloadOnAttach false, so reattaching keeps the rows already shown.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
            reloadOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    private void loadData() {
        // Cancelling the previous request keeps a late reply for the old period from overwriting
        // the rows of the newly chosen one.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("classID", SpUtils.getGradeId());
        // Asks the server for the top ten entries of the class stored by SpUtils.
        jsonObject.put("count", 10);
        jsonObject.put("dateType", type);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/eval/api/app/UserEvaluation/GetStatisticsByClassRanking")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), Bean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<Bean>() {

                    @Override
                    public void onStart(Disposable d) {
                        // Storing the subscription here is what allows loadData and
                        // onDetachedFromWindow to cancel this request.
                        disposable = d;
                        cardLoadingView.onLoading();
                    }

                    @Override
                    public void onSuccess(ClassEvaluateRankView.Bean baseBean) {
                        disposable = null;
                        // A reply that parses but has success false shows the server's msg and
                        // leaves the current rows unchanged.
                        if (!baseBean.isSuccess()) {
                            cardLoadingView.onError(baseBean.getMsg());
                            return;
                        }
                        cardLoadingView.onSuccess();
                        adapter.replaceData(baseBean.getData());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        disposable = null;
                        cardLoadingView.onError(errorMsg);
                    }
                });
    }

    /**
     * Response shape: a status code, a message, a success flag and the ranked rows in data.
     */
    public class Bean {

        private int code;
        private String msg;
        private boolean success;
        private List<ClassEvaluateRankView.Bean.DataBean> data;

        public int getCode() {
            return code;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public List<ClassEvaluateRankView.Bean.DataBean> getData() {
            return data;
        }

        /**
         * One ranked user; evalCount stays a string and is shown with the 次 suffix.
         */
        public class DataBean {

            private String evalCount;
            private String userID;
            private String userName;
            private List<String> tagUrlList;

            public List<String> getTagUrlList() {
                return tagUrlList;
            }

            public void setTagUrlList(List<String> tagUrlList) {
                this.tagUrlList = tagUrlList;
            }

            public String getUserID() {
                return userID;
            }

            public String getUserName() {
                return userName;
            }

            public String getEvalCount() {
                return evalCount;
            }

        }


    }

    /**
     * Builds the rows from item_class_evaluate_rank, using the row's position to choose between a
     * medal image and a plain number.
     */
    class Adapter extends BaseQuickAdapter<ClassEvaluateRankView.Bean.DataBean, BaseViewHolder> {

        public Adapter(List<ClassEvaluateRankView.Bean.DataBean> data) {
            super(R.layout.item_class_evaluate_rank, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassEvaluateRankView.Bean.DataBean item) {
            TextView tvIndex = helper.getView(R.id.tv_index);
            // Positions 0 to 2 get the first, second and third medal images with no text. Any
            // later position gets its 1-based rank as text, so position 3 shows "4".
            if (helper.getAdapterPosition() < 3) {
                // A recycled row may still show a number from a lower position, so the text is
                // cleared before the medal is set.
                tvIndex.setText("");
                switch (helper.getAdapterPosition()) {
                    case 0:
                        tvIndex.setBackgroundResource(R.mipmap.icon_class_evaluate_rank_one);
                        break;
                    case 1:
                        tvIndex.setBackgroundResource(R.mipmap.icon_class_evaluate_rank_two);
                        break;
                    case 2:
                        tvIndex.setBackgroundResource(R.mipmap.icon_class_evaluate_rank_three);
                        break;
                }

            } else {
                // Clears any medal image a recycled row may still hold before its number is
                // written.
                tvIndex.setBackgroundResource(0);
                tvIndex.setText("" + (helper.getAdapterPosition() + 1));
            }
            // An evalCount of "12" is shown as "12次".
            helper.setText(R.id.tv_name, item.getUserName())
                    .setText(R.id.tv_count, item.getEvalCount() + "次");
        }

    }
}
