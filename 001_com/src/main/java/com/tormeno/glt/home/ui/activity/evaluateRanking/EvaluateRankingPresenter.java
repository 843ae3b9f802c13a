/*
 * Fetches the class evaluation ranking for one date type and hands the result to the view. It
 * posts a JSON body holding the stored class ID and the date type, runs the raw response through
 * CheckServiceMessageUtil.check, parses it into ClassEvaluateRankView.Bean and switches schedulers
 * before delivering it. A parsed bean whose success flag is false is reported through the view's
 * onError with the server message, the same path as a request failure.
 */
package com.tormeno.glt.home.ui.activity.evaluateRanking;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.ClassCard.ClassEvaluateRankView;

import io.reactivex.disposables.Disposable;

public class EvaluateRankingPresenter extends BasePresenterImpl<EvaluateRankingContract.View> implements EvaluateRankingContract.Presenter {

    @Override
    public void loadData(int type) {
        // The body carries classID from SpUtils.getGradeId and dateType from the caller's
        // argument.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("classID", SpUtils.getGradeId());
        jsonObject.put("dateType", type);


        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/eval/api/app/UserEvaluation/GetStatisticsByClassRanking")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), ClassEvaluateRankView.Bean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<ClassEvaluateRankView.Bean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // The view receives the Disposable so it can manage the subscription's
                        // lifetime.
                        getView().onStart(disposable);
                    }

                    @Override
                    public void onSuccess(ClassEvaluateRankView.Bean baseBean) {
                        // A response that parses but reports failure ends here, so the view's
                        // success never receives its data.
                        if (!baseBean.isSuccess()) {
                            getView().onError(baseBean.getMsg());
                            return;
                        }
                        getView().success(baseBean.getData());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }


}
