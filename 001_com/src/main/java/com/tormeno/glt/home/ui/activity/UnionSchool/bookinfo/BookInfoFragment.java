/*
 * Shows one catalogue item's details and then its holdings. initView asks the presenter for the
 * details. onStart marks the screen as loading and keeps the subscription. onComplete parses the
 * response, fills the detail views and only then asks for the holdings list. loadLib fills the
 * adapter and shows the holdings section. CatalogueID and UnionNo are read once in initView and
 * reused by every request, including reloads. listBeanList is the adapter's backing list.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.bookinfo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.TextUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 联校 书籍详情页面
 */

public class BookInfoFragment extends MVPBaseFragment<BookInfoContract.View, BookInfoPresenter> implements BookInfoContract.View {

    /**
     * Left non-private so BookInfoFragment_ViewBinding can assign and clear these fields directly.
     */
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
    /**
     * Taken from getType(); BookInfoActivity stores its "type" extra under that argument key.
     */
    private String CatalogueID;
    private String UnionNo;

    @Override
    protected int getContentRes() {
        return R.layout.activity_union_book_info;
    }

    @Override
    protected void initView(final View view) {
        initTitle("书籍详情");
        CatalogueID = getType();
        // Needs arguments to be set, as BookInfoActivity does; without them this line throws.
        UnionNo = getArguments().getString("UnionNo");

        // A reload runs only the detail request. The holdings request follows again only if that
        // succeeds.
        loadingLayout.setOnReloadListener(v -> {
            mPresenter.loadBookInfo(CatalogueID);
        });
        rcvGcxx.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter shares listBeanList; loadLib later swaps its contents through replaceData.
        rcvGcxx.setAdapter(libAdapter = new LibAdapter(listBeanList));

        mPresenter.loadBookInfo(CatalogueID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart(Disposable disposable) {
        loadingLayout.setStatus(LoadingLayout.Loading);
        // Kept with the fragment's other subscriptions so the request can be disposed together
        // with them.
        mDisposables.add(disposable);
    }

    @Override
    public void onComplete(String response) {
        BookInfoBean bookInfoBean = new MyGson().fromJson(response, BookInfoBean.class);
        // A server-side failure shows the server's message and leaves the error state, with no
        // holdings request.
        if (!bookInfoBean.isSuccess()) {
            showToast(bookInfoBean.getMsg());
            loadingLayout.setStatus(LoadingLayout.Error);
            return;
        }
        BookInfoBean.DataBean data = bookInfoBean.getData();

        // Sent before the views are filled. Its callbacks come back later through startLoadLib,
        // loadLib and loadLibErr.
        mPresenter.getLibList(UnionNo, CatalogueID);

        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_default_book);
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

        // The ellipsis needs the text view's measured size, so it waits for the first pre-draw.
        // The listener removes itself so it runs once, and returning true lets that frame draw.
        tvSjjj.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvSjjj.getViewTreeObserver().removeOnPreDrawListener(this);
                TextUtil.setEllipsize(mActivity, tvSjjj, data.getItemIntroduction(), 5);
                return true;
            }
        });

        // Set last, after every field has its text.
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    @Override
    public void onError(String errorMsg) {
        // Shows the presenter's fixed message rather than the raw error.
        loadingLayout.setStatus(LoadingLayout.Error);
        showToast(errorMsg);
    }


    @Override
    public void startLoadLib(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * The backing list for libAdapter; it starts empty, so the holdings list shows nothing until
     * loadLib replaces the data.
     */
    List<LibBean.DataBean.ListBean> listBeanList = new ArrayList<>();

    @Override
    public void loadLib(String response) {
        // A failed holdings response only shows its message; the detail views stay as they are.
        LibBean libBean = new MyGson().fromJson(response, LibBean.class);
        if (!libBean.isSuccess()) {
            showToast(libBean.getMsg());
            return;
        }
        List<LibBean.DataBean.ListBean> list = libBean.getData().getList();
        // canYuYue becomes true as soon as any copy has state 1 (shown as 在馆). Nothing here resets
        // it to false.
        for (LibBean.DataBean.ListBean listBean : list) {
            if (listBean.getItemCircState() == 1) {
                canYuYue = true;
                break;
            }
        }
        // With no copies, the section keeps its layout visibility.
        if (list.size() == 0) {
            return;
        }
        libAdapter.replaceData(list);
        llGcxx.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadLibErr(String errMsg) {
        // Shows a fixed text; errMsg is not used.
        showToast("馆藏信息获取失败");
    }

    LibAdapter libAdapter;

    boolean canYuYue = false;

    /**
     * Binds one row per holding copy from item_bookinfo_gcxx.
     */
    class LibAdapter extends BaseQuickAdapter<LibBean.DataBean.ListBean, BaseViewHolder> {

        LibAdapter(List<LibBean.DataBean.ListBean> data) {
            super(R.layout.item_bookinfo_gcxx, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LibBean.DataBean.ListBean item) {
            int itemCircState = item.getItemCircState();
            // Maps the state to a label: 1 gives 在馆 in green with the in-stock tag, 2 gives 借出,
            // and any other value, such as 0 or 3, gives 领用. Every state other than 1 uses red
            // with the lent-out tag.
            helper.setText(R.id.tv_state, itemCircState == 1 ? "在馆" : (itemCircState == 2 ? "借出" : "领用"))
                    .setTextColor(R.id.tv_state, Color.parseColor(itemCircState == 1 ? "#1BC0AE" : "#E5404F"))
                    .setBackgroundRes(R.id.tv_state, itemCircState == 1 ? R.drawable.kuang_zaiku_tag : R.drawable.kuang_waijie_tag)
                    .setText(R.id.tv_gcjh, item.getLocationName())
                    .setText(R.id.tv_ssh, item.getCableNumber())
                    .setText(R.id.tv_tmh, item.getItemBarCode())
                    .setText(R.id.tv_rksj, item.getCreateTime());
            // Each bound row is passed through the base class's changeEnTxt.
            changeEnTxt(helper.itemView);
        }
    }
}
