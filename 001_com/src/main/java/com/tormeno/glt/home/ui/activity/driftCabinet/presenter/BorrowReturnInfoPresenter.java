/*
 * Sends borrow and return requests for items and looks up scanned RFID tags against the
 * collection, reporting each outcome to the attached view. Borrow and return take a pipe-separated
 * string, turn it into a JSON array and POST it. Both report through the same view callback,
 * tagged 4 for borrow and 5 for return. The RFID lookup keeps borrowMap across calls so each tag
 * UID is sent at most once, and uses isSelect so a new lookup cannot start while one is pending. A
 * failed request shows a generic retry message, while a body flagged iserror shows the server's
 * own message.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.driftCabinet.contract.BorrowReturnInfoContract;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.readerScanManager.Antenna;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class BorrowReturnInfoPresenter extends BasePresenterImpl<BorrowReturnInfoContract.View> implements BorrowReturnInfoContract.Presenter {

    /**
     * Maps each tag UID that getBooksByRFID has sent to a flag. The flag is false while that UID's
     * request is pending and true once a response body has been handled. Keys are never removed
     * here, so a UID seen once is skipped by every later lookup.
     */
    public Map<String, Boolean> borrowMap = new HashMap<>();
    /**
     * Public, and cleared to an empty string whenever the RFID lookup fails; nothing else in this
     * class reads or sets it.
     */
    public String oldNumber;
    /**
     * True while an RFID lookup is in flight. getBooksByRFID returns at once while it is set, and
     * both response paths clear it.
     */
    private boolean isSelect = false;

    //借书
    @Override
    public void borrow(String UserBarCode, String books) {
        // An empty selection skips the network and reports an empty list under code 4, so the view
        // still gets its result callback.
        if (TextUtils.isEmpty(books)) {
            getView().getMutilCircBookResult(4, new ArrayList<BooksBean.DataBean.ListBean>());
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // The regex [|] matches a literal pipe, so "A|B" yields two barcodes. A bare "|" would
        // match the empty string and split between every character.
        jsonArray.addAll(Arrays.asList(books.split("[|]")));

        jsonObject.put("userBarCode", UserBarCode);
        jsonObject.put("itembarcodes", jsonArray);
        jsonObject.put("deviceCode", SpUtils.getAndroidDeviceId());
        jsonObject.put("checkMaxBorrowNum", Boolean.valueOf(false));
        RequestBody request = CommonUtil.getRequestBody(jsonObject);

        PostRequest<String> borrowRequest = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()
                + "micro/dc/open/cloud/itemscollection/borrow")
                .upRequestBody(request)
                .converter(new StringConvert());            //设置数据解析器

        borrowRequest.adapt(new ObservableResponse<String>())           //创建 RxAdapter
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String t) {
                        final BooksBean booksBean = new MyGson().fromJson(t, BooksBean.class);
                        // A body that passed the service check may still carry iserror; in that
                        // case the server's errormsg is shown instead of the list.
                        if (!booksBean.isIserror()) {
                            List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                            // Code 4 marks this list as a borrow result; returnBook uses code 5
                            // for the same callback.
                            getView().getMutilCircBookResult(4, list);
                        } else {
                            getView().onError(booksBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    //还书
    @Override
    public void returnBook(String books) {
        // Mirrors borrow: empty input reports an empty list under code 5 without sending a
        // request.
        if (TextUtils.isEmpty(books)) {
            getView().getMutilCircBookResult(5, new ArrayList<BooksBean.DataBean.ListBean>());
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.addAll(Arrays.asList(books.split("[|]")));

        // Items are sent as RFID values and no userBarCode is included, unlike borrow, which sends
        // itembarcodes together with the reader's barcode.
        jsonObject.put("itemRFIDs", jsonArray);
        jsonObject.put("deviceCode", SpUtils.getAndroidDeviceId());
        RequestBody request = CommonUtil.getRequestBody(jsonObject);

        PostRequest<String> returnRequest = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL()
                + "micro/dc/open/cloud/itemscollection/return")
                .upRequestBody(request)
                .converter(new StringConvert());            //设置数据解析器
        returnRequest.adapt(new ObservableResponse<String>())           //创建 RxAdapter
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())  //切换线程
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String t) {
                        final BooksBean booksBean = new MyGson().fromJson(t, BooksBean.class);
                        if (!booksBean.isIserror()) {
                            List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                            getView().getMutilCircBookResult(5, list);
                        } else {
                            getView().onError(booksBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        getView().onError("数据获取失败,请重试");
                    }
                });

    }

    ///查询RFID是否为复本和未知
    @Override
    public void getBooksByRFID(List<Antenna> books) {
        // While a lookup is pending the whole scan is dropped before any UID is recorded. Its new
        // tags therefore stay unseen and are sent by the next call after isSelect clears.
        if (isSelect) return;
        StringBuilder sb = new StringBuilder();
        final List<String> queried = new ArrayList<>();
        for (Antenna antenna : books) {
            // Only UIDs never seen before are sent. Each one is recorded as pending (false), kept
            // in queried for matching against the response, and appended with a trailing pipe.
            if (!borrowMap.containsKey(antenna.getUidStr())) {
                borrowMap.put(antenna.getUidStr(), false);
                queried.add(antenna.getUidStr());
                sb.append(antenna.getUidStr());
                sb.append("|");
            }
        }
        //判断当前如果没有数据不发请求
        if (TextUtils.isEmpty(sb.toString())) return;
        // Set only after confirming there is something to send, so a scan made up entirely of
        // known tags does not block later calls.
        isSelect = true;
        GetRequest<String> RFIDRequest = OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL()
                + "micro/dc/open/cloud/itemscollection/getitemscollectionlist")
                .params("RFID", sb.toString().substring(0, sb.length() - 1))
                .converter(new StringConvert());            //设置数据解析器

        RFIDRequest.adapt(new ObservableResponse<String>())           //创建 RxAdapter
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.switchSchedulers())  //切换线程
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String t) {
                        BooksBean booksBean = new MyGson().fromJson(t, BooksBean.class);
                        if (!booksBean.isIserror()) {
                            List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                            Map<String, String> isLisi = new HashMap<>();
                            // Indexes the returned items by RFID so each scanned UID can be
                            // checked for a match with a single map lookup.
                            for (BooksBean.DataBean.ListBean book : list) {
                                isLisi.put(book.getItemRFID(), book.getItemRFID());
                            }
                            Map<String, String> notLisi = new HashMap<>();
                            // Walks the whole scan, but only UIDs sent in this request are
                            // considered, so notLisi holds only tags that were part of it.
                            for (Antenna antenna : books) {
                                if (queried.contains(antenna.getUidStr()) && !isLisi.containsKey(antenna.getUidStr())) {
                                    BooksBean.DataBean.ListBean data = new BooksBean.DataBean.ListBean();
                                    data.setItemType("未知");
                                    data.setItemBarcode(antenna.getUidStr());
                                    // A queried UID with no matching item is reported to the view
                                    // as unknown, using the UID itself as both key and value.
                                    notLisi.put(antenna.getUidStr(), antenna.getUidStr());
                                }
                            }
                            // The view gets the matched items together with the queried UIDs the
                            // server did not return.
                            getView().loadBookByRFID(list, notLisi);
                        } else {
                            // A server-flagged error resets oldNumber and shows the server's
                            // message; the tags are still marked as handled below.
                            oldNumber = "";
                            getView().onError(booksBean.getErrormsg());
                        }
                        //将本次查询过的标签标记为已查询
                        for (final String str : borrowMap.keySet()) {
                            // Flips every pending entry to true and leaves entries that are
                            // already true unchanged.
                            if (!borrowMap.get(str).booleanValue()) {
                                borrowMap.put(str, true);
                            }
                        }
                        // Cleared last, so another lookup can start only after the map has been
                        // updated.
                        isSelect = false;
                    }

                    @Override
                    public void onError(String error) {
                        // On a transport or check failure oldNumber is reset and isSelect is
                        // cleared, so a later scan can start a new lookup. The map entries added
                        // for this request are left untouched here.
                        oldNumber = "";
                        getView().onError("数据获取失败,请重试");
                        isSelect = false;
                    }
                });
    }

}
