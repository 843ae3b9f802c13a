/*
 * Runs the book search screen: it loads the library and search-type pickers, pages through search
 * results 30 at a time, lets the user mark books for reservation locally, and hands the marked
 * books as JSON to ReservationActivity. Control starts in initView, which calls loadType. Its
 * answer arrives in onComplete(String[]), which fills both pickers and then runs the first search.
 * The presenter's results come back through searchBook(json, top), which either replaces or
 * extends bookList, the list behind the adapter. Row taps flip isReservation on the beans, and
 * changeMapData then rebuilds reservationBooklist and the count shown on the reservation button.
 * The search fields searchTxt, searchType and searchLib are kept between calls so that paging,
 * picker changes and the EventBus refresh all repeat the same query.
 */
package com.tormeno.glt.home.ui.activity.bookreservation;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.MsgBookReservation;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.bookreservation.reservation.ReservationActivity;
import com.tormeno.glt.home.ui.activity.booksearch.BookListBean;
import com.tormeno.glt.home.ui.activity.booksearch.LibBean;
import com.tormeno.glt.home.ui.activity.booksearch.LibTypeBean;
import com.tormeno.glt.home.ui.activity.booksearch.TagTypeBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.ListDialog;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookReservationActivity extends MVPBaseActivity<BookReservationContract.View, BookReservationPresenter> implements BookReservationContract.View {
    @BindView(R.id.net_tv_wxtm)
    TextView netTvType;
    @BindView(R.id.net_tv_type)
    TextView netTvLib;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_count_ben)
    TextView tv_count_ben;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ll_lib)
    LinearLayout llLib;
    @BindView(R.id.ll_ssjg)
    LinearLayout ll_ssjg;
    @BindView(R.id.tv_yuyue)
    TextView tvYuyue;

    BookAdapter bookAdapter;
    BookLibDialog bookLibDialog;
    /**
     * Position of the row last tapped, or -1 for none; loadLib and the BookLibDialog callback
     * write holdings into bookList at this index.
     */
    private int openIndex = -1;
    /**
     * Handed to BookAdapter as its data, so adapter positions are used directly as indexes into
     * this list.
     */
    private List<BookListBean.DataBean.ListBean> bookList = new ArrayList<>();
    //加载更多使用
    private int pageIndex = 1;
    private String searchTxt = "";
    private String searchType = "1";
    private String searchLib = "";

    ListDialog listDialog;
    List<ListDialog.ListBean> searchTypes = new ArrayList<>();
    List<ListDialog.ListBean> libList = new ArrayList<>();

    /**
     * The rows of bookList whose isReservation is true, rebuilt by changeMapData; this is what the
     * reservation button serializes.
     */
    List<BookListBean.DataBean.ListBean> reservationBooklist = new ArrayList<>();

    /**
     * A MessageFormat pattern with one {0} slot, passed through getEnText once and filled per row
     * in convert.
     */
    String enText_kyysl = ServiceTxtUtil.getEnText("可预约数量：{0}");

    @Override
    public int getContentView() {
        return R.layout.activity_book_reservation;
    }

    @Override
    public void initView() {
        initTitle(MyApp.CurrentFeatures);

        // On the keyboard's search action, trims the input, shows the progress dialog and asks for
        // page 1 of 30 with top=true; returning false leaves the key event to default handling.
        etName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchTxt = CommonUtil.trimEdit(etName);
                mCustomDialog.show();
                mPresenter.searchBook(1, 30, searchTxt, searchType, searchLib, true);
            }
            return false;
        });

        // 4: 加载中
        loadingLayout.setOnReloadListener(v -> {
            mPresenter.loadType();
            loadingLayout.setStatus(LoadingLayout.Loading);
        });

        // The tag says which list the dialog was opened with (0 = search types, 1 = libraries,
        // matching onViewClicked). Picking a type only stores it for the next search, while
        // picking a library searches at once.
        listDialog = new ListDialog(mContext, (position, listBean, tag) -> {
            playClickSound();
            switch (tag) {
                case 0:
                    searchType = listBean.getId();
                    netTvType.setText(ServiceTxtUtil.getEnText(listBean.getName()));
                    break;
                case 1:
                    searchLib = listBean.getId();
                    netTvLib.setText(ServiceTxtUtil.getEnText(listBean.getName()));
                    mPresenter.searchBook(1, 30, searchTxt, searchType, searchLib, true);
                    break;
            }
        });

        // One column in portrait, and a two-column vertical staggered grid in landscape.
        if (isPortrait()) {
            rcv.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            rcv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }

        rcv.setAdapter(bookAdapter = new BookAdapter(bookList));

        // If bookList holds fewer than 30 rows, the first page was already the last. Otherwise it
        // requests pageIndex + 1 with top=false; for example, after the first page it asks for
        // page 2.
        bookAdapter.setOnLoadMoreListener(() -> {
            if (bookList.size() < 30) {
                bookAdapter.loadMoreEnd();
            } else {
                mPresenter.searchBook(pageIndex + 1, 30, searchTxt, searchType, searchLib, false);
            }
        }, rcv);

        //加入预约
        bookAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            playClickSound();
            openIndex = position;
            BookListBean.DataBean.ListBean listBean = bookList.get(position);


            //加入/取消预约直接本地处理，自己判断可预约数量
            if (listBean.isReservation()) {
                //已经加入取消预约
                listBean.setReservation(false);
            } else {
                //未加入，则检查可预约数量是否可以加入预约
                if (listBean.getCanResvationCount() == 0) {
                    showToast("可预约数量不足");
                    return;
                }

                listBean.setReservation(true);
            }

            // Rebinding the row refreshes its button label and the shown available count, and
            // changeMapData updates the total on the reservation button.
            adapter.notifyItemChanged(position);
            changeMapData();
        });

        // The dialog returns the holdings the user selected; they are stored on the book at
        // openIndex and the whole list is redrawn.
        bookLibDialog = new BookLibDialog(mContext, new BookLibDialog.OnItemClickListener() {
            @Override
            public void itemClick(List<LibBean.DataBean.ListBean> listBeans) {
                //已选择馆藏
                bookList.get(openIndex).setLibList(listBeans);
                bookAdapter.notifyDataSetChanged();
                changeMapData();
            }

            @Override
            public void onMessage(String msg) {
                BookReservationActivity.this.showToast(msg);
            }
        });

        // The first load; the Loading status stays until onComplete or onError replaces it.
        mPresenter.loadType();
        loadingLayout.setStatus(LoadingLayout.Loading);

        // Registration is balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Any MsgBookReservation reloads page 1 with the current search fields, which also rebuilds
     * the reservation count through searchBook.
     */
    @Subscribe
    public void msgBookReservation(MsgBookReservation msgBookReservation) {
        mPresenter.searchBook(1, 30, searchTxt, searchType, searchLib, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Recomputed from scratch by scanning every row, so the count cannot drift from the row flags;
     * for example, two marked rows put 2 on the first line of the button.
     */
    private void changeMapData() {
        reservationBooklist.clear();
        for (BookListBean.DataBean.ListBean listBean : bookList) {
            if (listBean.isReservation()) {
                reservationBooklist.add(listBean);
            }
        }
        tvYuyue.setText(MessageFormat.format("{0}\n去预约", reservationBooklist.size()));
    }

    @Override
    public void onStart(Disposable d) {
        mDisposables.add(d);
    }

    @Override
    public void onComplete(String response) {

    }


    /**
     * response[0] is the library list and response[1] the search types. Any exception while
     * handling the library part only hides the library picker, but an iserror reply sets the Error
     * status and returns before the types are read.
     */
    @Override
    public void onComplete(String[] response) {
        try {
            LibTypeBean libTypeBean = new MyGson().fromJson(response[0], LibTypeBean.class);
            if (libTypeBean.isIserror()) {
                showToast(libTypeBean.getErrormsg());
                loadingLayout.setStatus(LoadingLayout.Error);
                return;
            }

            // With a single library the picker is hidden. Otherwise an extra entry with libCode ""
            // and a localized name is put first, shown as the current choice and copied with the
            // rest into libList.
            if (libTypeBean.getData().getList().size() == 1) {
                //不显示
                llLib.setVisibility(View.GONE);
            } else {
                LibTypeBean.DataBean.ListBean listBean = new LibTypeBean.DataBean.ListBean();
                listBean.setLibCode("");
                listBean.setBranchLibName(ServiceTxtUtil.getEnText("全部"));
                libTypeBean.getData().getList().add(0, listBean);
                netTvLib.setText(libTypeBean.getData().getList().get(0).getBranchLibName());
                libList.clear();
                for (LibTypeBean.DataBean.ListBean bean : libTypeBean.getData().getList()) {
                    libList.add(new ListDialog.ListBean(bean.getLibCode(), bean.getBranchLibName()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            llLib.setVisibility(View.GONE);
        }


        // The types are read outside the try. The first type's name becomes the label, and every
        // type is copied into searchTypes in server order.
        TagTypeBean tagTypeBean = new MyGson().fromJson(response[1], TagTypeBean.class);
        if (tagTypeBean.isIserror()) {
            showToast(tagTypeBean.getErrormsg());
            loadingLayout.setStatus(LoadingLayout.Error);
            return;
        }

        List<TagTypeBean.DataBean> data = tagTypeBean.getData();
        netTvType.setText(data.get(0).getName());
        searchTypes.clear();
        for (TagTypeBean.DataBean bean : data) {
            searchTypes.add(new ListDialog.ListBean(bean.getID(), bean.getName()));
        }

        // The last step of the initial load is the first search with the current fields.
        mPresenter.searchBook(1, 30, searchTxt, searchType, searchLib, true);
    }


    /**
     * When top is true a fresh search replaces the rows and resets paging; when false the page is
     * appended to the existing rows.
     */
    @Override
    public void searchBook(String data, boolean top) {
        mCustomDialog.dismiss();
        BookListBean bookListBean = new MyGson().fromJson(data, BookListBean.class);
        if (top) {
            if (bookListBean.isIserror()) {
                showToast(bookListBean.getErrormsg());
                loadingLayout.setStatus(LoadingLayout.Error);
                return;
            }

            List<BookListBean.DataBean.ListBean> list = bookListBean.getData().getList();
            ll_ssjg.setVisibility(View.VISIBLE);
            tvCount.setText(String.valueOf(bookListBean.getData().getCount()));
            tv_count_ben.setText(String.valueOf(bookListBean.getData().getItemCount()));

            // An empty first page sets the Empty status and returns before any rows are replaced.
            // Fewer than 30 rows, for example 12, marks the end so load-more stops; exactly 30
            // allows another page.
            if (list.size() == 0) {
                loadingLayout.setStatus(LoadingLayout.Empty);
                return;
            } else if (list.size() < 30) {
                bookAdapter.loadMoreEnd();
            } else {
                bookAdapter.loadMoreComplete();
            }
            // changeMapData runs after replaceData so the button count reflects the new rows.
            pageIndex = 1;
            bookAdapter.replaceData(list);
            changeMapData();
            loadingLayout.setStatus(LoadingLayout.Success);
        } else {
            //加载更多
            if (bookListBean.isIserror()) {
                showToast(bookListBean.getErrormsg());
                bookAdapter.loadMoreFail();
                return;
            }

            List<BookListBean.DataBean.ListBean> list = bookListBean.getData().getList();
            // The page counter advances only on success, before the rows are appended; a short
            // page (under 30) ends paging.
            pageIndex++;
            bookAdapter.addData(list);
            if (list.size() < 30) {
                bookAdapter.loadMoreEnd();
            } else {
                bookAdapter.loadMoreComplete();
            }
        }
    }


    @Override
    public void loadLib(String data) {
        mCustomDialog.dismiss();
        LibBean libBean = new MyGson().fromJson(data, LibBean.class);
        if (libBean.isIserror()) {
            showToast(libBean.getErrormsg());
            return;
        }

        if (libBean.getData().getCount() == 0) {
            openIndex = -1;
            showToast("暂无馆藏信息");
            return;
        }

        List<LibBean.DataBean.ListBean> list = libBean.getData().getList();
        List<LibBean.DataBean.ListBean> ableLib = new ArrayList<>();
        for (LibBean.DataBean.ListBean listBean : list) {
            if (listBean.getItemCircState() == 1) {
                ableLib.add(listBean);
            }
        }

        if (ableLib.size() == 0) {
            openIndex = -1;
            showToast("暂无可预约图书");
            return;
        }

        if (ableLib.size() == 1) {
            ableLib.get(0).setReservation(true);
            bookList.get(openIndex).setLibList(ableLib);
            bookAdapter.notifyItemChanged(openIndex);
            changeMapData();
        } else {
            bookList.get(openIndex).setLibList(ableLib);
            bookLibDialog.setData(ableLib);
            bookAdapter.notifyItemChanged(openIndex);
        }
    }


    @Override
    public void loadLibErr(String msg) {
        mCustomDialog.dismiss();
        showToast(msg);
    }


    @Override
    public void onError(String errorMsg) {
        mCustomDialog.dismiss();
        loadingLayout.setStatus(LoadingLayout.Error);
        showToast(errorMsg);
    }


    /**
     * The two picker labels open ListDialog with tag 0 or 1, and the search icon repeats the
     * keyboard search. The reservation button needs at least one marked book, then passes
     * reservationBooklist as a Gson JSON string in the "data" extra.
     */
    @OnClick({R.id.net_tv_wxtm, R.id.net_tv_type, R.id.iv_search, R.id.tv_yuyue})
    public void onViewClicked(View view) {
        playClickSound();
        switch (view.getId()) {
            case R.id.net_tv_wxtm:
                listDialog.setData(searchTypes, 0);
                break;
            case R.id.net_tv_type:
                listDialog.setData(libList, 1);
                break;
            case R.id.iv_search:
                searchTxt = CommonUtil.trimEdit(etName);
                mCustomDialog.show();
                mPresenter.searchBook(1, 30, searchTxt, searchType, searchLib, true);
                break;
            case R.id.tv_yuyue:
                if (reservationBooklist.size() == 0) {
                    showToast("请添加需要预约的图书");
                    return;
                }
                Intent intent = new Intent(mContext, ReservationActivity.class);
                intent.putExtra("data", new Gson().toJson(reservationBooklist));
                startActivity(intent);
                break;
        }
    }


    /**
     * Binds each book row. Taps on tv_add are registered here and handled by the item-child
     * listener set in initView.
     */
    class BookAdapter extends BaseQuickAdapter<BookListBean.DataBean.ListBean, BaseViewHolder> {
        public BookAdapter(List<BookListBean.DataBean.ListBean> data) {
            super(R.layout.item_book_reservation, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookListBean.DataBean.ListBean item) {
            changeEnTxt(helper.itemView);

            // The default book icon is shown when the cover image fails to load.
            RequestOptions options = new RequestOptions().error(R.drawable.icon_default_book);

            Glide.with(mContext).
                    load(item.getItemImg())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_book));


            TextView tvYuyue = helper.getView(R.id.tv_add);

            List<LibBean.DataBean.ListBean> libList = item.getLibList();
            // The button text and background follow the row's isReservation flag.
            boolean isReservation = item.isReservation();
            if (isReservation) {
                tvYuyue.setText(ServiceTxtUtil.getEnText("已加入"));
                tvYuyue.setBackgroundResource(R.drawable.bt_green_max);
            } else {
                tvYuyue.setText(ServiceTxtUtil.getEnText("加入预约"));
                tvYuyue.setBackgroundResource(R.drawable.bt_blue_max);
            }

            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_zuozhe, item.getItemDesigner())
                    .setText(R.id.tv_cbs, item.getItemProducer())
                    .setText(R.id.tv_cbrq, item.getItemProductionDate())
                    .setText(R.id.tv_szg, item.getItemLib())
                    .setText(R.id.tv_yyy, String.valueOf(item.getReservNum()))
                    .setText(R.id.tv_kyy, MessageFormat.format(enText_kyysl, item.getCanResvationCount() - (isReservation ? 1 : 0)))
                    .addOnClickListener(R.id.tv_add);
        }
    }
}
