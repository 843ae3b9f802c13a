/*
 * Runs the borrowing flow for a self-service book screen: it resolves RFID reads or scanned
 * barcodes into book records, identifies the patron, checks overdue items and per-type quotas, and
 * submits the borrow. Each RFID read goes through GetBooksByRFID, which filters out codes it has
 * already seen using oldNumber and borrowMap and asks the server only for new codes. Unknown codes
 * come back as placeholder rows. A patron lookup (getCardInfo, getUserInfoByBarCode or readFace)
 * first stores the book codes, and its callback then drives checkLimitBorrow and
 * GetUserTypesRight, which hand userInfo and typeCount to the view. mutilCircBook then posts the
 * borrow, pauses RFID reading with a sticky event, writes AFI values on a worker thread and
 * returns the result through handler, which resumes reading. A patron lookup must finish before
 * checkLimitBorrow and mutilCircBook, because both read userInfo and books.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookborrow;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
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
import com.tormeno.glt.home.model.GetUsetInfoModel;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.mvp.OnLoadDataListener;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.login.UserYqBookBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


import org.greenrobot.eventbus.EventBus;

/**
 * State kept between calls: userInfo and typeCount from the patron lookup, books from the last
 * lookup call, and the RFID filter fields oldNumber, borrowMap and isSelect.
 */
public class BookBorrowPresenter extends BasePresenterImpl<BookBorrowContract.View> implements BookBorrowContract.Presenter {
    /**
     * A value of false means the code is part of the request now running; true means an earlier
     * request already covered it. Codes present in either state are never requested again until
     * the map is cleared; a failed request drops its own codes.
     */
    public Map<String, Boolean> borrowMap = new HashMap<>();//防止rfid重复读取
    /**
     * Codes joined with '|', saved by each patron lookup method and later split and submitted by
     * mutilCircBook.
     */
    private String books;
    /**
     * True while an RFID lookup is in flight. Both callbacks of that request reset it, and reads
     * that arrive meanwhile are dropped, not queued.
     */
    private boolean isSelect = false;//防止接口反复请求
    /**
     * Null until the user-info model callback runs. checkLimitBorrow dereferences it, so it must
     * not run before a lookup completes.
     */
    private UserInfoBean.DataBean userInfo;
    /**
     * Cleared and refilled on each rights response. The same list object is passed to the view by
     * both getUserInfo and MutilCircBook.
     */
    private List<UserBookTypeBean.DataBean.ListBean> typeCount = new ArrayList<>();
    private List<BooksBean.DataBean.ListBean> successBooks = new ArrayList<>();
    /**
     * Set to "" on every failure path and on an empty read, so the next read is looked up even if
     * it matches the previous one.
     */
    public String oldNumber;//上次读取的RFID拼接串
    /**
     * Filled only in read state 5. It maps a code without its first two characters to the code as
     * read, so AFI writes target the tag's own code.
     */
    public Map<String, String> booksMap = new HashMap<>();

    /**
     * Style 1 selects the adult resource set; any other style value selects the child set.
     */
    public int getItemRes() {
        return SpUtils.getStyle() == 1 ? R.layout.item_book_borrow : R.layout.child_item_book_borrow;
    }

    /**
     * Only the checked icon follows the style; the unchecked drawable is the same for both.
     */
    public int getCheckRes(boolean check) {
        if (check) {
            return SpUtils.getStyle() == 1 ? R.mipmap.icon_check_on : R.mipmap.child_icon_check_on;
        } else {
            return R.drawable.yuan_959_kuang;
        }
    }

    public int getTsBgImgRes() {
        return SpUtils.getStyle() == 1 ? R.drawable.bg_item_book_tushu : R.drawable.child_bg_item_book_tushu;
    }

    public int getQkBgImgRes() {
        return SpUtils.getStyle() == 1 ? R.drawable.bg_item_book_qikan : R.drawable.child_bg_item_book_qikan;
    }

