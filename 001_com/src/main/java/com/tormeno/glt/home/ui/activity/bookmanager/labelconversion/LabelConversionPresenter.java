/*
 * Presenter for a label-conversion screen that calls library back-end HTTP endpoints through OkGo
 * and RxJava and hands each result back to the view as a message string plus data, where an empty
 * message means success. Every request follows the same chain: CheckServiceMessageUtil checks the
 * raw response, MyGson parses it, Transform switches the schedulers, and a CommonObserver delivers
 * it, with its onStart registering the Disposable with the view. initLocationNums loads the shelf
 * location numbers into three parallel lists. searchLocationNum, screenNumberByRfid and
 * screenNumberByBarCode read those lists, so they find nothing until that load has succeeded.
 * labelConversion chains a conversion request with a location-assignment request and then posts
 * reader messages on EventBus.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.labelconversion;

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
import com.tormeno.glt.home.bean.LocationBean;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderSetAfiMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.bookmanager.labelConversionNoBarcode.LabelConversionBean;
import com.tormeno.glt.home.ui.activity.bookmanager.labelConversionNoBarcode.LabelConversionContract;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LabelConversionPresenter extends BasePresenterImpl<LabelConversionContract.View> implements LabelConversionContract.Presenter {
    /**
     * The three lists are filled together, one entry per server record, so the same index in each
     * refers to the same location number. They are cleared and refilled only on a successful
     * initLocationNums and must stay the same length for the index lookups at the end of the class
     * to work.
     */
    private List<String> locationNums = new ArrayList<>();
    private List<String> locationNumRfids = new ArrayList<>();
    private List<String> locationNumBarcodes = new ArrayList<>();

    /**
     * Requests all location numbers for the given location as page 1 with a rows value of 1000000,
     * so the result comes back as one page. On success it replaces the cached lists and shows the
     * first matches through searchLocationNum("").
     */
    public void initLocationNums(String selectedLocation) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/locationnum/all")
                .params("schoolID", SpUtils.getCode())
                .params("page", 1)
                .params("rows", 1000000)
                .params("locationID", selectedLocation)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map((Function<Response<String>, LocationNumBean>) stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), LocationNumBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<LocationNumBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The Disposable goes straight into the view's collection here rather than
                        // through view.onStart, and the dialog stays open until onSuccess or
                        // onError dismisses it.
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(LocationNumBean baseBean) {
                        getView().getCustomDialog().dismiss();
                        // An errorcode of 0 is this endpoint's success signal. Any other value
                        // passes errormsg to the view and leaves the previously cached lists
                        // untouched.
                        if (baseBean.getErrorcode() == 0) {
                            String itemLocationName;
                            // All three lists are cleared before refilling so their indexes stay
                            // aligned; if only one were cleared, the name returned for an RFID or
                            // barcode would shift.
                            locationNums.clear();
                            locationNumRfids.clear();
                            locationNumBarcodes.clear();

                            List<LocationNumBean.DataBean.ListBean> list = baseBean.getData().getList();
                            for (LocationNumBean.DataBean.ListBean listBean : list) {
                                itemLocationName = listBean.getLocationNumName();
                                locationNums.add(itemLocationName);
                                locationNumRfids.add(listBean.getLocationNumRFID());
                                locationNumBarcodes.add(listBean.getLocationNumBarcode());
                            }
                            // An empty query matches no exact name unless a name is itself empty,
                            // so searchLocationNum takes its substring branch, where every name
                            // contains "" and the view gets the first eight names.
                            searchLocationNum("");
                        } else {
                            getView().onError(baseBean.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError(msg);
                    }
                });
    }


    @Override
    public void GetBooksByRFID(String[] rfidArr) {
        StringBuilder codeStr = new StringBuilder();
        // Codes are collected only when auto-scan is enabled; otherwise codeStr stays empty and
        // the method returns below without a request, just as it does for an empty array.
        if (SpUtils.isAutoScanBook()) {
            if (rfidArr.length == 0) {
                return;
            }
            for (String code : rfidArr) {
                // In read mode 5, replace the first two characters with the default 2881 prefix
                if (SpUtils.getReadBookState() == 5 && !(code.startsWith(SpUtils.getRFID2881Default()))) {
                    code = SpUtils.getRFID2881Default() + code.substring(2);
                }
                // Each code is followed by a separator, so ["AB12","CD34"] builds "AB12|CD34|",
                // and the trailing pipe is cut off when the parameter is set.
                codeStr.append(code);
                codeStr.append("|");
            }
        }
        if (TextUtils.isEmpty(codeStr.toString())) {
            return;
        }

        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getitemscollectionlist")
                .params("RFID", codeStr.toString().substring(0, codeStr.length() - 1))//去除多余的|
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map((Function<Response<String>, String>) stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        BooksBean booksBean = new MyGson().fromJson(s, BooksBean.class);
                        // Failure here is read from the iserror flag in the parsed body, unlike
                        // the errorcode check used by the location endpoints. On a network or
                        // check failure, onError passes the message with a null list.
                        if (booksBean.isIserror()) {
                            getView().loadBookByRfid(booksBean.getErrormsg(), null);
                        } else {
                            List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                            getView().loadBookByRfid("", list);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        getView().loadBookByRfid(msg, null);
                    }
                });
    }


    /**
     * Runs a two-stage flow. It first posts the barcode, RFID and transform fields to the
     * conversion endpoint, and only if that succeeds does it post the RFID's shelf location. The
     * view hears about each stage through labelConversion(message, stage), with stage 0 for the
     * conversion and 1 for the location step.
     */
    @Override
    public void labelConversion(
            LocationNumBean.DataBean.ListBean location, String BarCode, String RFID,
            String TransfromType, String TransfromName) {

        // The JSON keys are TransformType and TransformName even though the parameters are spelled
        // Transfrom; the server sees only the key names.
        JSONObject root = new JSONObject();
        root.put("BarCode", BarCode);
        root.put("RFID", RFID);
        root.put("TransformType", TransfromType);
        root.put("TransformName", TransfromName);


        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "/micro/mobile/literature/labelconversion")
                .upRequestBody(CommonUtil.getRequestBody(root))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map((Function<Response<String>, String>) stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The progress dialog opened here spans both requests, and each failure
                        // path below dismisses it.
                        getView().getCustomDialog().show();
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean baseBean = new MyGson().fromJson(s, BaseBean.class);
                        // This endpoint reports failure through isSuccess and getMsg. The view is
                        // told that stage 0 failed, and the location request is never sent.
                        if (!baseBean.isSuccess()) {
                            getView().getCustomDialog().dismiss();
                            getView().labelConversion(baseBean.getMsg(), 0);
                        } else {
                            // Stage 0 success is reported before the second request starts, so the
                            // view sees a stage-0 empty message first and a stage-1 result later.
                            getView().labelConversion("",0);
                            // The body is {"items":[{"locationID":…,"Rfid":…,"locationNumID":…}]},
                            // the same shape Itemlocation builds, holding one item for the
                            // converted tag.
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
                                    .adapt(new ObservableResponse<String>())
                                    .map((Function<Response<String>, String>) stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                                    .compose(Transform.switchSchedulers())
                                    .subscribe(new CommonObserver<String>() {
                                        @Override
                                        public void onStart(Disposable d) {
                                            getView().onStart(d);
                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            BaseBean baseBean = new MyGson().fromJson(s, BaseBean.class);
                                            // This step uses the errorcode and errormsg convention
                                            // of the location endpoints rather than the success
                                            // and msg check of the conversion step.
                                            if (baseBean.getErrorcode() != 0) {
                                                getView().getCustomDialog().dismiss();
                                                getView().labelConversion(baseBean.getErrormsg(), 1);
                                            } else {
                                                // On success a ReaderPauseMsg is posted before the
                                                // view is told stage 1 succeeded. Afterwards a
                                                // ReaderSetAfiMsg carries the book-return AFI value
                                                // and this RFID, and subscribers receive the two
                                                // messages in that order.
                                                EventBus.getDefault().post(new ReaderPauseMsg());
                                                getView().labelConversion("",1);
                                                EventBus.getDefault().post(new ReaderSetAfiMsg(SpUtils.getBookReturnAFI(), RFID));
                                            }
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            getView().getCustomDialog().dismiss();
                                            // A network or check failure at this step shows a
                                            // fixed retry message instead of msg, and no stage-1
                                            // callback is made.
                                            getView().onError("数据获取失败,请重试");
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Failure of the first request is reported as stage 0 with the message
                        // from the failed check or network call.
                        getView().getCustomDialog().dismiss();
                        getView().labelConversion(msg, 0);
                    }
                });
    }


    @Override
    public void Itemlocation(LocationNumBean.DataBean.ListBean location, String Rfid) {

        JSONObject root = new JSONObject();

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("locationID", location.getLocationID());
        jsonObject.put("Rfid", Rfid);
        jsonObject.put("locationNumID", location.getLocationNumID());
        jsonArray.add(jsonObject);

        root.put("items", jsonArray);


        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/inventoryitemlocation")
                .upRequestBody(CommonUtil.getRequestBody(root))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map((Function<Response<String>, String>) stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getCustomDialog().show();
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The dialog is dismissed before parsing, so it closes on every completed
                        // response whatever the errorcode.
                        getView().getCustomDialog().dismiss();
                        BaseBean baseBean = new MyGson().fromJson(s, BaseBean.class);
                        if (baseBean.getErrorcode() != 0) {
                            getView().Itemlocation(baseBean.getErrormsg());
                        } else {
                            getView().Itemlocation("");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }





    @Override
    public void gettransformrecords(String SearchKey) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Page", 1);
        jsonObject.put("Rows", 1000);
        jsonObject.put("SearchKey", SearchKey);
        jsonObject.put("TransformType", "全部");

        //创建一个RequestBody 可以将参数转换成Json
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/literature/gettransformrecords")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map((Function<Response<String>, String>) stringResponse -> CheckServiceMessageUtil.check(stringResponse))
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
                        // When getSuccess is false, the view gets the server msg with a null list;
                        // when it is true, getData is passed with an empty message.
                        if (!labelConversionBean.getSuccess()) {
                            getView().gettransformrecords(labelConversionBean.getMsg(), null);
                        } else {
                            getView().gettransformrecords("", labelConversionBean.getData());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        getView().getCustomDialog().dismiss();
                        getView().gettransformrecords(msg, null);
                    }
                });
    }


    @Override
    public void CheakLocationNum(String LocationNum) {
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/locationnum/getbynum")
                .params("locationNum", LocationNum)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map((Function<Response<String>, String>) stringResponse -> CheckServiceMessageUtil.check(stringResponse))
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
                        // A server-side errorcode is not shown as an error here; the view gets
                        // null, just as for "not found".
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
                    public void onError(String msg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }


    @Override
    public void searchLocationNum(String input) {
        int hasIndex = locationNums.indexOf(input);
        //有此索引号
        if (hasIndex >= 0) {
            //所有書目不超过8个
            if (locationNums.size() <= 8) {
                getView().changeLocationNumList(locationNums, input);
            } else {
                // Window examples with 20 names: a match at index 1 shows indexes 0 to 7, and one
                // at index 16 (at or after 15) shows 12 to 19. A match at index 10 shows 7 to 14,
                // which puts it fourth in the window.
                if (hasIndex < 3) {
                    getView().changeLocationNumList(locationNums.subList(0, 8), input);
                } else if (hasIndex >= locationNums.size() - 5) {
                    getView().changeLocationNumList(locationNums.subList(locationNums.size() - 8, locationNums.size()), input);
                } else {
                    // The branches above guarantee hasIndex is at least 3 and below size minus 5
                    // here, so hasIndex - 3 is not negative and hasIndex + 5 stays within the
                    // list.
                    getView().changeLocationNumList(locationNums.subList(hasIndex - 3, hasIndex + 5), input);
                }
            }
        }
        //無此索引號
        else {
            List<String> searchList = new ArrayList<>();
            int size = 0;
            for (String item : locationNums) {
                // The count check runs at the top of the next pass, so the list is sent as soon as
                // an eighth match has been added and another item remains. If the eighth match is
                // the last item, the loop ends and the same list is sent below.
                if (size == 8) {
                    getView().changeLocationNumList(searchList, "");
                    return;
                }

                // Matching is a case-sensitive substring test through String.contains, so an empty
                // input matches every name.
                if (item.contains(input)) {
                    searchList.add(item);
                    size++;
                }
            }

            if (size == 0) {
                // With no substring match, the view still gets the first eight names, or all of
                // them if there are fewer, with an empty selection.
                getView().changeLocationNumList(locationNums.size() > 8 ? locationNums.subList(0, 8) : locationNums, "");
            } else {
                getView().changeLocationNumList(searchList, "");
            }
        }
    }

    @Override
    public void GetLocationScreen(String BranchLibID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("BranchLibID", BranchLibID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "/micro/mobile/Organiza/GetLocationScreen")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<String>())
                .map((Function<Response<String>, LocationBean>) stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), LocationBean.class))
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
                            if (list.size() == 0) {
                                getView().GetLocationScreen("暂无馆藏信息", null);
                            } else {
                                getView().GetLocationScreen("", list);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        getView().getCustomDialog().dismiss();
                        getView().GetLocationScreen(msg, null);
                    }
                });
    }

    /**
     * Returns the location name at the index of the first cached RFID equal to rfid. It returns ""
     * when the RFID is not cached, including before initLocationNums has succeeded, and duplicate
     * RFIDs resolve to the first entry.
     */
    public String screenNumberByRfid(String rfid) {
        int index = locationNumRfids.indexOf(rfid);

        if (index == -1) {
            return "";
        }

        return locationNums.get(index);
    }

    /**
     * The same lookup keyed by barcode, which relies on locationNumBarcodes being in the same
     * order as locationNums.
     */
    public String screenNumberByBarCode(String barCode) {
        int index = locationNumBarcodes.indexOf(barCode);

        if (index == -1) {
            return "";
        }

        return locationNums.get(index);
    }
}
