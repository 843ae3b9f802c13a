/*
 * Shows campus selection themes as a horizontally paged carousel card that advances by itself.
 * loadData posts for the first page of themes, pads the returned list with a copy of its last item
 * at the front and a copy of its first item at the end, and hands it to the adapter. A Handler
 * message fires every five seconds to step the carousel. Once scrolling settles, the scroll
 * listener jumps from either padded copy to the real item it mirrors, so paging looks endless.
 * Detaching stops the timer and reattaching restarts it when data exists; any tap on the card
 * opens the evaluation screen.
 */
package com.tormeno.glt.home.widget.ClassCard;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.campusselection.main.EvaluateMainActivity;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.PagerSnapHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SchoolSelectionView extends RelativeLayout {
    CardLoadingView cardLoadingView;
    TextView tvAppTitle;

    RecyclerView rcv;
    Adapter adapter;

    /**
     * Position of the page currently shown in the padded list; both the timer and the scroll
     * listener read and advance it.
     */
    private int index;
    /**
     * Given to the adapter at construction; the wrap checks below treat its size as the padded
     * size, which is the real count plus two.
     */
    List<Model.DataBean.ListBean> listBeans = new ArrayList<>();

    Context context;

    public SchoolSelectionView(Context context, String appTitle) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_class_card_school_selection, this, true);
        LinearLayout llLoadState = findViewById(R.id.ll_load_state);
        tvAppTitle = findViewById(R.id.tv_app_title);
        tvAppTitle.setText(appTitle);
        rcv = findViewById(R.id.rcv);
        cardLoadingView = new CardLoadingView(llLoadState, () -> loadData());

        rcv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rcv.setOnFlingListener(null);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rcv);

        rcv.setAdapter(adapter = new Adapter(listBeans));
        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once the scroll has settled, so the jump and the index read see the
                // final position.
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                    return;
                // Any settle, including one from a user swipe, restarts the five-second countdown.
                changeView();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // With themes A,B,C the list is C,A,B,C,A (size 5): settling on 4 jumps to 1,
                    // settling on 0 jumps to 3, and positions 1 to 3 are left alone.
                    index = linearLayoutManager.findFirstVisibleItemPosition();
                    // Reaching the trailing copy of the first item jumps back to the real first item
                    if (index == listBeans.size() - 1) {
                        index = 1;
                        rcv.scrollToPosition(index);
                    } else if (index == 0 && listBeans.size() > 2) {
                        // Reaching the leading copy of the last item jumps to the real last item
                        index = listBeans.size() - 2;
                        rcv.scrollToPosition(index);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, EvaluateMainActivity.class));
            }
        });
        loadData();
    }

    /**
     * Each message advances one page and, through changeView, schedules the next, so a single
     * pending message drives the carousel until it is removed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            index++;
            // Past the end it snaps without animation to position 0; otherwise it animates one
            // page ahead, and arriving on the trailing copy lets the scroll listener jump back to
            // position 1.
            if (index >= listBeans.size()) {
                index = 0;
                rcv.scrollToPosition(index);
            } else
                rcv.smoothScrollToPosition(index);
            changeView();
            return false;
        }
    });

    /**
     * Removing message 0 first keeps only one pending tick, so repeated calls from the timer, the
     * scroll listener and loadData never stack up; each call pushes the next advance five seconds
     * out.
     */
    private void changeView() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5000);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer only when there are pages to show; an empty list leaves the carousel
        // still.
        if (!listBeans.isEmpty())
            changeView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending tick so the detached card stops paging.
        handler.removeMessages(0);
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        // Asks for the first page with Rows set to 5.
        jsonObject.put("Page", 1);
        jsonObject.put("Rows", 5);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/EvaluateTheme/GetEvaluateThemeList")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, Model>() {
                    @Override
                    public Model apply(Response<String> stringResponse) throws Exception {
                        String s = CheckServiceMessageUtil.check(stringResponse);
                        MyGson myGson = new MyGson();
                        return myGson.fromJson(s, Model.class);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<Model>() {
                    @Override
                    public void onStart(Disposable d) {
                        cardLoadingView.onLoading();
                    }

                    @Override
                    public void onSuccess(Model baseBean) {
                        if (baseBean.isSuccess()) {
                            List<Model.DataBean.ListBean> list = baseBean.getData().getList();
                            // An empty result shows the empty message and returns before padding,
                            // so the padding code never runs on an empty list.
                            if (list.size() == 0) {
                                cardLoadingView.onError("暂无校园评选活动");
                                return;
                            }
                            cardLoadingView.onSuccess();
                            // Pad both ends with copies of the opposite end for endless paging
                            Model.DataBean.ListBean start = list.get(0);
                            Model.DataBean.ListBean end = list.get(list.size() - 1);
                            // For a single theme A the list becomes A,A,A; for A,B,C it becomes
                            // C,A,B,C,A.
                            list.add(0, end);
                            list.add(start);

                            // The padded list goes to the adapter and changeView starts the timer;
                            // index is still 0 here, so the first tick moves to position 1.
                            adapter.replaceData(list);
                            changeView();
                        } else {
                            cardLoadingView.onError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Request failures go to the same error state, whose retry callback runs
                        // loadData again.
                        cardLoadingView.onError(errorMsg);
                    }
                });
    }

    /**
     * Binds one theme per page: the background image through Glide, the title and the join count.
     */
    class Adapter extends BaseQuickAdapter<Model.DataBean.ListBean, BaseViewHolder> {

        public Adapter(List<Model.DataBean.ListBean> data) {
            super(R.layout.item_class_card_school_selection, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Model.DataBean.ListBean item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            TextView tvState = helper.getView(R.id.tv_state);
            ShadowLayout shadowState = helper.getView(R.id.shadow_state);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvCount = helper.getView(R.id.tv_count);

            Glide.with(context).load(item.getBgImg()).into(ivImg);
            tvTitle.setText(item.getTitle());
            // JoinCount is a String, so setText shows it as text instead of reading it as a string
            // resource id.
            tvCount.setText(item.getJoinCount());
        }
    }

    /**
     * Shape of the theme-list reply as parsed by MyGson in loadData; the view reads only
     * isSuccess, getMsg and getData, and the adapter reads only the title, background image and
     * join count of each entry.
     */
    class Model {

        private int code;
        private boolean success;
        private String msg;
        private DataBean data;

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

        class DataBean {
            private int CurrentIndex;
            private int Count;
            private List<ListBean> List;

            public int getCurrentIndex() {
                return CurrentIndex;
            }

            public int getCount() {
                return Count;
            }

            public List<ListBean> getList() {
                return List;
            }

            class ListBean {
                private String EvaluateThemeID;
                private String SchoolID;
                private String Title;
                private String BgImg;
                private String Details;
                private String GcRecord;
                private String UpdateTime;
                private String JoinCount;
                private String NumLock;

                public String getEvaluateThemeID() {
                    return EvaluateThemeID;
                }

                public String getSchoolID() {
                    return SchoolID;
                }

                public String getTitle() {
                    return Title;
                }

                public String getBgImg() {
                    return BgImg;
                }

                public String getDetails() {
                    return Details;
                }

                public String getGcRecord() {
                    return GcRecord;
                }

                public String getUpdateTime() {
                    return UpdateTime;
                }

                public String getJoinCount() {
                    return JoinCount;
                }

                public String getNumLock() {
                    return NumLock;
                }
            }
        }
    }
}
