/*
 * Shows the newest school notice as a home-screen card and links to the notice screens. The
 * constructor inflates the layout, wires two click targets and starts loadData. loadData posts to
 * the notice-list endpoint, parses the reply into NoticeBean and fills the text views from the
 * first entry, while CardLoadingView switches between loading, success and error states. listBeans
 * keeps the last fetched list for the card click. The pending request's Disposable is kept so that
 * detaching from the window can cancel it and the next attach can fetch again.
 */
package com.tormeno.glt.home.widget.ClassCard;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.NoticeBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.notice.NoticeActivity;
import com.tormeno.glt.home.ui.activity.notice.NoticeDetailActivity;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SchoolNoticeView extends RelativeLayout {
    TextView tvTitle;
    TextView tvContent;
    TextView tvTime;
    TextView tvUser;

    LinearLayout llLoadState;
    CardLoadingView cardLoadingView;
    TextView tvAppTitle;

    /**
     * Replaced wholesale on each successful load, even by an empty list, so the card click does
     * nothing once the server returns no notices.
     */
    List<NoticeBean.DataBean.ListBean> listBeans = new ArrayList<>();

    /**
     * Set in onStart and cleared when the request finishes either way, so a non-null value means a
     * request is still in flight.
     */
    private Disposable disposable;
    /**
     * True only when a detach cancelled an unfinished request; onAttachedToWindow consumes it to
     * restart the load once.
     */
    private boolean reloadOnAttach;

    public SchoolNoticeView(Context context, String appTitle) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_class_card_school_notice, this, true);
        tvAppTitle = findViewById(R.id.tv_app_title);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);
        tvUser = findViewById(R.id.tv_user);
        tvAppTitle.setText(appTitle);
        llLoadState = findViewById(R.id.ll_load_state);
        // The callback lets the loading view retry by running loadData again.
        cardLoadingView = new CardLoadingView(llLoadState, () -> loadData());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listBeans.size() == 0)
                    return;
                // Opens the first notice, and passes the second as nextData when there is one;
                // with exactly one notice that extra is simply absent.
                Intent intent = new Intent(context, NoticeDetailActivity.class);
                intent.putExtra("data", listBeans.get(0));
                if (1 < listBeans.size())
                    intent.putExtra("nextData", listBeans.get(1));
                intent.putExtra("page", 1);//第一页
                context.startActivity(intent);
            }
        });
        // The title strip opens the full notice list; as a clickable child it takes its own taps,
        // so they don't reach the card listener above.
        findViewById(R.id.ll_title).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NoticeActivity.class);
                context.startActivity(intent);
            }
        });
        // The first fetch starts during construction, before the view is attached.
        loadData();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads only after a cancelled load; a finished load is kept as it is.
        if (reloadOnAttach) {
            reloadOnAttach = false;
            loadData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A finished request has already nulled the field, so only an in-flight one is cancelled
        // and flagged for reload.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            reloadOnAttach = true;
        }
        disposable = null;
    }

    private void loadData() {
        // The body is an empty JSON object; CheckServiceMessageUtil.check turns the raw response
        // into the string that is parsed into NoticeBean.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/Notice/GetNoticeList")
                .upRequestBody(CommonUtil.getRequestBody(new JSONObject()))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, NoticeBean>() {
                    @Override
                    public NoticeBean apply(Response<String> stringResponse) throws Exception {
                        String s = CheckServiceMessageUtil.check(stringResponse);
                        MyGson myGson = new MyGson();
                        return myGson.fromJson(s, NoticeBean.class);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<NoticeBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        disposable = d;
                        cardLoadingView.onLoading();
                    }

                    @Override
                    public void onSuccess(NoticeBean baseBean) {
                        disposable = null;
                        if (baseBean.isSuccess()) {
                            List<NoticeBean.DataBean.ListBean> list = baseBean.getData().getList();
                            // The list is swapped in before the empty check so that notices from
                            // an earlier load can't be opened after an empty reply.
                            listBeans.clear();
                            listBeans.addAll(list);
                            if (list.size() == 0) {
                                cardLoadingView.onError("还没有通知公告");
                                return;
                            }
                            cardLoadingView.onSuccess();

                            NoticeBean.DataBean.ListBean listBean = list.get(0);
                            tvTitle.setText(listBean.getTitle());
                            // Content carries HTML markup, which is rendered as styled text rather
                            // than shown raw.
                            tvContent.setText(Html.fromHtml(listBean.getContent()));
                            tvTime.setText(listBean.getUpdateTime());
                            tvUser.setText(listBean.getIssueUser());
                        } else {
                            // A failure reported by the server shows the message from the response
                            // body.
                            cardLoadingView.onError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        disposable = null;
                        cardLoadingView.onError(errorMsg);
                    }
                });
    }
}
