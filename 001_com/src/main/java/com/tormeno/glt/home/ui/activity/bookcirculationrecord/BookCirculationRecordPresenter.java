/*
 * Builds the circulation-record query for a barcode or an RFID tag and sends it as a GET through
 * OkGo, wrapped as an RxJava observable. Each response passes through
 * CheckServiceMessageUtil.check before the scheduler switch. The observer then forwards start,
 * success and error to the view.
 */
package com.tormeno.glt.home.ui.activity.bookcirculationrecord;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class BookCirculationRecordPresenter extends BasePresenterImpl<BookCirculationRecordContract.View>
        implements BookCirculationRecordContract.Presenter {

    @Override
    public void GetCirRecord(int type, String ID, int Page, int Rows) {
        String url = SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/circulationrecords/getcirculationrecordslist";

        // For RFID lookups when the read state is 5, a tag that does not start with the default
        // prefix keeps all but its first two characters behind that prefix. For example, with
        // default prefix P, tag XY1234 becomes P1234. Such a tag must be at least two characters
        // long, or substring throws.
        if (type == 1) {
            if (SpUtils.getReadBookState() == 5) {
                if (!ID.startsWith(SpUtils.getRFID2881Default())) {
                    // 换上默认的RFID前缀
                    ID = SpUtils.getRFID2881Default() + ID.substring(2);
                }
            }
        }
        OkGo.<String>get(url)
                .params(type == 0 ? "barcode" : "rfid", ID)
                .params("page", Page)
                .params("rows", Rows)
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
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().onComplete(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Every failure reaches the view as the same fixed retry message, and
                        // errorMsg itself is not shown.
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }
}