    /**
     * 获取用户类型权限设置
     */
    @Override
    public void GetUserTypesRight(String UserBarCode) {
        // The barcode is appended directly into the query string. After the response passes
        // CheckServiceMessageUtil.check, a successful body replaces typeCount and reports it to
        // the view together with the cached userInfo.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/user/getusertypesright" + "?userbarcode=" + UserBarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String data) {
                        UserBookTypeBean userBookTypeBean = new MyGson().fromJson(data, UserBookTypeBean.class);
                        // A server error flag shows the server's own message. Transport failures
                        // reach onError below and show a generic retry text instead.
                        if (userBookTypeBean.isIserror()) {
                            getView().onError(userBookTypeBean.getErrormsg());
                        } else {
                            //允许借阅的数量
                            typeCount.clear();
                            typeCount.addAll(userBookTypeBean.getData().getList());
                            getView().getUserInfo(userInfo, typeCount);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * 根据选择RFID获取书籍信息
     */
    public void GetBooksByRFID(String[] codes) {
        // A dropped read does not update oldNumber, so the same set read again after the request
        // ends still passes the check below.
        if (isSelect) {
            return;
        }
        // Auto-scan compares the whole read with the previous one. For example, "A|B|" followed by
        // a read of B then A is treated as equal and ignored. A different set clears borrowMap, so
        // every code in it is looked up again. Without auto-scan, borrowMap persists and only
        // codes not seen before are requested.
        if (SpUtils.isAutoScanBook()) {
            if (codes.length == 0) {
                oldNumber = "";
                getView().noBooks();
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (String s : codes) {
                builder.append(s).append("|");
            }
            MyLogger.jLog().e("新code:" + builder.toString());
            MyLogger.jLog().e("旧code:" + oldNumber);

            if (isEquals(builder.toString(), oldNumber)) {
                return;
            } else {
                borrowMap.clear();
                oldNumber = builder.toString();
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String code : codes) {
            String mCode = code;
            // In read state 5, a code that does not start with the configured prefix has its first
            // two characters replaced by it: with prefix P, "xx1234" becomes "P1234". Each code
            // must be at least two characters long, or substring throws.
            if (SpUtils.getReadBookState() == 5) {//2881RFID转2500
                if (!code.startsWith(SpUtils.getRFID2881Default())) {
                    mCode = SpUtils.getRFID2881Default() + code.substring(2);
                }
            }
            // Repeats within the same read, and codes already in the map, are skipped. New codes
            // enter as false, meaning pending for this request.
            if (!borrowMap.containsKey(mCode)) {
                borrowMap.put(mCode, false);
                builder.append(mCode).append("|");
            }
        }
        // If nothing is new, no request is sent and isSelect stays false.
        if (TextUtils.isEmpty(builder.toString())) return;
        isSelect = true;
        // The trailing separator is cut before sending, so "A|B|" goes out as "A|B".
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getitemscollectionlist")
                .params("RFID", builder.toString().substring(0, builder.length() - 1))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String data) {
                        BooksBean booksBean = new MyGson().fromJson(data, BooksBean.class);
                        if (booksBean.isIserror()) {
                            // A server error undoes this request's filtering: clearing oldNumber
                            // lets the same read pass again, and forgetPending removes its pending
                            // codes.
                            oldNumber = "";
                            forgetPending();
                            getView().onError(booksBean.getErrormsg());
                        } else {
                            List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                            //将list存为Map
                            Map<String, String> map = new HashMap<>();
                            for (BooksBean.DataBean.ListBean bean : list) {
                                map.put(bean.getItemRFID(), bean.getItemRFID());
                            }
                            //设置没有转换成功的RFID
                            List<BooksBean.DataBean.ListBean> listNoData = new ArrayList<>();
                            // This runs over all codes from the read, skipping those an earlier
                            // request already covered. Any
                            // code the server returned no record for becomes a placeholder row
                            // named "未转换：" plus the code, so it still appears in the list.
                            for (String rfid : codes) {
                                // Repeats the state-5 prefix conversion so read codes compare
                                // against the same form that was sent.
                                String code = rfid;
                                if (SpUtils.getReadBookState() == 5 && !rfid.startsWith(SpUtils.getRFID2881Default())) {
                                    code = SpUtils.getRFID2881Default() + rfid.substring(2);
                                }
                                if (!map.containsKey(code) && !Boolean.TRUE.equals(borrowMap.get(code))) {
                                    BooksBean.DataBean.ListBean listBean = new BooksBean.DataBean.ListBean();
                                    listBean.setItemName("未转换：" + code);
                                    listBean.setItemType("未知");
                                    listBean.setItemBarcode(code);
                                    listNoData.add(listBean);
                                }
                            }
                            // Placeholder rows are appended after the real records. The count is
                            // reported as an error, but the combined list is still loaded.
                            list.addAll(listNoData);
                            if (listNoData.size() > 0) {
                                getView().onError(listNoData.size() + "本图书未转换");
                            }
                            getView().loadBookByRfid(list);
                        }
                        //将本次请求的RFID标记为已处理
                        for (String key : borrowMap.keySet()) {
                            if (!borrowMap.get(key)) {
                                borrowMap.put(key, true);
                            }
                        }
                        // Released only after the map update, so a following read sees this
                        // request's codes as covered.
                        isSelect = false;
                    }

                    @Override
                    public void onError(String msg) {
                        // A transport failure is handled like a server error and also releases
                        // isSelect.
                        oldNumber = "";
                        forgetPending();
                        getView().onError("数据获取失败,请重试");
                        isSelect = false;
                    }
                });
    }

    /**
     * Drops the codes of the failed request from borrowMap, so their next read is looked up again.
     */
    private void forgetPending() {
        // Entries are removed through the iterator; removing from the map inside a for-each over
        // keySet would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, Boolean>> it = borrowMap.entrySet().iterator();
        while (it.hasNext()) {
            if (!it.next().getValue()) {
                it.remove();
            }
        }
    }

    @Override
    public void getBooksByBarCode(String BarCode) {
        // Uses the same endpoint with a BarCode parameter. It does not touch borrowMap or
        // isSelect, and an empty result is reported as "not recognised" rather than loaded.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getitemscollectionlist")
                .params("BarCode", BarCode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String data) {
                        BooksBean booksBean = new MyGson().fromJson(data, BooksBean.class);
                        if (booksBean.isIserror()) {
                            // Clearing oldNumber here also lets the next RFID read be requested
                            // even if it matches the last one.
                            oldNumber = "";
                            getView().onError(booksBean.getErrormsg());
                        } else {
                            List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                            if (list.size() == 0) {
                                oldNumber = "";
                                getView().onError("未识别到书籍");
                                return;
                            }

                            getView().loadBookByBarCode(list);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        oldNumber = "";
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Submits the codes saved by the last patron lookup; a null or empty string stops with a
     * message before any request is sent.
     */
    public void mutilCircBook(String UserBarCode) {
        if (TextUtils.isEmpty(books)) {
            getView().onError("未检测到" + SpUtils.getBookName());
            return;
        }
        // '|' is wrapped in a character class because on its own it means alternation in a regex.
        // split drops trailing empty strings, so "A|B|" gives [A, B].
        String[] itembarcodes = books.split("[|]");

        for (String s : itembarcodes) {//保存原始值
            // Each code must be at least two characters long. A later code with the same suffix
            // overwrites an earlier one.
            if (SpUtils.getReadBookState() == 5) {
                booksMap.put(s.substring(2), s);
            }
        }
        // Request body: userBarCode, the item codes as a JSON array, and the device id.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.addAll(Arrays.asList(itembarcodes));
        jsonObject.put("userBarCode", UserBarCode);
        jsonObject.put("itembarcodes", jsonArray);
        jsonObject.put("deviceCode", SpUtils.getAndroidDeviceId());

        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/borrow")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The sticky pause is posted as soon as the request starts. Each outcome
                        // resumes reading: a server error below, onError, or handler after the AFI
                        // writes.
                        EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(true));//读取rfid暂停读取修改中
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String data) {
                        BooksBean booksBean = new MyGson().fromJson(data, BooksBean.class);
                        if (booksBean.isIserror()) {
                            oldNumber = "";
                            // The error code is appended after a '*' so it shows alongside the
                            // message.
                            getView().onError(booksBean.getErrormsg() + "*" + booksBean.getErrorcode());
                            EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));//读取rfid恢复读取
                        } else {
                            //写入标签,在子线程执行
                            new Thread(() -> {
                                List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                                for (BooksBean.DataBean.ListBean bean : list) {
                                    // When AFI writing is off or the item has no RFID, the book is
                                    // only marked finished.
                                    if (SpUtils.isWriteAfi() && !TextUtils.isEmpty(bean.getItemRFID())) {
                                        try {
                                            // In state 5, a tag is written only if its suffix
                                            // matches a submitted code, and the code sent is the
                                            // original one stored in booksMap.
                                            if (SpUtils.getReadBookState() == 5) {//2881RFID转2500
                                                String key = bean.getItemRFID().substring(2);
                                                if (booksMap.containsKey(key)) {
                                                    Thread.sleep(200);
                                                    EventBus.getDefault().post(new ReaderSetAfiMsg(SpUtils.getBookBorrowAFI(), booksMap.get(key)));
                                                }
                                            } else {
                                                Thread.sleep(200);
                                                EventBus.getDefault().post(new ReaderSetAfiMsg(SpUtils.getBookBorrowAFI(), bean.getItemRFID()));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    bean.setBorrowFinish(true);//所有的均单独设置完成
                                }

                                // The list goes back through handler, so the view update and the
                                // resume event run on the looper thread that created the
                                // presenter, not on the worker.
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            }).start();
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));//读取rfid恢复读取
                        oldNumber = "";
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * 多图书借阅,刷新UI
     */
    public Handler handler = new Handler(message -> {
        // 0 is the only message type sent, by mutilCircBook's worker thread.
        if (message.what == 0) {
            successBooks.clear();
            successBooks.addAll((List<BooksBean.DataBean.ListBean>) message.obj);
            getView().MutilCircBook(userInfo, typeCount, successBooks);
            EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));//读取rfid恢复读取
        }
        // Returning true marks every message as handled.
        return true;
    });

    /**
     * 合并RFID与扫码图书,按条码去重
     */
    public List<BooksBean.DataBean.ListBean> getRfidAndScanListBeans(List<BooksBean.DataBean.ListBean> rfidList, List<BooksBean.DataBean.ListBean> scanList) {
        // Entries are keyed by ItemBarcode, and scan entries go in after RFID ones, so a scan wins
        // a clash. For example, RFID [A, B] and scan [B] give A from RFID and B from the scan. The
        // result follows HashMap order, not input order.
        Map<String, BooksBean.DataBean.ListBean> map = new HashMap<>();
        for (BooksBean.DataBean.ListBean listBean : rfidList) {
            map.put(listBean.getItemBarcode(), listBean);
        }
        for (BooksBean.DataBean.ListBean listBean : scanList) {
            // This modifies the caller's scan objects in place.
            listBean.setAfiSuccess(true);//扫码图书直接视为AFI成功
            map.put(listBean.getItemBarcode(), listBean);
        }
        List<BooksBean.DataBean.ListBean> booklist = new ArrayList<>();
        for (Map.Entry<String, BooksBean.DataBean.ListBean> stringListBeanEntry : map.entrySet()) {
            booklist.add(stringListBeanEntry.getValue());
        }
        return booklist;
    }

    /**
     * 判断新扫码结果和旧数据源是否相同
     */
    private boolean isEquals(String newCode, String oldCode) {
        // An empty old string returns false, so the first read after any reset is always looked
        // up.
        if (TextUtils.isEmpty(newCode) || TextUtils.isEmpty(oldCode)) {
            return false;
        }
        // Sets of different total length are treated as different without splitting.
        if (newCode.length() != oldCode.length()) return false;
        if (newCode.equals(oldCode)) return true;

        // Same length, plus every segment found whole in the old string, counts as the same set.
        // This lets "A|B|" and "B|A|" match regardless of read order.
        String[] newcode = newCode.split("[|]");
        boolean isEquals = true;
        for (String s : newcode) {
            // Prefixing '|' makes the first old segment match only whole: for new "B|A|" against
            // old "A|B|", "|A|B|" contains both "|B|" and "|A|".
            boolean contains = ("|" + oldCode).contains("|" + s + "|");
            if (!contains) {
                isEquals = false;
                break;
            }
        }
        return isEquals;
    }

    /**
     * 一、检测用户是否有逾期图书
     * 二、获取用户借阅信息
     */
    public void checkLimitBorrow() {
        // With the limit setting on, any overdue item blocks the borrow; otherwise the rights
        // lookup runs directly. Either path needs userInfo to be set.
        if (SpUtils.isLimitBorrow()) {
            OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getovertimelist")
                    .params("userbarcode", userInfo.getUserBarCode())
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                    .compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onStart(Disposable disposable) {
                            getView().onStart(disposable);
                        }

                        @Override
                        public void onSuccess(String data) {
                            UserYqBookBean userYqBookBean = new MyGson().fromJson(data, UserYqBookBean.class);
                            if (userYqBookBean.isIserror()) {
                                getView().getUserError(userYqBookBean.getErrormsg());
                            } else {
                                if (userYqBookBean.getData().getList().size() > 0) {
                                    getView().getUserError("请先归还逾期" + SpUtils.getBookName());
                                } else {
                                    GetUserTypesRight(userInfo.getUserBarCode());
                                }
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // Unlike the other requests, the raw failure message is passed to
                            // getUserError.
                            getView().getUserError(msg);
                        }
                    });
        } else {
            GetUserTypesRight(userInfo.getUserBarCode());
        }
    }

    /**
     * 获取用户信息
     */
    private GetUsetInfoModel getUsetInfoModel = new GetUsetInfoModel(new OnLoadDataListener<UserInfoBean.DataBean>() {
        // One model instance serves all three lookup methods below, and each result arrives here.
        @Override
        public void onStart(Disposable disposable) {
            getView().onStart(disposable);
        }

        @Override
        public void onComplete(UserInfoBean.DataBean bean) {
            userInfo = bean;
            // With face-account borrowing on, the barcode goes to the view and the limit check is
            // not started here.
            if (SpUtils.isFaceAccountBorrow()) {
                getView().checkUserBarCode(userInfo.getUserBarCode());
            } else {
                checkLimitBorrow();
            }
        }

        @Override
        public void onError(String msg) {
            getView().getUserError(msg);
        }
    });

    /**
     * 根据卡号获取用户信息
     */
    public void getCardInfo(String cardNo, String books) {
        // The books string must be stored before the lookup, because the callback chain that
        // follows leads to mutilCircBook reading it.
        this.books = books;
        getUsetInfoModel.getCardInfo(cardNo);
    }

    /**
     * 根据条形码获取用户信息
     */
    public void getUserInfoByBarCode(String userBarCode, String books) {
        this.books = books;
        getUsetInfoModel.getUserInfoByBarCode(userBarCode);
    }

    /**
     * The face image is passed in as base64 text.
     */
    public void readFace(String base64, String books) {
        this.books = books;
        getUsetInfoModel.readFace(base64);
    }
}
