/*
 * Presenter for a label-conversion screen. It loads library location numbers, looks up books by
 * scanned RFID tags, records label conversions, assigns items to shelf locations and lists past
 * conversions. Each request goes through OkGo as an Rx Observable, is validated by
 * CheckServiceMessageUtil, is switched to the UI thread by Transform, and hands its result or
 * error text to the view. initLocationNums fills three parallel lists that searchLocationNum,
 * screenNumberByRfid and screenNumberByBarCode later read, so those lookups return data only after
 * a successful load. labelConversion chains two requests, runs the second only after the first
 * succeeds, and then posts reader events on the EventBus.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.labelConversionNoBarcode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.bean.LocationBean;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderSetAfiMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;


import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the location-number cache in memory between calls, and every network callback reaches the
 * UI only through getView().
 */
public class LabelConversionPresenter extends BasePresenterImpl<LabelConversionContract.View>
        implements LabelConversionContract.Presenter {

    /**
     * Location number names, index-aligned with locationNumRfids and locationNumBarcodes, so entry
     * i of each list belongs to the same location number.
     */
    private List<String> locationNums;
    /**
     * RFID of each location number, at the same index as its name in locationNums.
     */
    private List<String> locationNumRfids;
    /**
     * Barcode of each location number, at the same index as its name in locationNums.
     */
    private List<String> locationNumBarcodes;

    /**
     * The lists start empty, so searches before initLocationNums finishes show an empty picker and
     * the lookups return "".
     */
    public LabelConversionPresenter() {
        locationNums = new ArrayList<>();
        locationNumRfids = new ArrayList<>();
        locationNumBarcodes = new ArrayList<>();
    }

    /**
     * Fetches every location number for one location, rebuilds the local cache, then shows the
     * first window of the picker.
     */
    public void initLocationNums(String LocationID) {
        // rows is one million with page 1, so the whole set arrives in a single page instead of
        // being paged.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/locationnum/all")
                .params("schoolID", SpUtils.getCode())
                .params("page", 1)
                .params("rows", 1000000)
                .params("locationID", LocationID)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> {
                    // Parsing runs inside map on the worker thread before the scheduler switch, so
                    // an exception thrown here ends the stream with an error instead of reaching
                    // onSuccess.
                    return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), LocationNumBean.class);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<LocationNumBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The subscription goes straight into the view's disposables rather than
                        // through getView().onStart, and the loading dialog stays up until a
                        // callback dismisses it.
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(LocationNumBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        // An errorcode of 0 marks success for this endpoint. Any other value shows
                        // the server's errormsg and leaves the old cache untouched.
                        if (baseBean.getErrorcode() == 0) {
                            // All three lists are cleared together and refilled in one loop so
                            // their indexes stay aligned.
                            locationNums.clear();
                            locationNumRfids.clear();
                            locationNumBarcodes.clear();
                            List<LocationNumBean.DataBean.ListBean> list = baseBean.getData().getList();
                            String itemLocationName;
                            for (LocationNumBean.DataBean.ListBean listBean : list) {
                                itemLocationName = listBean.getLocationNumName();
                                locationNums.add(itemLocationName);
                                locationNumRfids.add(listBean.getLocationNumRFID());
                                locationNumBarcodes.add(listBean.getLocationNumBarcode());
                            }
                            // An empty match refreshes the picker: every string contains "", so
                            // unless a name equals it exactly, the first eight names are shown, or
                            // the whole list when there are eight or fewer.
                            searchLocationNum("");
                        } else {
                            getView().onError(baseBean.getErrormsg());
                        }
                    }


                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();

                        getView().onError(errorMsg);
                    }
                });
    }

    /**
     * Joins the scanned tags into one pipe-separated RFID parameter and asks the server for the
     * matching items. Results and errors both go to loadBookByRfid, with a null list on failure.
     */
    @Override
    public void GetBooksByRFID(String[] rfids) {


        StringBuilder codeStr = new StringBuilder();
        // Tags are collected only when auto-scan is enabled. Otherwise codeStr stays empty and the
        // empty check below returns without sending a request.
        if (SpUtils.isAutoScanBook()) {
            if (rfids.length == 0) {
                return;
            }
            String getbookItem;//得到的图书项
            for (String book : rfids) {
                getbookItem = book;
                // In read-book state 5, a tag that does not start with the getRFID2881Default
                // prefix has its first two characters replaced by that prefix, so such tags must
                // be at least two characters long or substring throws.
                if (SpUtils.getReadBookState() == 5) {//非接触式
                    if (!book.startsWith(SpUtils.getRFID2881Default())) {
                        getbookItem = SpUtils.getRFID2881Default() + book.substring(2);
                    }
                }
                // Every tag gets a trailing pipe: for tags A and B the builder holds A|B|, and the
                // parameter below drops the last character to send A|B.
                codeStr.append(getbookItem).append("|");
            }
        }

        if (TextUtils.isEmpty(codeStr.toString())) {
            return;
        }
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getitemscollectionlist")
                .params("RFID", codeStr.toString().substring(0, codeStr.length() - 1))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> {
                    return CheckServiceMessageUtil.check(stringResponse);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Unlike initLocationNums, no dialog is shown here, and the disposable is
                        // handed to the view's onStart.
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        BooksBean booksBean = new MyGson().fromJson(s, BooksBean.class);
                        // This endpoint signals failure through iserror rather than an errorcode,
                        // and the error text is passed with a null list.
                        if (booksBean.isIserror()) {
                            getView().loadBookByRfid(booksBean.getErrormsg(), null);
                        } else {
                            List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                            getView().loadBookByRfid("", list);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().loadBookByRfid(errorMsg, null);
                    }
                });
    }

    /**
     * Records a label conversion for one item and, if the server accepts it, assigns that RFID to
     * the given location. The view's labelConversion callback gets stage 0 for the conversion
     * request and stage 1 for the location request, and an empty message means success.
     */
    @Override
    public void labelConversion(LocationNumBean.DataBean.ListBean location, String BarCode, String RFID, String TransfromType, String TransfromName) {
        JSONObject root = new JSONObject();
        root.put("BarCode", BarCode);
        root.put("RFID", RFID);
        root.put("TransformType", TransfromType);
        root.put("TransformName", TransfromName);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "/micro/mobile/literature/labelconversion")
                .upRequestBody(CommonUtil.getRequestBody(root))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> {
                    return CheckServiceMessageUtil.check(stringResponse);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The dialog opens here and stays open across both requests. In this
                        // method it is dismissed only on a failure path, never in the final
                        // success branch.
                        getView().getCustomDialog().show();
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean baseBean = new MyGson().fromJson(s, BaseBean.class);
                        // The conversion endpoint reports failure through isSuccess and getMsg,
                        // while the location endpoint below uses errorcode and errormsg.
                        if (!baseBean.isSuccess()) {
                            getView().getCustomDialog().dismiss();
                            getView().labelConversion(baseBean.getMsg(), 0);
                        } else {
                            // The view learns that stage 0 succeeded before the second request
                            // starts, so one call can produce two labelConversion callbacks.
                            getView().labelConversion("", 0);
                            // The location body wraps a single item of locationID, Rfid and
                            // locationNumID in an items array, the same shape Itemlocation builds.
                            JSONObject root = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("locationID", location.getLocationID());
                            jsonObject.put("Rfid", RFID);
                            jsonObject.put("locationNumID", location.getLocationNumID());
                            jsonArray.add(jsonObject);
                            root.put("items", jsonArray);
                            OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/inventoryitemlocation")
                                    .upRequestBody(CommonUtil.getRequestBody(root))
                                    .converter(new StringConvert())
                                    .adapt(new ObservableResponse<>())
                                    .map(stringResponse -> {
                                        return CheckServiceMessageUtil.check(stringResponse);
                                    })
                                    .compose(Transform.switchSchedulers())
                                    .subscribe(new CommonObserver<String>() {
                                        @Override
                                        public void onStart(Disposable d) {
                                            getView().onStart(d);
                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            BaseBean baseBean = new MyGson().fromJson(s, BaseBean.class);
                                            if (baseBean.getErrorcode() != 0) {
                                                getView().getCustomDialog().dismiss();
                                                getView().labelConversion(baseBean.getErrormsg(), 1);
                                            } else {
                                                // ReaderPauseMsg is posted before the view hears of
                                                // stage 1 success. The AFI message, carrying the
                                                // book-return AFI and this RFID, is posted after it.
                                                EventBus.getDefault().post(new ReaderPauseMsg());
                                                getView().labelConversion("", 1);
                                                EventBus.getDefault().post(new ReaderSetAfiMsg(SpUtils.getBookReturnAFI(), RFID));
                                            }
                                        }

                                        // A failed location request is reported through the
                                        // generic onError with a fixed message instead of
                                        // labelConversion, so the view gets no stage 1 callback in
                                        // this case.
                                        @Override
                                        public void onError(String errorMsg) {
                                            getView().getCustomDialog().dismiss();
                                            getView().onError("数据获取失败,请重试");
                                        }
                                    });

                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A network or check failure on the conversion request is reported as
                        // stage 0 with the error text.
                        getView().getCustomDialog().dismiss();
                        getView().labelConversion(errorMsg, 0);
                    }
                });

    }

    /**
     * Assigns one RFID to a location number without a conversion step. The view's Itemlocation
     * receives the server errormsg on failure or an empty string on success.
     */
    @Override
    public void Itemlocation(LocationNumBean.DataBean.ListBean location, String rfid) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("locationID", location.getLocationID());
        jsonObject.put("Rfid", rfid);
        jsonObject.put("locationNumID", location.getLocationNumID());
        jsonArray.add(jsonObject);
        root.put("items", jsonArray);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/inventoryitemlocation")
                .upRequestBody(CommonUtil.getRequestBody(root))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> {
                    return CheckServiceMessageUtil.check(stringResponse);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getCustomDialog().show();
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The dialog is dismissed before parsing, so it closes on both outcomes.
                        getView().getCustomDialog().dismiss();
                        BaseBean baseBean = new MyGson().fromJson(s, BaseBean.class);
                        if (baseBean.getErrorcode() != 0) {
                            getView().Itemlocation(baseBean.getErrormsg());
                        } else {
                            getView().Itemlocation("");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        // Transport and check failures get a fixed message through onError rather
                        // than Itemlocation.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Loads up to 1000 conversion records matching the search key from the first page, with the
     * type filter fixed so every transform type is included.
     */
    @Override
    public void gettransformrecords(String SearchKey) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", 1);
        jsonObject.put("Rows", 1000);
        jsonObject.put("SearchKey", SearchKey);
        jsonObject.put("TransformType", "全部");
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/literature/gettransformrecords")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> {
                    return CheckServiceMessageUtil.check(stringResponse);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getCustomDialog().show();
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().getCustomDialog().dismiss();
                        LabelConversionBean labelConversionBean = new MyGson().fromJson(s, LabelConversionBean.class);
                        // Failure passes the server msg with null data, and success passes the
                        // data with an empty message.
                        if (!labelConversionBean.getSuccess()) {
                            getView().gettransformrecords(labelConversionBean.getMsg(), null);
                        } else {
                            getView().gettransformrecords("", labelConversionBean.getData());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().gettransformrecords(errorMsg, null);
                    }
                });
    }

    /**
     * Looks up a location number by its text and gives the view the first match, or null when the
     * server reports an error or returns no rows.
     */
    @Override
    public void CheakLocationNum(String locationNum) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/locationnum/getbynum")
                .params("locationNum", locationNum)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .map(stringResponse -> {
                    return CheckServiceMessageUtil.check(stringResponse);
                })
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getCustomDialog().show();
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().getCustomDialog().dismiss();
                        LocationNumBean baseBean = new MyGson().fromJson(s, LocationNumBean.class);
                        // A non-zero errorcode is not shown as an error; it is reported the same
                        // way as "not found".
                        if (baseBean.getErrorcode() != 0) {
                            getView().hasLocationNum(null);
                        } else {
                            List<LocationNumBean.DataBean.ListBean> list = baseBean.getData().getList();
                            if (list.size() > 0) {
                                getView().hasLocationNum(list.get(0));
                            } else {
                                getView().hasLocationNum(null);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        // Only transport or check failures reach onError, with the fixed retry
                        // message.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * Picks at most eight location names for the picker and tells the view which one to highlight.
     * An exact match gets a window around it; otherwise names containing match are listed with
     * nothing highlighted.
     */
    @Override
    public void searchLocationNum(String match) {
        // Exact lookup comes first. indexOf returns the first equal name, so with duplicate names
        // the earliest one is used.
        int hasIndex = locationNums.indexOf(match);
        if (hasIndex >= 0) {//有该记录
            // Eight or fewer names fit in one window, so the whole list is sent.
            if (locationNums.size() <= 8) {
                getView().changeLocationNumList(locationNums, match);
            } else {
                // Near the start, the window is pinned to the first eight names so it never begins
                // below index 0.
                if (hasIndex < 3) {
                    getView().changeLocationNumList(locationNums.subList(0, 8), match);
                } else if (hasIndex >= locationNums.size() - 5) {
                    // Near the end, the window is pinned to the last eight: with 20 names and a
                    // match at index 16, subList(12, 20) is shown.
                    getView().changeLocationNumList(locationNums.subList(locationNums.size() - 8, locationNums.size()), match);
                } else {
                    // Otherwise the match sits fourth in an eight-name window: with 20 names and a
                    // match at index 10, subList(7, 15) holds three names before it and four
                    // after.
                    getView().changeLocationNumList(locationNums.subList(hasIndex - 3, hasIndex + 5), match);
                }
            }
        } else {
            // With no exact match, names are scanned in order and the first eight that contain
            // match are collected.
            List<String> searchList = new ArrayList<>();
            int size = 0;
            for (String locationNum : locationNums) {
                // The cap is checked at the top of the next iteration, so the loop stops when it
                // reaches a name after the eighth hit. If the eighth hit is the last name, the
                // loop ends normally and the branch below sends the same list.
                if (size == 8) {
                    getView().changeLocationNumList(searchList, "");
                    return;
                }
                if (locationNum.contains(match)) {
                    searchList.add(locationNum);
                    size++;
                }
            }
            // With no substring match, the picker falls back to the first eight names, or all of
            // them when there are eight or fewer.
            if (size == 0) {
                getView().changeLocationNumList(locationNums.size() > 8 ? locationNums.subList(0, 8) : locationNums, "");
            } else {
                getView().changeLocationNumList(searchList, "");
            }
        }
    }

    /**
     * Requests the location screen entries for a branch library and passes either the list or a
     * message with null to the view's GetLocationScreen.
     */
    @Override
    public void GetLocationScreen(String BranchLibID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("BranchLibID", BranchLibID);

        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "/micro/mobile/Organiza/GetLocationScreen")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<>())
                .map(stringResponse ->
                        new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), LocationBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<LocationBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(LocationBean response) {
                        getView().getCustomDialog().dismiss();
                        if (!response.isSuccess()) {
                            getView().GetLocationScreen(response.getMsg(), null);
                        } else {

                            List<LocationBean.DataBean.ListBean> list = response.getData().getList();
                            // A successful but empty list becomes a fixed message with a null
                            // list, so the view handles it like an error.
                            if (list.size() == 0) {
                                getView().GetLocationScreen("暂无馆藏信息", null);
                            } else {
                                getView().GetLocationScreen("", list);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().GetLocationScreen(errorMsg, null);
                    }
                });


    }

    /**
     * Maps a scanned RFID to a location number name through the aligned lists, returning "" when
     * the RFID is not cached, including before initLocationNums has loaded.
     */
    public String screenNumberByRfid(String rfid) {
        int index = locationNumRfids.indexOf(rfid);
        if (index == -1) {
            return "";
        } else {
            return locationNums.get(index);
        }
    }

    /**
     * Same lookup keyed by barcode; when barcodes repeat, the first matching location number wins.
     */
    public String screenNumberByBarCode(String barCode) {
        int index = locationNumBarcodes.indexOf(barCode);
        if (index == -1) {
            return "";
        } else {
            return locationNums.get(index);
        }
    }
}
