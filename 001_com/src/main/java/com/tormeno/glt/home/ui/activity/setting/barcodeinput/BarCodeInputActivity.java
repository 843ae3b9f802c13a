/*
 * Writes a book's barcode into its RFID tag and checks the result by reading it back. After a
 * one-second delay a password popup appears. Passing it posts ReaderStartMsg, and closing it
 * finishes the activity. Tag lists arrive through EventBus in books, and a single new tag is
 * looked up through the presenter. onComplete shows the record, pauses reader polling, posts a
 * set-barcode message, then posts a read-back request. readerBlockDataMsg compares the block read
 * back with the expected barcode, counts each tag once in hashMap, and resumes scanning.
 */
package com.tormeno.glt.home.ui.activity.setting.barcodeinput;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ReaderBlockDataMsg;
import com.tormeno.glt.home.bean.ReaderBooksMsg;
import com.tormeno.glt.home.bean.ReaderGetBarCodeMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderReTryScanMsg;
import com.tormeno.glt.home.bean.ReaderSetBarcodeMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.booknavigation.BookNavigationBean;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.LoadingLayout;
import com.tormeno.glt.home.widget.MessagePop;
import com.tormeno.glt.home.widget.PwdCheckPop;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BarCodeInputActivity extends MVPBaseActivity<BarCodeInputContract.View, BarCodeInputPresenter> implements BarCodeInputContract.View {

    @BindView(R.id.iv_book)
    ImageView ivBook;
    @BindView(R.id.iv_tmxr_state)
    ImageView iv_tmxr_state;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zuozhe)
    TextView tvZuozhe;
    @BindView(R.id.tv_cbdw)
    TextView tvCbdw;
    @BindView(R.id.tv_barcode)
    TextView tv_barcode;
    @BindView(R.id.tv_ISBN)
    TextView tvISBN;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.bt_resize)
    Button bt_resize;
    /**
     * The tag currently on the reader, or empty when none is present. It is compared on each scan
     * event so the same tag is not looked up repeatedly.
     */
    private String bookId = "";
    /**
     * The barcode returned by the lookup. It is both the value written to the tag and the value
     * expected in the read-back.
     */
    private String itemBarcode;

    /**
     * Makes the multi-book error appear once per multi-book episode. The flag is cleared again
     * when the tag count drops to 0 or 1.
     */
    private boolean isMoreBook;
    /**
     * Used as a set of tags written successfully during this activity instance, with key and value
     * both the tag id. It blocks rewrites and double counting, but unlike the SpUtils count it
     * does not survive the activity.
     */
    HashMap<String, String> hashMap = new HashMap<>();

    @Override
    public int getContentView() {
        return R.layout.activity_barcode_input;
    }

    @Override
    public void initView() {
        isScreenSaver = true;
        initTitle("条码写入");
        loadingLayout.setEmptyImage(SpUtils.getStyle() == 1 ? R.mipmap.img_smtxm : R.mipmap.child_img_smtxm);
        String msg = "请将" + SpUtils.getBookName() + "置于感应区内";
        loadingLayout.setEmptyText(ServiceTxtUtil.getEnText(msg));
        loadingLayout.setStatus(LoadingLayout.Empty);
        //voice
        CommonUtil.speek(ServiceTxtUtil.getEnText(msg));
        // After confirmation the persisted success count is set to 0 and the label is refreshed
        // from SpUtils.
        bt_resize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MessagePop(mContext).show(getWindow().getDecorView(), "次数重置后无法恢复，确认重置吗？", new MessagePop.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        SpUtils.setBarCodeWriteCount(0);
                        tv_count.setText(MessageFormat.format("本次写入成功数量:{0}", SpUtils.getBarCodeWriteCount()));
                    }
                });
            }
        });
        tv_count.setText(MessageFormat.format("本次写入成功数量:{0}", SpUtils.getBarCodeWriteCount()));
        // The guard avoids EventBus's exception for registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The popup is shown on the UI thread after a 1000 ms sleep. The reader is only started,
        // via ReaderStartMsg(0), once the password check passes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //show pwd
                        new PwdCheckPop(mContext).show(getWindow().getDecorView(), new PwdCheckPop.OnPwdCheckListtener() {

                            @Override
                            public void callBack(boolean isCheck, String msg) {
                                if (!isCheck) {
                                    showToast(msg);
                                } else {
                                    EventBus.getDefault().post(new ReaderStartMsg(0));
                                }
                            }

                            @Override
                            public void close() {
                                finish();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Subscribe
    public void books(ReaderBooksMsg readerBooksMsg) {
        String[] books = readerBooksMsg.getBooks();
        // There are three cases: more than one tag reports an error once and stops; no tag resets
        // the view and clears bookId; exactly one tag continues. For example, the sequence [A],
        // [A] looks A up once, while [A], [], [A] looks it up twice.
        if (books.length > 1) {
            //有多本
            if (!isMoreBook) {
                isMoreBook = true;
                onError("暂不支持多本" + SpUtils.getBookName());
            }
            return;
        } else if (books.length == 0) {
            loadingLayout.setStatus(LoadingLayout.Empty);
            iv_tmxr_state.setImageResource(R.mipmap.icon_state_wait);
            bookId = "";
            isMoreBook = false;
            return;
        } else
            isMoreBook = false;
        if (bookId.equals(books[0])) {
            return;
        } else
            bookId = books[0];
        // A tag already written in this session gets a toast instead of a new lookup.
        if (hashMap.containsKey(bookId)) {
            showToast("请勿重复写入");
            return;
        }
        mPresenter.GetBookLocationByRFID(bookId);
    }

    @Override
    public void onStart(Disposable d) {
        loadingLayout.setStatus(LoadingLayout.Loading);
        mDisposables.add(d);
    }

    @Override
    public void onComplete(String msg) {
        MyGson myGson = new MyGson();
        BookNavigationBean bookNavigationBean = myGson.fromJson(msg, BookNavigationBean.class);
        // If the response reports an error, its message is shown and the layout returns to the
        // empty prompt. Otherwise the book details are filled in and the write sequence starts.
        if (bookNavigationBean.isIserror()) {
            loadingLayout.setStatus(LoadingLayout.Empty);
            showToast(ServiceTxtUtil.getEnText(bookNavigationBean.getErrormsg()));
        } else {
            //success
            BookNavigationBean.DataBean data = bookNavigationBean.getData();
            tvName.setText(data.getItemName());
            tvZuozhe.setText(data.getItemDesigner());
            tvCbdw.setText(data.getItemProducer());
            itemBarcode = data.getItemBarcode();
            tv_barcode.setText(itemBarcode);
            tvISBN.setText(data.getItemISBN());
            Glide.with(mContext).load(data.getItemImg()).apply(new RequestOptions().error(R.drawable.icon_default_book)).into(ivBook);
            loadingLayout.setStatus(LoadingLayout.Success);
            showToast("写入条码", false);
            //request wait
            //close readpolling
            mCustomDialog.show();
            // Timing runs from this pause: the write is posted after 500 ms, and the read-back
            // request after a further 1000 ms. The read-back request sits outside the try block,
            // so it is still posted if a sleep is interrupted.
            EventBus.getDefault().post(new ReaderPauseMsg());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        EventBus.getDefault().post(new ReaderSetBarcodeMsg(itemBarcode, bookId));
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //start read rfid
                    EventBus.getDefault().post(new ReaderGetBarCodeMsg(bookId));
                }
            }).start();
        }
    }

    //check write result , a block ， retry compare
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readerBlockDataMsg(ReaderBlockDataMsg readerBlockDataMsg) {
        // The dialog is dismissed before the checks, so it closes on every outcome, including the
        // exception path.
        mCustomDialog.dismiss();
        try {
            // A block read from a different tag changes nothing here, but scanning is still
            // resumed below.
            if (readerBlockDataMsg.getBook().equals(bookId)) {
                String barCode = readerBlockDataMsg.getBlockData();
                // A null book or null block data throws, and lands in the catch with the error
                // state.
                if (barCode.equals(itemBarcode)) {
                    iv_tmxr_state.setImageResource(R.mipmap.icon_state_success);
                    showToast("写入成功", false);
                    // The persistent count grows only the first time a tag is written successfully
                    // during this activity.
                    if (!hashMap.containsKey(bookId)) {
                        hashMap.put(bookId, bookId);
                        SpUtils.setBarCodeWriteCount(SpUtils.getBarCodeWriteCount() + 1);
                        tv_count.setText(MessageFormat.format("本次写入成功数量:{0}", SpUtils.getBarCodeWriteCount()));
                    }

                } else {
                    iv_tmxr_state.setImageResource(R.mipmap.icon_state_error);
                    showToast("写入失败(" + barCode + ")，请重新放置图书");
                }
            }
        } catch (Exception e) {
            iv_tmxr_state.setImageResource(R.mipmap.icon_state_error);
            showToast("写入异常，请重新放置图书");
        }
        //open readpolling
        EventBus.getDefault().post(new ReaderReTryScanMsg());
    }

    @Override
    public void onError(String s) {
        // This is used both for presenter failures and for the multi-book warning, and always
        // returns to the empty prompt.
        showToast(s);
        loadingLayout.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The reader is paused whenever the activity stops.
        EventBus.getDefault().post(new ReaderPauseMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initView, so no reader events reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
