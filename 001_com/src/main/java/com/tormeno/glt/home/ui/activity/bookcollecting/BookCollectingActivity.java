/*
 * Screen that gathers books by RFID and then either collects them (type 0) or returns them to the
 * shelf (any other type). The reader runs while the screen is resumed, and each ReaderBooksMsg
 * goes to the presenter, which looks the tags up and calls getBooksByRFID back with items to
 * append. listBeans is the adapter's own data list and the presenter's bookMap holds the RFIDs
 * already accepted, so removing rows or finishing a submission updates both. Submission stays
 * blocked until every row is a valid book.
 */
package com.tormeno.glt.home.ui.activity.bookcollecting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.pop.BookCollectBackInfoPop;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图书领用归架
 */
public class BookCollectingActivity extends MVPBaseActivity<BookCollectingContract.View, BookCollectingPresenter> implements BookCollectingContract.View {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Built over listBeans, so adapter.addData and adapter.remove change that list and its size is
     * the count shown in tvCount.
     */
    Adapter adapter;
    List<BooksBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * 0 for collecting, any other value for shelving; read from the start intent, defaulting to 0.
     */
    private int type;

    @Override
    public int getContentView() {
        return R.layout.activity_book_collecting;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(ServiceTxtUtil.getEnText(type == 0 ? "图书领用" : "图书归架"));
        tvType.setText(ServiceTxtUtil.getEnText(type == 0 ? "立即领用" : "立即归架"));

        String msg = "请将" + SpUtils.getBookName() + "置于感应区内";
        // Shown while the list is empty, prompting the user to place books in the reader area.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.rcv_empty_qfzts_new, null);
        TextView emptyText = emptyView.findViewById(R.id.empty_text);
        emptyText.setText(ServiceTxtUtil.getEnText(msg));
        rcv.setAdapter(adapter = new Adapter(listBeans));
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read before removal so its RFID can leave bookMap; otherwise a later
                // read of the same tag would count as a duplicate and never be shown again.
                BooksBean.DataBean.ListBean listBean = listBeans.get(position);
                mPresenter.bookMap.remove(listBean.getItemRFID());
                adapter.remove(position);
                tvCount.setText(String.valueOf(listBeans.size()));
            }
        });
        // Registered here and unregistered in onDestroy, so reader and user events reach this
        // screen for its whole lifetime, including while paused.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the reader whenever the screen comes to the foreground; onPause posts the
        // matching pause message.
        EventBus.getDefault().post(new ReaderStartMsg(0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    /**
     * Any user record posted on the bus opens the collection confirmation with that user's name,
     * department and the current book count; confirming sends every listed book with the user's
     * barcode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfo(UserInfoBean.DataBean userInfo) {
        new BookCollectBackInfoPop(mContext).showLingyong(getWindow().getDecorView(), userInfo.getUserName(), userInfo.getUserDept(), String.valueOf(listBeans.size()), new BookCollectBackInfoPop.OnConfirmListener() {
            @Override
            public void onClick() {
                mPresenter.Collecting(listBeans, userInfo.getUserBarCode());
            }
        });
    }

    @Subscribe
    public void books(ReaderBooksMsg readerBooksMsg) {
        // Empty reads, and reads arriving before the presenter is attached, are ignored.
        String[] books = readerBooksMsg.getBooks();
        if (books.length == 0) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        onTouchMsg();
        mPresenter.getBooksByRFID(books);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getBooksByRFID(String msg, List<BooksBean.DataBean.ListBean> books) {
        // A message and items can arrive together: when some tags have no match the presenter
        // sends their count with the full list, so both the toast and the append happen.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        if (books != null) {
            adapter.addData(books);
        }
        rcv.scrollToPosition(listBeans.size() - 1);
        tvCount.setText(String.valueOf(listBeans.size()));
    }


    @Override
    public void Collecting(String msg) {
        // An empty message means the server accepted the request; any text is an error and leaves
        // the list and bookMap untouched so the user can retry.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }
        listBeans.clear();
        adapter.notifyDataSetChanged();
        showToast("领用成功", false);
        tvCount.setText(String.valueOf(listBeans.size()));
        mPresenter.bookMap.clear();
    }

    @Override
    public void Homing(String msg) {
        // Same success rule as Collecting, for the shelving request.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }
        listBeans.clear();
        adapter.notifyDataSetChanged();
        showToast("归架成功", false);
        tvCount.setText(String.valueOf(listBeans.size()));
        mPresenter.bookMap.clear();

    }

    @OnClick({R.id.ll_back, R.id.ll_updata})
    public void onViewClicked(View view) {
        setClickAnimate(view, new ClickAnimateUtil.ClickEndListener() {
            @Override
            public void click() {
                switch (view.getId()) {
                    case R.id.ll_back:
                        finish();
                        break;
                    case R.id.ll_updata:
                        // Checks run in order: an empty list first, then any row that is not type
                        // "图书" or lacks an item ID, such as the "未知" placeholders added for
                        // unmatched tags.
                        if (listBeans.size() == 0) {
                            showToast("请将图书置于感应区内", false);
                            return;
                        }
                        for (BooksBean.DataBean.ListBean listBean : listBeans) {
                            if (!TextUtils.equals(listBean.getItemType(), "图书") || TextUtils.isEmpty(listBean.getItemID())) {
                                showToast("请先移除标红图书");
                                return;
                            }
                        }
                        // Collecting needs a user, so type 0 opens the login screen; shelving only
                        // confirms the count, e.g. 3 rows give "本次归架3本，确认归架吗？".
                        if (type == 0) {
                            LoginActivity.start(mContext, "图书领用");
                        } else {
                            String msg = ServiceTxtUtil.getEnText(MessageFormat.format(ServiceTxtUtil.getEnText("本次归架{0}本，确认归架吗？"),listBeans.size()));
                            new BookCollectBackInfoPop(mContext).showGuiJia(getWindow().getDecorView(), msg, new BookCollectBackInfoPop.OnConfirmListener() {
                                @Override
                                public void onClick() {
                                    mPresenter.Homing(listBeans);
                                }
                            });
                        }

                        break;
                }
            }
        });
    }

    /**
     * Opens the screen in collecting mode for type 0, shelving mode otherwise.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, BookCollectingActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    class Adapter extends BaseQuickAdapter<BooksBean.DataBean.ListBean, BaseViewHolder> {

        public Adapter(List<BooksBean.DataBean.ListBean> data) {
            super(R.layout.item_book_collecting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BooksBean.DataBean.ListBean item) {
            // tv_index shows the 1-based adapter position, and ll_del is registered as a child
            // click so the listener set in initView deletes the row.
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_barcode, item.getItemBarcode())
                    .setText(R.id.tv_ssh, item.getCableNumber())
                    .setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                    .addOnClickListener(R.id.ll_del);
            // Any type other than "图书", or a missing item ID, gets the highlight colour, matching
            // the check that blocks submission.
            helper.itemView.setBackgroundColor(getResources().getColor(TextUtils.equals(item.getItemType(), "图书") && !TextUtils.isEmpty(item.getItemID()) ? R.color.transtion : R.color.color_370));

        }
    }

}
