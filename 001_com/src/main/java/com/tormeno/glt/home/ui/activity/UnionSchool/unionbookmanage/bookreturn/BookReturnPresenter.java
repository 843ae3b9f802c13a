/*
 * Sends batches of scanned book codes to a cross-school return endpoint and reports the returned
 * books to the view. mutilCircBook skips codes already in returnMap, joins the rest into one
 * pipe-separated RFID string and posts it. On success it records the sent codes. A background
 * thread then optionally posts an AFI-write event per book, marks each book finished, and hands
 * the list to the handler as message 0, which passes it to the view. isSelect blocks overlapping
 * requests. Sticky ChangeRfidReadStateMsg events are posted with true when a request starts and
 * false when it ends or fails.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.bookreturn;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.ChangeRfidReadStateMsg;
import com.tormeno.glt.home.bean.ReaderSetAfiMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.BooksBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BookReturnPresenter extends BasePresenterImpl<BookReturnContract.View> implements BookReturnContract.Presenter {

    /**
     * Codes already submitted successfully. Only the keys are consulted, and every stored value is
     * false.
     */
    public Map<String, Boolean> returnMap = new HashMap<>();
    /**
     * Codes sent by the most recent successful request, read by handler message 0.
     */
    private String[] books;

    /**
     * True from just before subscribing until onSuccess or onError runs. While it is set,
     * mutilCircBook ignores new calls.
     */
    private boolean isSelect = false;

    /**
     * Runs on the looper of the thread that creates the presenter. Message 0 carries the finished
     * book list; message 1 carries a Boolean that is forwarded to the view as the AFI state.
     */
    public Handler handler = new Handler(message -> {
        switch (message.what) {
            case 0:
                // Only key presence matters here, because mutilCircBook checks containsKey and
                // never the stored value. The codes come from the books array of the most recent
                // successful request, as sent.
                if (books != null) {
                    for (String book : books) {
                        if (!returnMap.containsKey(book))
                            returnMap.put(book, false);
                    }
                }
                // A null obj becomes an empty list, so the view always receives a list.
                List<BooksBean.DataBean.ListBean> list = (List<BooksBean.DataBean.ListBean>) message.obj;
                if (list == null)
                    list = new ArrayList<>();
                getView().MutilCircBook(list);
                // Sticky, so an EventBus subscriber that registers later still receives this
                // latest read state.
                EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));
                break;
            case 1:
                getView().afiCodeState((Boolean) message.obj);
                break;
        }
        return true;
    });

    public void onStop() {
        handler.removeMessages(0);
        handler.removeMessages(1);
        // Passing null clears every pending message and runnable, so queued results do not reach
        // the view after stop.
        handler.removeCallbacksAndMessages(null);
    }

    public int getItemRes() {
        return R.layout.item_book_return_union;
    }

    /**
     * books is stored only when a request succeeds, holding the codes that request sent, so a call
     * made during a request does not change the codes the handler marks as returned.
     */
    public void mutilCircBook(String UserBarCode, String[] books) {
        // Codes passed while a request is running are dropped, not queued, so they have to be
        // scanned again.
        if (isSelect)
            return;
        List<String> sent = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (String book : books) {
            String rfidCode = book;
            // In read state 5, a code without the default prefix loses its first two characters to
            // the prefix. For example, prefix "E2" and book "AB123" give "E2123". A code shorter
            // than two characters throws here.
            if (SpUtils.getReadBookState() == 5) {
                if (!book.startsWith(SpUtils.getRFID2881Default())) {
                    rfidCode = SpUtils.getRFID2881Default() + book.substring(2);
                }
            }
            if (!returnMap.containsKey(rfidCode)) {
                // Each code is followed by "|". For example, codes A and B produce "A|B|".
                sb.append(rfidCode).append("|");
                sent.add(rfidCode);
            }
        }
        // When every code was already returned, no request is made and isSelect stays false.
        if (TextUtils.isEmpty(sb.toString())) {
            return;
        }
        isSelect = true;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("RFID", sb);
        // Each response is checked by CheckServiceMessageUtil in map before the schedulers are
        // switched.
        Observable<String> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/returnbooks")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers());
        observable.subscribe(new CommonObserver<String>() {
            @Override
            public void onStart(Disposable d) {
                EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(true));
                // The disposable goes to the view so the view can cancel the request.
                getView().onStart(d);
            }

            @Override
            public void onSuccess(String response) {
                BooksBean booksBean = new MyGson().fromJson(response, BooksBean.class);
                // When isSuccess is false, nothing is recorded, so the same codes can be sent
                // again.
                if (booksBean.isSuccess()) {
                    // Stored only now, so the handler marks exactly the codes this request sent.
                    BookReturnPresenter.this.books = sent.toArray(new String[0]);
                    for (String code : sent)
                        returnMap.put(code, false);
                    // The per-book 200 ms sleeps run here, off the callback thread. For example,
                    // five books with AFI writing delay the list by about one second.
                    new Thread(() -> {
                        List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                        for (BooksBean.DataBean.ListBean listBean : list) {
                            if (SpUtils.isWriteAfi()) {
                                try {
                                    Thread.sleep(200);
                                    EventBus.getDefault()
                                            .post(new ReaderSetAfiMsg(SpUtils.getBookReturnAFI(),listBean.getItemRFID()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Set for every book, whether or not AFI writing is on.
                            listBean.setBorrowFinish(true);
                        }
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }).start();
                } else {
                    getView().onError(booksBean.getMsg());
                    EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));
                }
                // Cleared before the background thread finishes, so a new request can start while
                // AFI writes are still being posted.
                isSelect = false;
            }

            @Override
            public void onError(String msg) {
                // The view gets a fixed message whatever msg says.
                getView().onError("数据获取失败,请重试");
                isSelect = false;
                EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));
            }
        });
    }
}
