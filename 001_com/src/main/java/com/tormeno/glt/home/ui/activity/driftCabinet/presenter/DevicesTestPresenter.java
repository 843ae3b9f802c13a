/*
 * Runs a drift cabinet device self-test. It loads the stored reader and cabinet records off the
 * main thread and builds in-memory readers holding their configured antennas. It then reads each
 * antenna's standing-wave ratio and reports it to the view. Opening the RFID device registers a
 * listener: its success callback starts the antenna measurement, and its tag callback posts the
 * scanned tags with the cabinet location number to the server, then sends them on to the return
 * endpoint. The fields booksArray and readerList are shared between these callbacks, so
 * getCabinetNum must finish before initBooks can find any readers.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.bean.DriftCabinetAntennaInfo;
import com.tormeno.glt.home.database.DriftCabinetBean;
import com.tormeno.glt.home.database.ReaderBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.driftCabinet.contract.DevicesTestContract;
import com.tormeno.glt.home.ui.activity.splash.DeviceInfoBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.ThreadUtils;
import com.tormeno.glt.home.utils.readerScanManager.Antenna;
import com.tormeno.glt.home.utils.readerScanManager.HfData;
import com.tormeno.glt.home.utils.readerScanManager.Reader;
import com.tormeno.glt.home.utils.readerScanManager.ReaderScanManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.litepal.LitePal;

public class DevicesTestPresenter extends BasePresenterImpl<DevicesTestContract.View> implements DevicesTestContract.Presenter {
    /**
     * Holds the tag UID strings from the most recent tag callback; it is filled before the
     * location update request and read in that request's success callback to decide whether
     * returnBook runs.
     */
    private JSONArray booksArray;
    /**
     * Filled in getCabinetNum's onSuccess with only those readers that have at least one antenna;
     * it stays null until then, which initBooks treats as no reader configured.
     */
    private List<Reader> readerList;//初始化读写器信息
    private List<ReaderBean> readerBeanList;
    private List<DriftCabinetBean> driftCabinetList;

    @Override
    public void getCabinetNum() {
        // The two database reads happen in doInBackground; onSuccess then builds the readers from
        // the lists stored in the fields here.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                readerBeanList = LitePal.findAll(ReaderBean.class);
                driftCabinetList = LitePal.findAll(DriftCabinetBean.class);
                // False when either table is empty, which skips building readers but still reports
                // both counts below.
                return readerBeanList.size() > 0 && driftCabinetList.size() > 0;
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    readerList = new ArrayList<>();
                    List<DriftCabinetAntennaInfo> helperAntennaList = new ArrayList<>();//辅助天线集合
                    List<HashMap<String, String>> antennaList;
                    for (int i = 0; i < driftCabinetList.size(); i++) {
                        // Each cabinet record stores its reader and antenna info as JSON text,
                        // parsed here into an entry that names a reader id and its antennas.
                        DriftCabinetAntennaInfo driftCabinetAntennaInfo = new MyGson().fromJson(driftCabinetList.get(i).getReaderInfo(), DriftCabinetAntennaInfo.class);
                        helperAntennaList.add(driftCabinetAntennaInfo);
                    }
                    for (ReaderBean readerBean : readerBeanList) {
                        Reader reader = new Reader();
                        reader.setPort(readerBean.getPort());
                        reader.setIp(readerBean.getIp());
                        antennaList = new ArrayList<>();
                        for (DriftCabinetAntennaInfo antennaBean : helperAntennaList) {
                            // Antennas from every cabinet entry that points at this reader id are
                            // merged, so two cabinets each listing two antennas for reader 3 give
                            // reader 3 four antennas.
                            if (readerBean.getId() == antennaBean.getReaderId()) {
                                antennaList.addAll(antennaBean.getAntennaInfo());
                            }
                        }
                        if (antennaList.size() > 0) {//当该漂流柜里有读写器有配置天线时，才能给漂流柜添加当前读写器
                            reader.setAntennaList(antennaList);
                            readerList.add(reader);
                        }
                    }
                }
                // The counts come from the raw database lists rather than readerList, so a reader
                // without antennas is still counted.
                getView().getReaderNum(readerBeanList.size());
                getView().getCabinetNum(driftCabinetList.size());
            }
        });

    }


    @Override
    public void initBooks() {
        // readerList is null until getCabinetNum has completed, and empty when no reader has
        // antennas; both cases report the not-configured message.
        if (readerList != null && readerList.size() > 0) {
            getAntennaSWR();
        } else {
            getView().initData(false, "未配置读写器");
        }
    }

    @Override
    public void getReaderStatus() {
        // The device is opened first and the listener set afterwards; all results of the open and
        // of later scans arrive through this listener.
        ReaderScanManager.getInstance().OpenDevice();
        ReaderScanManager.getInstance().setScanResultListener(new ReaderScanManager.ReaderScanResultListener() {
            @Override
            public void success() {
                // initBooks runs before success is reported, so the antenna measurement starts as
                // soon as the device opens.
                initBooks();
                getView().getReaderStatus(true);
            }

            @Override
            public void bookCodes(ArrayList<Antenna> bookCodes) {
                getView().getRfidNum(bookCodes.size());
                // The tag count is reported first; without a stored cabinet location id nothing is
                // sent to the server.
                if (TextUtils.isEmpty(SpUtils.getCabinetLocationNumId())) {
                    getView().initData(false, "漂流柜号未设置");
                } else {
                    try {
                        // booksArray is replaced on every callback, so it only holds the latest
                        // scan's UIDs.
                        booksArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        for (int j = 0; j < bookCodes.size(); j++) {
                            booksArray.add(bookCodes.get(j).getUidStr());
                            JSONObject jObject = new JSONObject();
                            jObject.put("rfid", bookCodes.get(j).getUidStr());
                            jObject.put("locationNumID", SpUtils.getCabinetLocationNumId());
                            jsonArray.add(jObject);
                        }
                        jsonObject.put("items", jsonArray);
                        // The body has the shape items: [{rfid, locationNumID}, ...] plus
                        // deviceCode, with one item per scanned tag and the same location id in
                        // each.
                        jsonObject.put("deviceCode", SpUtils.getAndroidDeviceId());
                        autoBookCaseContext(jsonObject);//漂流柜更新操作
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String error) {
                getView().getReaderStatus(false);
                getView().initData(false, "读写器打开失败");
            }
        });
    }

    @Override
    public void autoBookCaseContext(JSONObject jsonObject) {
        RequestBody requestBody = CommonUtil.getRequestBody(jsonObject);
        Observable<Response<String>> observable = OkGo.<String>post
                (SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/updatedriftlocationnum")
                .upRequestBody(requestBody)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>());
        observable.map(new Function<Response<String>, BaseBean>() {
                    @Override
                    public BaseBean apply(Response<String> stringResponse) {
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), BaseBean.class);
                    }
                }).compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<BaseBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(BaseBean response) {
                        // The BaseBean content is not inspected; any response reaching onSuccess
                        // leads to the return call when tags were read, and with no tags the view
                        // gets true with an empty-data message.
                        if (booksArray != null && booksArray.size() > 0) {
                            returnBook(booksArray);
                        } else {
                            getView().initData(true, "数据为空");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A failed location update stops the chain here, so returnBook is never
                        // called for that scan.
                        getView().initData(false, errorMsg);
                    }
                });
    }

    @Override
    public void getToken() {
        // The school id from SpUtils.getCode is appended to the query string as it is.
        Observable<Response<String>> observable = OkGo.<String>get
                (SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/organization/getorganizationbranchschool?schoolID=" + SpUtils.getCode())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>());
        observable.map(new Function<Response<String>, DeviceInfoBean>() {
                    @Override
                    public DeviceInfoBean apply(Response<String> stringResponse) {
                        return new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), DeviceInfoBean.class);
                    }
                }).compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<DeviceInfoBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(DeviceInfoBean response) {
                        // The view's success flag is the inverse of isError, and the message falls
                        // back to the error code as text when errMsg is null.
                        getView().getSYBackground(!response.isIsError(),
                                response.getErrMsg() == null ? response.getErrCode() + "" : response.getErrMsg());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getSYBackground(false, errorMsg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The scan manager is shut down before the listener is cleared.
        ReaderScanManager.getInstance().onDestroy();
        ReaderScanManager.getInstance().setScanResultListener(null);
    }

    @Override
    public void returnBook(JSONArray bookBarcodes) {
        // A null or empty array does nothing at all, so the view receives no initData call in that
        // case.
        if (bookBarcodes != null && bookBarcodes.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("itemRFIDs", bookBarcodes);
            jsonObject.put("deviceCode", SpUtils.getAndroidDeviceId());
            RequestBody requestBody = CommonUtil.getRequestBody(jsonObject);
            Observable<Response<String>> observable = OkGo.<String>post
                    (SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/return")
                    .upRequestBody(requestBody)
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<>());
            observable.map(new Function<Response<String>, String>() {
                        @Override
                        public String apply(Response<String> stringResponse) {
                            return CheckServiceMessageUtil.check(stringResponse);
                        }
                    }).compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onStart(Disposable disposable) {
                            getView().onStart(disposable);
                        }

                        @Override
                        public void onSuccess(String response) {
                            // The checked response text is parsed again with plain Gson into
                            // BooksBean, using the same fallback from a null message to the error
                            // code.
                            BooksBean booksBean = new Gson().fromJson(response, BooksBean.class);
                            getView().initData(!booksBean.isIserror(), booksBean.getErrormsg() == null ? booksBean.getErrorcode() + "" : booksBean.getErrormsg());
                        }

                        @Override
                        public void onError(String errorMsg) {
                            getView().initData(false, errorMsg);
                        }
                    });
        }
    }

    @Override
    public void getAntennaSWR() {//获取天线驻波
        // RF is switched on before the worker thread starts reading antennas.
        HfData.getInstance().readerLib.OpenRf();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    int sleepTime = 200;//获取天线驻波延时
                    int readerSleep = 500;//各天线之间读驻波延时
                    // This holds the value read for the current antenna. If switching or reading
                    // fails, "10" is reported for that antenna.
                    String antennaSWR = "10";
                    // Only the first reader's antennas are measured, one at a time in list order.
                    for (int j = 0; j < readerList.get(0).getAntennaList().size(); j++) {
                        int antennaId = Integer.parseInt(readerList.get(0).getAntennaList().get(j).get("antennaId"));
                        // Reset for each antenna, so a failed switch or read reports 10 rather
                        // than the previous antenna's value.
                        antennaSWR = "10";
                        // Stored antenna ids count from 1 while the hardware index counts from 0,
                        // so antennaId 1 selects antenna 0.
                        int result = HfData.getInstance().readerLib.SetAntenna((byte) (antennaId - 1));
                        if (result == 0) {
                            // Waits 200 ms after switching before reading the ratio.
                            Thread.sleep(sleepTime);
                            byte[] SWR_int = new byte[1];
                            byte[] SWR_dec = new byte[1];
                            result = HfData.getInstance().readerLib.GetAntennaSWR(SWR_int, SWR_dec);
                            if (result == 0) {
                                // The integer part is printed in decimal and the fractional byte
                                // in hex padded to two digits, so SWR_int 1 with SWR_dec 0x05
                                // gives 1.05, and SWR_dec 0x1A gives 1.1a.
                                String itemp = String.valueOf((SWR_int[0] & 0xff));
                                String dtemp = Integer.toHexString(SWR_dec[0] & 0xff);
                                if (dtemp.length() == 1) {
                                    dtemp = "0" + dtemp;
                                }
                                antennaSWR = itemp + "." + dtemp;
                            }
                        }
                        // The view is called from this background thread once per antenna, and
                        // each time it receives the whole readerList.
                        getView().getAntennaSWR(antennaId, antennaSWR, readerList);
                        // A 500 ms pause separates consecutive antennas.
                        Thread.sleep(readerSleep);
                    }

                } catch (InterruptedException e) {
                    // An interrupt ends the loop, so the remaining antennas are not reported.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
