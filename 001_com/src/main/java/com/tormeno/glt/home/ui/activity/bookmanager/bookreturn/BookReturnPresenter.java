/*
 * Sends book-return requests to the server's return endpoint and passes the parsed book lists to
 * the view, either for one barcode or for a batch of RFID tags. The batch path skips tags already
 * recorded in returnMap and sets isSelect so that later scans are dropped while a request runs. On
 * success, a background thread may post one AFI write per book over EventBus, 200 ms apart, and
 * then hands the list to handler. The handler clears isSelect, records the batch's tags, updates
 * the view and posts a sticky ChangeRfidReadStateMsg(false); the class also loads a user's borrow
 * list and picks item resources by style.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookreturn;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.ChangeRfidReadStateMsg;
import com.tormeno.glt.home.bean.ReaderSetAfiMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.greenrobot.eventbus.EventBus;

public class BookReturnPresenter extends BasePresenterImpl<BookReturnContract.View> implements BookReturnContract.Presenter {

    /**
     * A style value of 1 selects the normal drawable and any other value selects the child_
     * variant; the two methods below follow the same rule.
     */
    public int getTsBgImgRes() {
        return SpUtils.getStyle() == 1 ? R.drawable.bg_item_book_tushu : R.drawable.child_bg_item_book_tushu;
    }

    public int getQkBgImgRes() {
        return SpUtils.getStyle() == 1 ? R.drawable.bg_item_book_qikan : R.drawable.child_bg_item_book_qikan;
    }

    public int getItemRes() {
        return SpUtils.getStyle() == 1 ? R.layout.item_book_return : R.layout.child_item_book_return;
    }

    /**
     * 通过条码获取书籍信息
     *
     * @param bookId     书的条码
     * @param UserBarCode 用户条码
     */
    @Override
    public void getBooksByBarCode(String barCode, String UserBarCode) {
        // Setting the busy flag makes mutilCircBook drop RFID scans while this barcode request
        // runs; both callbacks clear it again.
        isSelect = true;
        JSONObject jsonObject = new JSONObject();
        JSONArray ja = new JSONArray();
        ja.add(barCode);
        jsonObject.put("itemBarCodes", ja);
        jsonObject.put("deviceCode", SpUtils.getAndroidDeviceId());
        // The body is JSON holding a one-element itemBarCodes array plus deviceCode, so one
        // request covers exactly one barcode.
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/return")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                }).compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // A response flagged iserror shows the server's errormsg; otherwise the
                        // returned list goes straight to the view, with no AFI writes and no
                        // returnMap bookkeeping.
                        BooksBean booksBean = new MyGson().fromJson(data, BooksBean.class);
                        if (booksBean.isIserror()) {
                            getView().onError(booksBean.getErrormsg());
                        } else {
                            getView().MutilCircBook(booksBean.getData().getList());
                        }
                        isSelect = false;
                    }

                    @Override
                    public void onError(String msg) {
                        // The failure message is fixed and msg is not shown, so server or network
                        // details never reach the view.
                        getView().onError("数据获取失败,请重试");
                        isSelect = false;
                        EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));
                    }
                });
    }

    /**
     * Keys are normalized tag ids from batches the handler has finished; only containsKey is read,
     * so the stored false values carry no meaning.
     */
    public Map<String, Boolean> returnMap = new HashMap<>();
    /**
     * Filled only in read mode 5; it maps an id with its first two characters removed to the id
     * exactly as scanned, so AFI writes can target the physical tag.
     */
    public Map<String, String> booksMap = new HashMap<>();
    /**
     * The last batch accepted by mutilCircBook, which the handler later copies into returnMap.
     */
    private String[] books;

    // 是否正在请求
    private boolean isSelect = false;
    // 写AFI失败

    private Map<String, String> afiError = new HashMap<>();

    /**
     * 扫描获取书籍信息
     *
     * @param UserBarCode 用户条码
     * @param bookIds     书的RFID
     */
    public void mutilCircBook(String UserBarCode, String[] bookIds) {
        // This is stored after the busy check, so the handler marks the batch that was sent.
        if (isSelect) return;
        this.books = bookIds;
        // Ids are joined as "a|b|"; the trailing separator is harmless because split drops
        // trailing empty strings.
        StringBuilder ids = new StringBuilder();
        for (String id : bookIds) {
            String idStr = id;
            // 自定义
            if (SpUtils.getReadBookState() == 5) {
                booksMap.put(id.substring(2), id);
                if (!id.startsWith(SpUtils.getRFID2881Default())) {
                    idStr = SpUtils.getRFID2881Default() + id.substring(2);
                }
            }
            if (!returnMap.containsKey(idStr)) {
                ids.append(idStr).append("|");
            }
        }
        // When every id is already in returnMap, or the array is empty, no request is sent and
        // isSelect stays false.
        if (TextUtils.isEmpty(ids.toString())) return;
        isSelect = true;
        JSONObject jsonObject = new JSONObject();
        JSONArray ja = new JSONArray();
        ja.addAll(Arrays.asList(ids.toString().split("[|]")));
        jsonObject.put("itemRFIDs", ja);
        jsonObject.put("deviceCode", SpUtils.getAndroidDeviceId());
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/return")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                }).compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The sticky true message marks a request in flight; each exit path
                        // (server error, failure, or the handler) later posts false.
                        EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(true));
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String data) {
                        BooksBean booksBean = new MyGson().fromJson(data, BooksBean.class);
                        if (booksBean.isIserror()) {
                            getView().onError(booksBean.getErrormsg());
                            isSelect = false;
                            EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));
                        } else {
                            // The 200 ms pauses between AFI posts would block the callback thread,
                            // so the loop runs on its own thread and reports back through handler.
                            new Thread(() -> {
                                List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                                for (BooksBean.DataBean.ListBean book : list) {
                                    // 只有在参数开启时才进行写AFI操作
                                    if (SpUtils.isWriteAfi() && !TextUtils.isEmpty(book.getItemRFID())) {
                                        try {
                                            if (SpUtils.getReadBookState() == 5) {
                                                // The server's RFID is trimmed the same way as the
                                                // keys in booksMap, so only books from this mode-5
                                                // scan get an AFI write, addressed to the raw
                                                // scanned id.
                                                String id = book.getItemRFID().substring(2);
                                                if (booksMap.containsKey(id)) {
                                                    Thread.sleep(200);
                                                    EventBus.getDefault().post(new ReaderSetAfiMsg(SpUtils.getBookReturnAFI(), booksMap.get(id)));
                                                }
                                            } else {
                                                Thread.sleep(200);
                                                EventBus.getDefault().post(new ReaderSetAfiMsg(SpUtils.getBookReturnAFI(), book.getItemRFID()));
                                            }
                                        } catch (Exception e) {
                                            // A failure for one book is only printed, and the loop
                                            // continues with the next book.
                                            e.printStackTrace();
                                        }
                                    }
                                    // When retry-return is enabled, every book is shown as
                                    // successful with an empty error whatever the server returned;
                                    // borrowFinish is always set.
                                    if (SpUtils.isCanRetryReturn()) {
                                        book.setSuccess(true);
                                        book.setErrorMessage("");
                                    }
                                    book.setBorrowFinish(true);
                                }
                                // The message is delivered on the thread whose looper handler was
                                // bound to, where the view can be updated.
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            }).start();
                        }
                        // On success the busy flag is cleared by the handler once the AFI writes
                        // finish.
                    }

                    @Override
                    public void onError(String msg) {
                        getView().onError("数据获取失败,请重试");
                        // Clearing the flag here lets the next scan be sent, because a failed
                        // batch is never added to returnMap.
                        isSelect = false;
                        EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));
                    }
                });
    }

    /*是否有写AFI失败的书籍*/
    public boolean needRetryAfi(String[] afis) {
        for (String afi : afis) {
            if (afiError.containsKey(afi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载该用户借阅的书籍信息
     *
     * @param UserBarCode 用户条码
     */
    public void loadUserBook(String UserBarCode) {
        // Requests the first page of up to 100 borrowed items as form parameters; the raw response
        // string goes to onComplete without parsing, and isSelect is not touched.
        String url = SpUtils.getPERSONAL_BASE_URL() + "micro/dc/book/GetMyBorrowList";
        OkGo.<String>post(url)
                .params("Page", 1)
                .params("Rows", 100)
                .params("UserBarCode", UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                }).compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String data) {
                        getView().onComplete(data);
                    }

                    @Override
                    public void onError(String msg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Built without an explicit Looper, this handler binds to the looper of the thread that
     * creates the presenter, so that thread needs one.
     */
    public Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 0:
                // The busy flag clears before the view check, so a detached view does not leave
                // scanning blocked.
                isSelect = false;
                if (books != null) {
                    for (String bookId : books) {
                        // Uses the same mode-5 prefix normalization as mutilCircBook, so a rescan
                        // of these tags matches returnMap and is skipped.
                        String idStr = bookId;
                        if (SpUtils.getReadBookState() == 5 && !bookId.startsWith(SpUtils.getRFID2881Default())) {
                            idStr = SpUtils.getRFID2881Default() + bookId.substring(2);
                        }
                        if (!returnMap.containsKey(idStr))
                            returnMap.put(idStr, false);
                    }
                }
                List<BooksBean.DataBean.ListBean> lists = (List<BooksBean.DataBean.ListBean>) msg.obj;
                // With no view attached, the ids are still recorded, but no list is shown and no
                // sticky false message is posted.
                if (getView() == null) return false;
                getView().MutilCircBook(lists == null ? new ArrayList<>() : lists);
                EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));
                break;
            case 1:
                // msg.obj must be a Boolean, or the unboxing cast throws.
                getView().afiCodeState((boolean) msg.obj);
                break;
        }
        return true;
    });

    /**
     * Pending results are dropped so they are not delivered after stop, and the busy flag resets
     * so the next session can send scans.
     */
    public void onStop() {
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
        isSelect = false;
    }
}
