/*
 * Shows one catalogue record with its holdings and lets the user reserve it. initView asks the
 * presenter for the record, and onComplete fills the text views and then requests the holdings
 * list. loadLib feeds that list into LibAdapter and sets canYuYue when any copy has state 1. The
 * reserve button only shows a toast while canYuYue is false; otherwise it opens the login screen,
 * and a UserInfoBean.DataBean event on EventBus starts the reservation, whose result arrives in
 * BookReservationState.
 */
package com.tormeno.glt.home.ui.activity.bookinfo;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.booknavigation.BookNavigationActivity;
import com.tormeno.glt.home.ui.activity.booksearch.LibBean;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.TextUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookInfoFragment extends MVPBaseFragment<BookInfoContract.View, BookInfoPresenter>
        implements BookInfoContract.View {
    @BindView(R.id.iv_book)
    ImageView ivBook;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zuozhe)
    TextView tvZuozhe;
    @BindView(R.id.tv_szg)
    TextView tvSzg;
    @BindView(R.id.tv_cbs)
    TextView tvCbs;
    @BindView(R.id.tv_cbrq)
    TextView tvCbrq;
    @BindView(R.id.tv_csm)
    TextView tvCsm;
    @BindView(R.id.tv_isbn_no)
    TextView tvIsbnNo;
    @BindView(R.id.tv_ztc)
    TextView tvZtc;
    @BindView(R.id.tv_wxdj)
    TextView tvWxdj;
    @BindView(R.id.tv_wxym)
    TextView tvWxym;
    @BindView(R.id.tv_sjjj)
    TextView tvSjjj;
    @BindView(R.id.ll_gcxx)
    LinearLayout llGcxx;
    @BindView(R.id.rcv_gcxx)
    RecyclerView rcvGcxx;
    @BindView(R.id.bt_yuyue)
    Button btYuyue;

    /**
     * Taken from getType() in initView and reused for reloads and for the reservation request.
     */
    private String itemId;
    LibAdapter libAdapter;

    /**
     * The click listener indexes this list by adapter position, so it must remain the adapter's
     * data list.
     */
    List<LibBean.DataBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Set true in loadLib once any holdings entry has circulation state 1; nothing in this class
     * sets it back to false.
     */
    boolean canYuYue = false;
    /**
     * When true the reserve button is GONE; BookInfoActivity defaults it to true.
     */
    boolean hide = false;

    @Override
    protected int getContentRes() {
        return R.layout.activity_book_info;
    }

    @Override
    protected void initView(android.view.View view) {
        initTitle("书籍详情");
        itemId = getType();
        // Relies on non-null arguments, which BookInfoActivity always supplies; getBoolean falls
        // back to false if the key is absent.
        hide = getArguments().getBoolean("hide");
        btYuyue.setVisibility(hide ? View.GONE : View.VISIBLE);
        // Reload repeats only the record request; the holdings list follows because onComplete
        // requests it again on success.
        loadingLayout.setOnReloadListener(v -> {
            mPresenter.loadBookInfo(itemId);
        });
        rcvGcxx.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvGcxx.setAdapter(libAdapter = new LibAdapter(listBeanList));
        libAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                // Navigation opens only for copies with a non-empty location number, and it passes
                // that copy's barcode.
                if (!TextUtils.isEmpty(listBeanList.get(position).getLocationNum().getLocationNum())) {
                    CommonUtil.startActivity(mActivity, BookNavigationActivity.class, listBeanList.get(position).getItemBarcode());
                }
            }
        });
        mPresenter.loadBookInfo(itemId);
        btYuyue.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!canYuYue) {
                    showToast("该图书暂无馆藏，无法预约！");
                    return;
                }
                // The reservation itself happens in userInfo, when a UserInfoBean.DataBean event
                // arrives.
                LoginActivity.start(mActivity, "图书预约");
            }
        });
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the posting thread by default and reserves the current itemId for the posted user's
     * barcode, once for each event received while registered.
     */
    @Subscribe
    public void userInfo(UserInfoBean.DataBean userinfo) {
        mPresenter.BookReservation(userinfo.getUserBarCode(), itemId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart(Disposable disposable) {
        // Called from loadBookInfo's subscription; the disposable is kept in mDisposables with
        // those of the other requests.
        loadingLayout.setStatus(LoadingLayout.Loading);
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String response) {
        BookInfoBean bookInfoBean = new MyGson().fromJson(response, BookInfoBean.class);
        if (bookInfoBean.isIserror()) {
            showToast(bookInfoBean.getErrormsg());
            loadingLayout.setStatus(LoadingLayout.Error);
            return;
        }
        BookInfoBean.DataBean data = bookInfoBean.getData();
        // Holdings are requested only after a successful record load, keyed by the record's
        // itemCatalogueID rather than by itemId.
        mPresenter.getLibList(data.getItemCatalogueID());
        // Glide shows the default book icon if the cover image fails to load.
        RequestOptions options = new RequestOptions().error(R.drawable.icon_default_book);
        Glide.with(mActivity).load(data.getItemImg()).apply(options).into(ivBook);
        tvName.setText(data.getItemName());
        tvZuozhe.setText(data.getItemDesigner());
        tvSzg.setText(data.getBranchLibName());
        tvCbs.setText(data.getItemProducer());
        tvCbrq.setText(data.getItemProductionDate());
        tvCsm.setText(data.getItemSeriesName());
        tvIsbnNo.setText(data.getItemISBN());
        tvZtc.setText(data.getItemKeyword());
        tvWxdj.setText(data.getItemPrice());
        tvWxym.setText(data.getItemPageNum());

        tvSjjj.setText(data.getItemIntroduction());

        // Ellipsizing waits for the pre-draw pass, after the TextView is laid out. The listener
        // removes itself so this runs once, passing 5 as the limit to TextUtil.setEllipsize.
        tvSjjj.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvSjjj.getViewTreeObserver().removeOnPreDrawListener(this);
                TextUtil.setEllipsize(mActivity, tvSjjj, data.getItemIntroduction(), 5);
                return true;
            }
        });
        // Success is set right away, while the holdings request may still be in flight.
        loadingLayout.setStatus(LoadingLayout.Success);

    }

    @Override
    public void onError(String errorMsg) {
        loadingLayout.setStatus(LoadingLayout.Error);
        showToast(errorMsg);
    }

    class LibAdapter extends BaseQuickAdapter<LibBean.DataBean.ListBean, BaseViewHolder> {

        LibAdapter(List<LibBean.DataBean.ListBean> data) {
            super(R.layout.item_bookinfo_gcxx, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LibBean.DataBean.ListBean item) {
            // State 1 shows 在馆 in #1BC0AE with the in-stock frame, 2 shows 借出, and any other value
            // shows 领用; every non-1 state uses #E5404F and the lent-out frame.
            int itemCircState = item.getItemCircState();
            helper.setText(R.id.tv_state, itemCircState == 1 ? "在馆" : itemCircState == 2 ? "借出" : "领用")
                    .setTextColor(R.id.tv_state, Color.parseColor(itemCircState == 1 ? "#1BC0AE" : "#E5404F"))
                    .setBackgroundRes(R.id.tv_state, itemCircState == 1 ? R.drawable.kuang_zaiku_tag : R.drawable.kuang_waijie_tag)
                    .setText(R.id.tv_gcjh, item.getItemLocationName())
                    .setText(R.id.tv_ssh, item.getCableNumber())
                    .setText(R.id.tv_tmh, item.getItemBarcode())
                    .setText(R.id.tv_rksj, item.getItemStorageDate());
            changeEnTxt(helper.itemView);
        }
    }

    @Override
    public void startLoadLib(Disposable disposable) {
        // Tracks the holdings request for disposal; unlike the record load, it shows no loading
        // state.
        mDisposables.add(disposable);
    }

    @Override
    public void loadLib(String json) {
        LibBean libBean = new MyGson().fromJson(json, LibBean.class);
        if (libBean.isIserror()) {
            showToast(libBean.getErrormsg());
            return;
        }
        // A single copy in state 1 is enough to allow a reservation.
        List<LibBean.DataBean.ListBean> list = libBean.getData().getList();
        for (LibBean.DataBean.ListBean listBean : list) {
            if (listBean.getItemCircState() == 1) {
                canYuYue = true;
                break;
            }
        }
        // An empty list leaves the holdings section hidden and the adapter unchanged; canYuYue
        // keeps its previous value.
        if (list.size() == 0) return;
        libAdapter.replaceData(list);
        llGcxx.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void loadLibErr(String msg) {
        // Ignores msg and shows a fixed toast; the record already shown stays on screen.
        showToast("馆藏信息获取失败");

    }

    @Override
    public void BookReservationState(boolean iserror, String msg) {
        // Both the message and the iserror flag come from BookReservation's onSuccess.
        showToast(msg, iserror);
    }
}
