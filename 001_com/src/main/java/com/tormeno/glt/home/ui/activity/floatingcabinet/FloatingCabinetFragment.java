/*
 * Shows three linked lists: Plg entries in a horizontal row, the Ceng entries of the selected Plg,
 * and the books of the selected Ceng. Loading cascades: loadPlg's response selects the first Plg
 * and loads its Ceng entries, whose response selects the first Ceng and loads its books. Taps
 * repeat the cascade from their level. locationName and locationNumName hold the selections and
 * are read by the adapters to highlight rows. Every request adds its Disposable to mDisposables
 * and shows mCustomDialog, and every callback dismisses it.
 */
package com.tormeno.glt.home.ui.activity.floatingcabinet;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.tormeno.glt.home.ui.activity.booksearch.BookListBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.centerRcv.CenterLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FloatingCabinetFragment extends MVPBaseFragment<FloatingCabinetContract.View, FloatingCabinetPresenter> implements FloatingCabinetContract.View {
    @BindView(R.id.rcv_plg)
    RecyclerView rcvPlg;
    @BindView(R.id.rcv_ceng)
    RecyclerView rcvCeng;
    @BindView(R.id.rcv_book)
    RecyclerView rcvBook;
    PlgAdapter plgAdapter;
    PlgCengAdapter plgCengAdapter;
    BookAdapter bookAdapter;

    /**
     * Starts empty so no Plg row matches until a selection is made.
     */
    private String locationName = "";// 浮动柜选中项
    private String locationNumName = "";// 浮动层选中项
    List<PlgBean.DataBean.ListBean> plgBeans = new ArrayList<>();
    List<PlgCengBean.DataBean.ListBean> plgCengs = new ArrayList<>();
    List<BookListBean.DataBean.ListBean> books = new ArrayList<>();

    @Override
    protected int getContentRes() {
        return R.layout.activity_floating_cabinet;
    }

    @Override
    protected void initView(android.view.View v) {
        initTitle("");
        CenterLinearLayoutManager centerLinearLayoutManager = new CenterLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        rcvPlg.setLayoutManager(centerLinearLayoutManager);
        rcvPlg.setAdapter(plgAdapter = new PlgAdapter(plgBeans));
        // plgBeans is the adapter's backing list, which replaceData refills, so position indexes
        // the loaded entries; the selection is set before the refresh so the highlight moves to
        // the tapped row.
        plgAdapter.setOnItemClickListener((adapter, view, position) -> {
            locationName = plgBeans.get(position).getLocationName();
            // The Ceng and book lists keep their old contents until the new responses arrive.
            mPresenter.loadPlgCeng(locationName);
            adapter.notifyDataSetChanged();
            centerLinearLayoutManager.smoothScrollToPosition(rcvPlg, new RecyclerView.State(),position);
        });

        rcvCeng.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvCeng.setAdapter(plgCengAdapter = new PlgCengAdapter(plgCengs));
        plgCengAdapter.setOnItemClickListener((adapter, view, position) -> {
            locationNumName = plgCengs.get(position).getLocationNumName();
            mPresenter.loadBooks(locationNumName);
            adapter.notifyDataSetChanged();
        });

        // One column in portrait, otherwise a two-column grid.
        rcvBook.setLayoutManager(CommonUtil.isPortrait() ? new LinearLayoutManager(mActivity) : new GridLayoutManager(mActivity, 2));
        rcvBook.setAdapter(bookAdapter = new BookAdapter(books));
        // Shown whenever the book list is empty, for example after a Plg with no Ceng entries.
        bookAdapter.setEmptyView(R.layout.rcv_empty_page, rcvBook);

        mPresenter.loadPlg();
    }

    @Override
    public void onStart(Disposable disposables) {
        mDisposables.add(disposables);
        mCustomDialog.show();
    }

    @Override
    public void onComplete(String response) {
        mCustomDialog.dismiss();
        // A server error or an empty Plg list both close the screen, since nothing below can load
        // without a Plg selection.
        PlgBean plgBean = new MyGson().fromJson(response, PlgBean.class);
        if (plgBean.isIserror()) {
            showToast(plgBean.getErrormsg());
            mActivity.finish();
            return;
        }
        List<PlgBean.DataBean.ListBean> list = plgBean.getData().getList();
        if (list.size() == 0) {
            showToast("未获取到漂流柜信息");
            mActivity.finish();
            return;
        }
        // The first entry is preselected before replaceData so its row binds as highlighted.
        locationName = list.get(0).getLocationName();
        plgAdapter.replaceData(list);
        mPresenter.loadPlgCeng(locationName);
    }

    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        showToast(errorMsg);
        mActivity.finish();
    }

    @Override
    public void startLoadCeng(Disposable disposables) {
        mDisposables.add(disposables);
        mCustomDialog.show();
    }

    @Override
    public void loadCeng(List<PlgCengBean.DataBean.ListBean> listBeans) {
        mCustomDialog.dismiss();
        // The adapter rebinds on the next layout pass, so setting locationNumName just after
        // replaceData still highlights the first entry.
        plgCengAdapter.replaceData(listBeans);
        if (listBeans.size() == 0) {
            // Clearing the books keeps a previous Ceng's books from staying on screen under a Plg
            // with no Ceng entries.
            locationNumName = "";
            bookAdapter.replaceData(new ArrayList<>());
        } else {
            locationNumName = listBeans.get(0).getLocationNumName();
            mPresenter.loadBooks(locationNumName);
        }
    }

    @Override
    public void loadCengError(String errorMsg) {
        // Unlike onError, failures at this level only toast and leave the screen and its lists as
        // they were.
        mCustomDialog.dismiss();
        showToast(errorMsg);
    }

    @Override
    public void startLoadBook(Disposable disposables) {
        mDisposables.add(disposables);
        mCustomDialog.show();
    }

    @Override
    public void loadBook(List<BookListBean.DataBean.ListBean> listBeans) {
        mCustomDialog.dismiss();
        bookAdapter.replaceData(listBeans);
    }

    @Override
    public void loadBookError(String errorMsg) {
        mCustomDialog.dismiss();
        showToast(errorMsg);
    }

    class PlgAdapter extends BaseQuickAdapter<PlgBean.DataBean.ListBean, BaseViewHolder> {

        public PlgAdapter(@Nullable List<PlgBean.DataBean.ListBean> data) {
            super(R.layout.item_floating_cabinet, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlgBean.DataBean.ListBean item) {
            // The row whose name equals locationName gets the on icon and bg_blue text; all others
            // get the off icon and textBlack.
            helper.setText(R.id.tv_name, item.getLocationName())
                    .setImageResource(R.id.iv_img,item.getLocationName().equals(locationName)? R.mipmap.icon_plg_on : R.mipmap.icon_plg_off)
                    .setTextColor(R.id.tv_name,getResources().getColor(item.getLocationName().equals(
                            locationName)? R.color.bg_blue : R.color.textBlack));
        }
    }

    class PlgCengAdapter extends BaseQuickAdapter<PlgCengBean.DataBean.ListBean, BaseViewHolder> {

        public PlgCengAdapter(@Nullable List<PlgCengBean.DataBean.ListBean> data) {
            super(R.layout.item_union_search_select_school, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlgCengBean.DataBean.ListBean item) {
            // The selected Ceng row gets a white background and bg_blue text, the rest line_AFA
            // and textBlack.
            boolean equals = locationNumName.equals(item.getLocationNumName());
            helper.setBackgroundColor(R.id.root,getResources().getColor(equals ? R.color.white : R.color.line_AFA))
                    .setText(R.id.tv_name, item.getLocationNumName())
                    .setText(R.id.tv_count,item.getItemCount())
                    .setTextColor(R.id.tv_name,getResources().getColor(equals? R.color.bg_blue : R.color.textBlack));
        }
    }

    class BookAdapter extends BaseQuickAdapter<BookListBean.DataBean.ListBean, BaseViewHolder> {

        public BookAdapter(@Nullable List<BookListBean.DataBean.ListBean> data) {
            super(R.layout.item_union_search_book, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookListBean.DataBean.ListBean item) {
            // Books whose image fails to load show icon_default_book instead.
            Glide.with(mActivity).load(item.getItemImg()).apply(new RequestOptions().error(R.drawable.icon_default_book))
                    .into((ImageView) helper.getView(R.id.iv_book));
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_zuozhe, item.getItemDesigner())
                    .setText(R.id.tv_cbdw, item.getItemProducer());
        }
    }
}
