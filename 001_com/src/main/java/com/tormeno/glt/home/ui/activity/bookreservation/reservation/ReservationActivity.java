/*
 * Lets the user pick books and one pickup location, then submit a reservation for them. The books
 * arrive as a JSON array in the "data" intent extra, and the locations come from the presenter.
 * Selection state lives in each book's reservation flag, each location's check flag and
 * locationId. The confirm button checks that both choices are made and opens login. The login
 * result comes back as an EventBus event that starts the presenter's addreserv call. Any non-empty
 * error message from the presenter is shown and closes the screen; success posts
 * MsgBookReservation and finishes.
 */
package com.tormeno.glt.home.ui.activity.bookreservation.reservation;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.MsgBookReservation;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.booksearch.BookListBean;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReservationActivity extends MVPBaseActivity<ReservationContract.View, ReservationPresenter> implements ReservationContract.View {
    @BindView(R.id.rcv_book)
    RecyclerView rcvBook;
    @BindView(R.id.rcv_address)
    RecyclerView rcvAddress;
    BookAdapter bookAdapter;
    LocationAdapter locationAdapter;
    /**
     * Replaced in initView by the parsed extra. Each item's reservation flag is the selection that
     * the confirm check and the presenter both read.
     */
    List<BookListBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * The location click handler reads this list by adapter position, so it has to stay the list
     * the adapter was built with.
     */
    List<ReceviveLocationBean.DataBean.ListBean> locations = new ArrayList<>();
    /**
     * Stays empty until a location is tapped, and an empty value blocks confirmation. The
     * presenter later parses it as a long.
     */
    private String locationId = "";

    @Override
    public int getContentView() {
        return R.layout.activity_book_reservation_caozuo;
    }

    @Override
    public void initView() {
        // Expects a JSON array of book items. The adapter and the click handlers all index into
        // the parsed list.
        String data = getIntent().getStringExtra("data");
        listBeans = new Gson().fromJson(data, new TypeToken<List<BookListBean.DataBean.ListBean>>() {
        }.getType());

        rcvBook.setAdapter(bookAdapter = new BookAdapter(listBeans));
        // Tapping a book toggles its flag, and the full refresh redraws its check icon.
        bookAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookListBean.DataBean.ListBean listBean = listBeans.get(position);
            listBean.setReservation(!listBean.isReservation());
            adapter.notifyDataSetChanged();
        });

        rcvAddress.setAdapter(locationAdapter = new LocationAdapter(locations));
        locationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReceviveLocationBean.DataBean.ListBean listBean = locations.get(position);
                // All flags are cleared before the tapped one is set, so at most one location is
                // ever checked and locationId always matches it.
                for (ReceviveLocationBean.DataBean.ListBean bean : locations) {
                    bean.setCheck(false);
                }
                listBean.setCheck(true);
                locationId = listBean.getLocationID();
                adapter.notifyDataSetChanged();
            }
        });

        // Registering here lets the login result reach BookReservation. The location request is
        // made once per screen creation.
        mPresenter.getreceivelocation();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops login events from calling into a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.bt_ok, R.id.iv_back})
    public void onViewClicked(View view) {
        setClickAnimate(view, () -> {

            switch (view.getId()) {

                case R.id.iv_back:
                    finish();
                    break;
                case R.id.bt_ok:
                    // The scan stops at the first flagged book, since one is enough to allow
                    // submitting.
                    boolean isHas = false;
                    for (BookListBean.DataBean.ListBean listBean : listBeans) {
                        if (listBean.isReservation()) {
                            isHas = true;
                            break;
                        }
                    }
                    if (!isHas) {
                        showToast("请选择需要预约的图书");
                        return;
                    }
                    if (TextUtils.isEmpty(locationId)) {
                        showToast("请选择取书地点");
                        return;
                    }
                    // the logged-in user comes back through BookReservation
                    LoginActivity.start(this, "图书预约");

                    break;
            }

        });
    }


    /**
     * Runs when a UserInfoBean.DataBean event is posted while this screen is registered. The whole
     * list is passed on, and the presenter keeps only flagged books.
     */
    @Subscribe
    public void BookReservation(UserInfoBean.DataBean userInfoBean) {
        mPresenter.addreserv(userInfoBean.getUserID(), listBeans, locationId);
    }


    @Override
    public void getreceivelocation(String msg, List<ReceviveLocationBean.DataBean.ListBean> listBeans) {
        // A non-empty message means no locations could be loaded, so the screen closes rather than
        // leave nothing to pick.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            finish();
            return;
        }
        locationAdapter.replaceData(listBeans);

    }

    @Override
    public void addreserv(String msg) {
        // An empty message is success. Any other message is an error to show before closing.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            finish();
            return;
        }
        showToast("预约成功", false);
        // Tells other subscribers that a reservation was made.
        EventBus.getDefault().post(new MsgBookReservation());
        finish();
    }

    /**
     * Book rows show name, author and ISBN, with the check icon visible only while the book is
     * flagged.
     */
    class BookAdapter extends BaseQuickAdapter<BookListBean.DataBean.ListBean, BaseViewHolder> {

        public BookAdapter(List<BookListBean.DataBean.ListBean> data) {
            super(R.layout.item_book_reservation_caozuo, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookListBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getItemName())
                    .setText(R.id.tv_zuozhe, "作者：" + item.getItemDesigner())
                    .setText(R.id.tv_isbn, "ISBN：" + item.getItemISBN())
                    .setVisible(R.id.iv_check, item.isReservation());
        }
    }

    /**
     * Location rows show the name, with the check icon following the single checked location.
     */
    class LocationAdapter extends BaseQuickAdapter<ReceviveLocationBean.DataBean.ListBean, BaseViewHolder> {

        public LocationAdapter(List<ReceviveLocationBean.DataBean.ListBean> data) {
            super(R.layout.item_book_reservation_address, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReceviveLocationBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getLocationName())
                    .setVisible(R.id.iv_check, item.isCheck());
        }
    }

}
