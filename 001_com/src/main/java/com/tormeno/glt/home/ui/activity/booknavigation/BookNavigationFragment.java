/*
 * Shows where an item sits in the building. Lookups come from three sources: a barcode passed in
 * through getType(), scanner keystrokes decoded by ScanKeyManager, and RFID tag lists that arrive
 * as ReaderBooksMsg over EventBus. Each one goes to the presenter, which reports back through
 * onStart, onComplete and onError. Those callbacks move the loading layout between Loading,
 * Success and Empty. onComplete fills the detail fields, loads the cover and map images, places a
 * marker over the map and announces the location. The reader is started in initView, paused on
 * every stop and restarted on the next start.
 */
package com.tormeno.glt.home.ui.activity.booknavigation;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.ScanKeyManager;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookNavigationFragment extends MVPBaseFragment<BookNavigationContract.View, BookNavigationPresenter> implements BookNavigationContract.View {


    /**
     * While false, non-back keys go to the scanner decoder. onKeyDownChild skips decoding when it
     * is true.
     */
    boolean isLoadData = false;
    @BindView(R.id.iv_book)
    ImageView ivBook;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zuozhe)
    TextView tvZuozhe;
    @BindView(R.id.tv_ISBN)
    TextView tvISBN;
    @BindView(R.id.tv_cbdw)
    TextView tvCbdw;
    @BindView(R.id.tv_cbrq)
    TextView tvCbrq;

    @BindView(R.id.iv_weizhi)
    ImageView ivWeizhi;
    @BindView(R.id.v_location)
    View vLocation;
    @BindView(R.id.tv_szg)
    TextView tvSzg;
    @BindView(R.id.tv_sjh)
    TextView tvSjh;

    @BindView(R.id.ll_cn)
    LinearLayout llCn;
    @BindView(R.id.tv_szg1)
    TextView tvSzg1;
    @BindView(R.id.tv_sjh1)
    TextView tvSjh1;
    @BindView(R.id.tv_ssh)
    TextView tv_ssh;
    @BindView(R.id.ll_en)
    LinearLayout llEn;
    private ScanKeyManager scanKeyManager;
    private boolean readerPaused;

    @Override
    protected int getContentRes() {
        return R.layout.activity_book_navigation;
    }

    @Override
    protected void initView(android.view.View view) {

        initTitle(MyApp.CurrentFeatures);
        // Status values as used here: Empty for the prompt and failures, Loading while a request
        // runs, Success after a result is shown.
        loadingLayout.setEmptyImage(SpUtils.getStyle() == 1 ? R.mipmap.img_smtxm : R.mipmap.child_img_smtxm);
        String msg = "请将" + SpUtils.getBookName() + "置于感应区内";
        loadingLayout.setEmptyText(ServiceTxtUtil.getEnText(msg));
        loadingLayout.setStatus(LoadingLayout.Empty);
        // Each barcode the scanner decoder assembles from key events starts a barcode lookup.
        scanKeyManager = new ScanKeyManager(code -> mPresenter.GetBookLocationByBarCode(code));

        CommonUtil.speek(ServiceTxtUtil.getEnText(msg));
        if (!TextUtils.isEmpty(getType())) {
            mPresenter.GetBookLocationByBarCode(getType());
        }

        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        EventBus.getDefault().post(new ReaderStartMsg(0));

    }

    /**
     * The last RFID tag that was looked up. A repeated report of the same single tag is skipped,
     * so the reader's repeated scans don't resend requests.
     */
    private String bookId = "";
    /**
     * Lets the multi-item error show once for each run of multi-tag reports instead of on every
     * report.
     */
    private boolean isMoreBook;

    @Subscribe
    public void books(ReaderBooksMsg readerBooksMsg) {
        String[] books = readerBooksMsg.getBooks();
        // Trace: [A,B] shows the error once; [A,B] again stays silent; [] clears the flag; [A]
        // looks up A unless bookId is already A.
        if (books.length > 1) {
            if (!isMoreBook) {
                isMoreBook = true;
                onError("暂不支持多本" + SpUtils.getBookName());
            }
            return;
        } else if (books.length == 0) {
            // bookId is not cleared here, so putting the same tag back after an empty report
            // triggers no new lookup.
            isMoreBook = false;
        }

        if (books.length == 1) {
            isMoreBook = false;
            if (bookId.equals(books[0])) {
                return;
            }
            bookId = books[0];
            mPresenter.GetBookLocationByRFID(bookId);
        }

    }


    @Override
    public void onStart(Disposable disposable) {
        loadingLayout.setStatus(LoadingLayout.Loading);
        // The request's subscription is kept with the fragment's other disposables.
        mDisposables.add(disposable);

    }

    @Override
    public void onComplete(String result) {
        BookNavigationBean bookNavigationBean = new MyGson().fromJson(result, BookNavigationBean.class);
        // The error flag is checked before getData(), because an error response is handled without
        // reading data.
        if (bookNavigationBean.isIserror()) {
            loadingLayout.setStatus(LoadingLayout.Empty);
            showToast(ServiceTxtUtil.getEnText(bookNavigationBean.getErrormsg()));
            return;
        }
        // A result needs both a location name and a shelf number. Without either, no map or marker
        // is shown and the layout returns to Empty.
        if (TextUtils.isEmpty(bookNavigationBean.getData().getItemLocationName()) ||
                TextUtils.isEmpty(bookNavigationBean.getData().getItemLocationNum())) {
            loadingLayout.setStatus(LoadingLayout.Empty);
            showToast("暂无定位信息");
            return;
        }

        BookNavigationBean.DataBean data = bookNavigationBean.getData();
        tvName.setText(data.getItemName());
        tvZuozhe.setText(data.getItemDesigner());
        tvCbdw.setText(data.getItemProducer());
        tvCbrq.setText(data.getItemProductionDate());
        tvISBN.setText(data.getItemISBN());
        tvSzg.setText(data.getItemLocationName());
        tvSjh.setText(data.getItemLocationNum());
        tvSzg1.setText(ServiceTxtUtil.getEnText(data.getItemLocationName()));
        tvSjh1.setText(data.getItemLocationNum());
        tv_ssh.setText(data.getCableNumber());

        Glide.with(mActivity).load(data.getImageUrl()).into(ivWeizhi);
        Glide.with(mActivity).load(data.getItemImg())
                .apply(new RequestOptions().error(R.drawable.icon_default_book))
                .into(ivBook);

        // The marker position scales stored coordinates from an 800 by 600 map to the view's
        // layout size. Width and height must be fixed pixel sizes; match or wrap values are
        // negative.
        ViewGroup.LayoutParams layoutParams = ivWeizhi.getLayoutParams();
        int width = layoutParams.width;
        int height = layoutParams.height;
        double widthBl = CommonUtil.div(String.valueOf(width), String.valueOf(800), 2, 1);
        double heightBl = CommonUtil.div(String.valueOf(height), String.valueOf(600), 2, 1);
        // Example: a map 400 px wide gives a ratio of 0.5, so X "300" becomes a left margin of
        // 150. The top margin also subtracts 25 dp so the marker sits above the point.
        String start = String.valueOf(CommonUtil.subtract(CommonUtil.multiply(String.valueOf(widthBl), data.getXCoordinate()), String.valueOf(SizeUtils.dp2px(0))));
        String top = String.valueOf(CommonUtil.subtract(CommonUtil.multiply(String.valueOf(heightBl), data.getYCoordinate()), String.valueOf(SizeUtils.dp2px(25))));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vLocation.getLayoutParams();
        // intValue() truncates the fractional pixel.
        params.setMargins(Double.valueOf(start).intValue(), Double.valueOf(top).intValue(), 0, 0);
        vLocation.setLayoutParams(params);

        // Language 0 uses the Chinese panel. It speaks the spaced shelf number so digits are read
        // singly, but the toast shows the raw number. Other languages use the English panel and a
        // formatted toast only.
        if (SpUtils.getLanguage() == 0) {
            llCn.setVisibility(android.view.View.VISIBLE);
            llEn.setVisibility(android.view.View.GONE);
            onlySpeek("该" + SpUtils.getBookName() + "位于" + data.getItemLocationName() + " " + data.getSpeekItemLocationNum() + " 号书架");
            onlyShowToast("该" + SpUtils.getBookName() + "位于" + data.getItemLocationName() + " " + data.getItemLocationNum() + " 号书架", false);
        } else {
            llCn.setVisibility(android.view.View.GONE);
            llEn.setVisibility(android.view.View.VISIBLE);
            String msg = MessageFormat.format("Located in the {0} shelf {1}", ServiceTxtUtil.getEnText(data.getItemLocationName()), data.getItemLocationNum());
            showToast(msg, false);
        }
        // Success is set only after every field, image and margin has been applied.
        loadingLayout.setStatus(LoadingLayout.Success);


    }

    @Override

    public void onError(String result) {
        // Also used for the multi-item message from books(), which resets the layout to Empty the
        // same way.
        showToast(result);
        loadingLayout.setStatus(LoadingLayout.Empty);
    }

    public void onKeyDownChild(KeyEvent event) {
        // Back is not decoded. The activity still passes it to super afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

        } else if (!isLoadData) {
            if (scanKeyManager != null) {
                scanKeyManager.analysisKeyEvent(event);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the reader after a stop; the first start is posted from initView.
        if (readerPaused) {
            readerPaused = false;
            EventBus.getDefault().post(new ReaderStartMsg(0));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posted on every stop; onStart posts the start message again afterwards.
        readerPaused = true;
        EventBus.getDefault().post(new ReaderPauseMsg());

    }

    @Override
    public void onDestroy() {
        // Unregistered before super so no ReaderBooksMsg reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
