/*
 * Resolves RFID tag reads to library items and submits collections and shelvings to the server.
 * getBooksByRFID filters each read against bookMap, sends only new tags in one request, and
 * reports matched items plus placeholders for unmatched tags; on failure it removes that request's
 * tags from bookMap again. isSelect lets only one lookup run at a time. Collecting and Homing post
 * the RFIDs of the listed items with the device ID, show the view's dialog while the request runs,
 * and report an empty message on success.
 */
package com.tormeno.glt.home.ui.activity.bookcollecting;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookCollectingPresenter extends BasePresenterImpl<BookCollectingContract.View> implements BookCollectingContract.Presenter {

    /**
     * RFIDs already accepted, used as a set; shared with the activity, which removes entries when
     * rows are deleted and clears it after a successful submission.
     */
    public Map<String, String> bookMap = new HashMap<>();

    /**
     * True while a lookup request is in flight.
     */
    private boolean isSelect = false;

    @Override
    public void getBooksByRFID(String[] books) {
        // Reads arriving while a lookup runs are dropped before touching bookMap, so their tags
        // can still be accepted from a later read.
        if (isSelect) {
            return;
        }
        StringBuilder codes = new StringBuilder();
        List<String> rfids = new ArrayList<>();
        for (String book : books) {
            String newBook = book;

            // When the read state is 5, a tag not already starting with the default prefix has its
            // first two characters replaced by it, e.g. prefix "AB" turns "XY123" into "AB123".
            if (SpUtils.getReadBookState() == 5 &&
                    !book.startsWith(SpUtils.getRFID2881Default())) {
                newBook = SpUtils.getRFID2881Default() + book.substring(2);
            }
            // Tags enter bookMap as soon as they are queued, so a duplicate in the same read or a
            // later one is skipped even before the server answers.
            if (!bookMap.containsKey(newBook)) {
                bookMap.put(newBook,newBook);
                codes.append(newBook);
                codes.append("|");
                rfids.add(newBook);
            }

        }
        // Every tag was a duplicate, so there is nothing to look up and isSelect stays false.
        if (TextUtils.isEmpty(codes.toString())) {
            return;
        }
        isSelect = true;
        // Tags are joined with "|" and the trailing separator is cut, e.g. A and B give "A|B|" and
        // then "A|B".
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getitemscollectionlist")
                .params("RFID", codes.toString().substring(0, codes.length() - 1))
                .converter(new StringConvert()).adapt(new ObservableResponse<>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> stringResponse) {
                        return CheckServiceMessageUtil.check(stringResponse);
                    }
                }).compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(String response) {

                        BooksBean booksBean = new MyGson().fromJson(response, BooksBean.class);

                        // On a server-reported error this request's tags leave bookMap so they can
                        // be read again; the null list tells the view to add nothing.
                        if (booksBean.isIserror()) {
                            for (String rfid : rfids) {
                                bookMap.remove(rfid);
                            }
                            getView().getBooksByRFID(booksBean.getErrormsg(), null);
                        } else {
                            List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();

                            // Set of RFIDs the server returned, used to find read tags that have
                            // no item.
                            Map<String,String> rfidMap = new HashMap<>();
                            for (BooksBean.DataBean.ListBean listBean : list) {
                                rfidMap.put(listBean.getItemRFID(),listBean.getItemRFID());
                            }

                            // RFIDs the server returned no item for are shown as placeholder entries
                            List<BooksBean.DataBean.ListBean> listNoData = new ArrayList<>();
                            for (String book : rfids) {
                                if (SpUtils.getReadBookState() == 5) {
                                    book = SpUtils.getRFID2881Default() + book.substring(2);
                                }
                                if (!rfidMap.containsKey(book)) {
                                    // Placeholder rows use the tag as barcode, type "未知" and no
                                    // item ID, so the activity highlights them and blocks
                                    // submission until they are removed.
                                    BooksBean.DataBean.ListBean nullData = new BooksBean.DataBean.ListBean();
                                    nullData.setItemName("未转换：" + book);
                                    nullData.setItemType("未知");
                                    nullData.setItemBarcode(book);
                                    listNoData.add(nullData);
                                }
                            }
                            list.addAll(listNoData);


                            // The message counts placeholders, e.g. 2 unmatched tags give
                            // "2本图书未转换"; an empty message lets the view skip the toast.
                            getView().getBooksByRFID(listNoData.size() > 0 ? listNoData.size() + "本图书未转换" : "", list);
                        }
                        // Cleared only after the view has the result, so the next read can start a
                        // new lookup.
                        isSelect = false;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Same rollback as a server-reported error, so the tags can be retried.
                        for (String rfid : rfids) {
                            bookMap.remove(rfid);
                        }
                        getView().getBooksByRFID(errorMsg, null);
                        isSelect = false;
                    }
                });


    }

    @Override
    public void Collecting(List<BooksBean.DataBean.ListBean> listBeans, String UserBarCode) {
        // Body carries the RFID of every listed row, this device's ID and the borrowing user's
        // barcode.
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (BooksBean.DataBean.ListBean bean : listBeans) {
            array.add(bean.getItemRFID());
        }
        jsonObject.put("ItemRfidList", array);
        jsonObject.put("DeviceCode", SpUtils.getAndroidDeviceId());
        jsonObject.put("UserBarCode", UserBarCode);

        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "/micro/mobile/ClassBook/Collecting")
                .converter(new StringConvert()).upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<>())
                .map((Function<Response, BaseBean>) stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The disposable joins the view's disposables, and the dialog shown here
                        // is dismissed in both the success and the error path.
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean response) {
                        getView().getCustomDialog().dismiss();
                        // Success reports an empty message, which the view reads as done; failure
                        // passes the server message on.
                        if (!response.isSuccess()) {
                            getView().Collecting(response.getMsg());
                        } else {
                            getView().Collecting("");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().Collecting(errorMsg);
                    }
                });
    }

    @Override
    public void Homing(List<BooksBean.DataBean.ListBean> listBeans) {
        // Same request shape as Collecting but without a user barcode, sent to the shelving
        // endpoint.
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (BooksBean.DataBean.ListBean bean : listBeans) {
            array.add(bean.getItemRFID());
        }
        jsonObject.put("ItemRfidList", array);
        jsonObject.put("DeviceCode", SpUtils.getAndroidDeviceId());

        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "/micro/mobile/ClassBook/Homing")
                .converter(new StringConvert()).upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<>())
                .map((Function<Response, BaseBean>) stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().getDisposables().add(disposable);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(BaseBean response) {
                        getView().getCustomDialog().dismiss();
                        if (!response.isSuccess()) {
                            getView().Homing(response.getMsg());
                        } else {
                            getView().Homing("");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().Homing(errorMsg);
                    }
                });

    }
}
