/*
 * Looks up scanned RFIDs and sends the batch return for BatchReturnFragment. bookMap remembers
 * every RFID already requested, so repeated reader batches only look up new tags. Entries leave
 * the map through removeBook, through forgetBooks after a failed server lookup, or through a full
 * clear after a successful return. A lookup goes to the local LitePal Books table when the work
 * model is 2 and net book data sync is on, and to the server otherwise. Either way, every RFID
 * without a match gets a "未转换" placeholder row before the list reaches loadBookByRfid.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.batchreturn;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.database.Books;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;


import org.litepal.LitePal;

public class BatchReturnPresenter extends BasePresenterImpl<BatchReturnContract.View> implements BatchReturnContract.Presenter {

    /**
     * Keyed by RFID in insertion order. The values are only beans built from the RFID; the map
     * serves as the set of tags already requested or shown.
     */
    public LinkedHashMap<String, BooksBean.DataBean.ListBean> bookMap = new LinkedHashMap<>();

    @Override
    public void GetBooksByRFID(String[] books) {
        StringBuilder codeStr = new StringBuilder();
        // RFIDs are collected only in auto-scan mode; otherwise codeStr stays empty and the method
        // returns below without a lookup.
        if (SpUtils.isAutoScanBook()) {
            if (books.length == 0) return;
            for (String book : books) {
                if (!bookMap.containsKey(book)) {
                    codeStr.append(book);
                    codeStr.append("|");
                    // The tag is marked before its lookup finishes, so a tag read again while its
                    // request is running is not sent twice. Example: books {A, B} with A already
                    // known gives codeStr "B|".
                    bookMap.put(book, new BooksBean.DataBean.ListBean(book));
                }
            }
        }

        // Nothing in this batch is new, so there is no lookup and no view call.
        if (TextUtils.isEmpty(codeStr.toString())) return;

        if (SpUtils.getDjjWorkModel() == 2 && SpUtils.isNetBookDataSync()) {   //同步服务器图书

            // String.split drops the trailing empty piece, so "A|B|" gives [A, B].
            String[] split = codeStr.toString().split("[|]");
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : split) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append("?");
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append("?");
                }
            }
            // first element is the where clause, the rest are the bound RFIDs
            String[] conditions = new String[split.length + 1];
            // Example: for [A, B] the array becomes ["ItemRFID in(?,?)", "A", "B"], with one
            // placeholder per RFID.
            conditions[0] = String.format("ItemRFID in(%s)", stringBuilder.toString());
            System.arraycopy(split, 0, conditions, 1, split.length);
            List<BooksBean.DataBean.ListBean> list = new ArrayList<>();
            List<Books> databaseBooks = LitePal.where(conditions).find(Books.class);

            // Matched rows are copied into view beans and come first, in query order, before any
            // placeholders.
            for (Books databaseBook : databaseBooks) {
                BooksBean.DataBean.ListBean book = new BooksBean.DataBean.ListBean();
                book.setItemBarcode(databaseBook.getItemBarcode());
                book.setItemRFID(databaseBook.getItemRFID());
                book.setItemName(databaseBook.getItemName());
                book.setItemCircState(databaseBook.getItemCircState());
                book.setItemLocationNum(databaseBook.getItemLocationNum());
                list.add(book);
            }

            String wzh = ServiceTxtUtil.getEnText("未转换");
            // Each RFID with no database row becomes a placeholder. Its barcode and RFID are the
            // tag itself, its name is "未转换", its state is 1 and its location is "--"; the fragment
            // uses these to colour the row red and to refuse an all-placeholder return.
            for (String s : split) {
                boolean such = false;
                for (Books databaseBook : databaseBooks) {
                    if (s.equals(databaseBook.getItemRFID()))
                        such = true;
                }
                if (!such) {
                    BooksBean.DataBean.ListBean book = new BooksBean.DataBean.ListBean();
                    book.setItemBarcode(s);
                    book.setItemRFID(s);
                    book.setItemName(wzh);
                    book.setItemCircState(1);
                    book.setItemLocationNum("--");
                    list.add(book);
                }
            }
            getView().loadBookByRfid(list);

        } else {

            // The trailing "|" is cut off, so codeStr "A|B|" is sent as "A|B".
            OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getitemscollectionlist")
                    .params("RFID", codeStr.toString().substring(0, codeStr.length() - 1))
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<>())
                    .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                    .compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onStart(Disposable d) {
                            getView().onStart(d);
                        }

                        @Override
                        public void onSuccess(String response) {
                            BooksBean booksBean = new MyGson().fromJson(response, BooksBean.class);
                            if (booksBean.isIserror()) {
                                // This batch's RFIDs are released from bookMap, so the next read
                                // of those tags retries the lookup.
                                forgetBooks(codeStr.toString());
                                getView().onError(booksBean.getErrormsg());
                            } else {
                                // The server list is extended in place with placeholders for the
                                // RFIDs it did not return, using the same rules as the local
                                // branch.
                                List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                                String wzh = ServiceTxtUtil.getEnText("未转换");
                                String[] split = codeStr.toString().split("[|]");
                                for (String s : split) {
                                    boolean such = false;
                                    for (BooksBean.DataBean.ListBean book : list) {
                                        if (s.equals(book.getItemRFID()))
                                            such = true;
                                    }

                                    if (!such) {
                                        BooksBean.DataBean.ListBean book = new BooksBean.DataBean.ListBean();
                                        book.setItemBarcode(s);
                                        book.setItemRFID(s);
                                        book.setItemName(wzh);
                                        book.setItemCircState(1);
                                        book.setItemLocationNum("--");
                                        list.add(book);
                                    }
                                }
                                getView().loadBookByRfid(list);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // A transport or check failure also releases the batch for retry, but
                            // shows a fixed message instead of the server's.
                            forgetBooks(codeStr.toString());
                            getView().onError("数据获取失败,请重试");
                        }

                    });
        }
    }

    @Override
    public void removeBook(String rfid) {
        bookMap.remove(rfid);
    }

    /**
     * codes is in the "A|B|" form built in GetBooksByRFID.
     */
    private void forgetBooks(String codes) {
        for (String s : codes.split("[|]")) {
            bookMap.remove(s);
        }
    }


    /**
     * Sends every listed RFID, placeholders included, as one return request; the view hears back
     * only through retrunBooks or onError.
     */
    public void mutilCircBook(List<BooksBean.DataBean.ListBean> booklist) {
        StringBuilder codes = new StringBuilder();
        for (BooksBean.DataBean.ListBean listBean : booklist) {
            codes.append(listBean.getItemRFID());
            codes.append("|");
        }
        JSONObject params = new JSONObject();
        JSONArray array = new JSONArray();
        // Example: booklist RFIDs A and B give codes "A|B|", which splits to ["A","B"], so the
        // body is {"itemRFIDs":["A","B"],"deviceCode":...}.
        array.addAll(Arrays.asList(codes.toString().split("[|]")));
        params.put("itemRFIDs", array);
        params.put("deviceCode", SpUtils.getAndroidDeviceId());

        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/return")
                .upRequestBody(CommonUtil.getRequestBody(params))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        BooksBean booksBean = new MyGson().fromJson(response, BooksBean.class);
                        // On a server-reported error, bookMap keeps its entries.
                        if (booksBean.isIserror()) {
                            getView().onError(booksBean.getErrormsg());

                        } else {
                            // All tags are released after a successful return, so books placed in
                            // the next session are looked up again even if they were scanned
                            // before.
                            bookMap.clear();
                            getView().retrunBooks(booksBean.getData().getList());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        getView().onError("数据获取失败,请重试");
                    }

                });
    }

}
