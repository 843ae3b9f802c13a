/*
 * A podium card showing the top three users by points in the current class. loadData posts page 1,
 * three rows, descending order and a one-element list of class ids, then parses the reply into
 * Bean. It writes each entry's name and score into one of three fixed slots, and any slot without
 * an entry shows "--" and 积分0. Tapping the title opens the full points ranking. CardLoadingView
 * handles the loading, error and retry states, and the disposable and reloadOnAttach fields cancel
 * a running load on detach and restart it on the next attach.
 */
package com.tormeno.glt.home.widget.ClassCard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.integralRanking.IntegralRankingActivity;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.List;

/**
 * 实现功能：班级积分排名
 */
public class ClassIntegralRankView extends RelativeLayout {
    TextView tvAppTitle;

    TextView tv_two_name;
    TextView tv_two_score;

    TextView tv_one_name;
    TextView tv_one_score;

    TextView tv_three_name;
    TextView tv_three_score;


    CardLoadingView cardLoadingView;

    /**
     * Request in flight, stored in onStart and reset to null by both callbacks.
     */
    private Disposable disposable;
    /**
     * Set only when a detach disposed an unfinished load, so onAttachedToWindow reloads once and
     * then clears it.
     */
    private boolean reloadOnAttach;


    public ClassIntegralRankView(Context context, String title) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_class_integral_rank, this, true);
        tvAppTitle = findViewById(R.id.tv_app_title);

        tv_two_name = findViewById(R.id.tv_two_name);
        tv_two_score = findViewById(R.id.tv_two_score);
        tv_one_name = findViewById(R.id.tv_one_name);
        tv_one_score = findViewById(R.id.tv_one_score);
        tv_three_name = findViewById(R.id.tv_three_name);
        tv_three_score = findViewById(R.id.tv_three_score);

        tvAppTitle.setText(title);

        final LinearLayout llLoadState = findViewById(R.id.ll_load_state);
        cardLoadingView = new CardLoadingView(llLoadState, () -> loadData());
        // Only the title text opens the full points ranking screen.
        tvAppTitle.setOnClickListener(v->{
            Intent intent=new Intent(context, IntegralRankingActivity.class);
            context.startActivity(intent);
        });
        loadData();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (reloadOnAttach) {
            reloadOnAttach = false;
            loadData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The reload flag is set only for an unfinished request, while disposable is cleared in
        // every case.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            reloadOnAttach = true;
        }
        disposable = null;
    }

    //加载数据

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        // Page 1 with three rows asks for exactly the entries the three podium slots can show.
        jsonObject.put("page", 1);
        jsonObject.put("row", 3);
        jsonObject.put("platformOID", 0);
        jsonObject.put("order", "desc");

        // classIDs is an array, and here it holds only the current grade id.
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(SpUtils.getGradeId());

        jsonObject.put("classIDs", jsonArray);

        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/bank/api/app/UserIntegralItem/GetIntegralRanking")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), Bean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<Bean>() {

                    @Override
                    public void onStart(Disposable d) {
                        disposable = d;
                        // Storing the subscription lets onDetachedFromWindow cancel this load.
                        cardLoadingView.onLoading();
                    }

                    @Override
                    public void onSuccess(Bean baseBean) {
                        disposable = null;
                        // When success is false, the server's msg is shown and the podium keeps
                        // its previous text.
                        if (!baseBean.isSuccess()) {
                            cardLoadingView.onError(baseBean.getMsg());
                            return;
                        }
                        // The list size decides how many slots are filled. With two entries, for
                        // example, slots one and two get names and scores, and slot three shows
                        // "--" and 积分0. A size above three matches no case and leaves all six
                        // labels unchanged.
                        List<Bean.DataBean.ListBean> list = baseBean.getData().getList();
                        switch (list.size()) {
                            case 0:
                                tv_one_name.setText("--");
                                tv_one_score.setText("积分0");
                                tv_two_name.setText("--");
                                tv_two_score.setText("积分0");
                                tv_three_name.setText("--");
                                tv_three_score.setText("积分0");
                                break;
                            case 1:
                                tv_one_name.setText(list.get(0).getUserName());
                                // userScore is a string, so MessageFormat inserts it as is, with
                                // no number grouping; "85" becomes 积分85.
                                tv_one_score.setText(MessageFormat.format("积分{0}", list.get(0).getUserScore()));
                                tv_two_name.setText("--");
                                tv_two_score.setText("积分0");
                                tv_three_name.setText("--");
                                tv_three_score.setText("积分0");
                                break;
                            case 2:
                                tv_one_name.setText(list.get(0).getUserName());
                                tv_one_score.setText(MessageFormat.format("积分{0}", list.get(0).getUserScore()));
                                tv_two_name.setText(list.get(1).getUserName());
                                tv_two_score.setText(MessageFormat.format("积分{0}", list.get(1).getUserScore()));
                                tv_three_name.setText("--");
                                tv_three_score.setText("积分0");
                                break;
                            case 3:
                                tv_one_name.setText(list.get(0).getUserName());
                                tv_one_score.setText(MessageFormat.format("积分{0}", list.get(0).getUserScore()));
                                tv_two_name.setText(list.get(1).getUserName());
                                tv_two_score.setText(MessageFormat.format("积分{0}", list.get(1).getUserScore()));
                                tv_three_name.setText(list.get(2).getUserName());
                                tv_three_score.setText(MessageFormat.format("积分{0}", list.get(2).getUserScore()));
                                break;

                        }

                        // The content is revealed only after the labels are written.
                        cardLoadingView.onSuccess();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        disposable = null;
                        cardLoadingView.onError(errorMsg);
                    }
                });
    }
    /**
     * Response shape: status code, message, success flag and a DataBean that wraps the ranked
     * list.
     */
    public class Bean {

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

        public class DataBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One ranked user. userScore is kept as text, and UserBarCode and userID are not read
             * by this card.
             */
            public class ListBean {

                private String UserBarCode;
                private String userID;
                private String userName;
                private String userScore;

                public String getUserScore() {
                    return userScore;
                }

                public String getUserID() {
                    return userID;
                }

                public String getUserName() {
                    return userName;
                }

                public String getUserBarCode() {
                    return UserBarCode;
                }
            }
        }
    }
}
