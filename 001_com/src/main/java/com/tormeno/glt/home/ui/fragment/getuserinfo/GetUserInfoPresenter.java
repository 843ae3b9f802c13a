/*
 * Passes a card number, scanned bar code or base64 face image to a single GetUsetInfoModel. The
 * model's listener sends every outcome back to the current view: onStart hands over the
 * disposable, completion calls success with the data, and errors pass on the message.
 */
package com.tormeno.glt.home.ui.fragment.getuserinfo;

import com.tormeno.glt.home.model.GetUsetInfoModel;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.mvp.OnLoadDataListener;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;

import io.reactivex.disposables.Disposable;

public class GetUserInfoPresenter extends BasePresenterImpl<GetUserInfoContract.View> implements GetUserInfoContract.Presenter {
    private GetUsetInfoModel getUsetInfoModel = new GetUsetInfoModel(new OnLoadDataListener<UserInfoBean.DataBean>() {
        @Override
        public void onStart(Disposable d) {
            getView().onStart(d);
        }

        @Override
        public void onComplete(UserInfoBean.DataBean dataBean) {
            // Model completion maps to the view's success, not its onComplete, so the view posts
            // the result on EventBus.
            getView().success(dataBean);
        }

        @Override
        public void onError(String msg) {
            getView().onError(msg);
        }
    });

    /**
     *
     * 读卡获取用户信息
     */
    public void getCardInfo(String Card) {
        getUsetInfoModel.getCardInfo(Card);
    }

    /**
     *
     * 扫码获取用户信息
     */
    public void getUserInfoByBarCode(String UserBarCode) {
        getUsetInfoModel.getUserInfoByBarCode(UserBarCode);
    }

    /**
     * 读脸
     */
    public void readFace(String base64) {
        getUsetInfoModel.readFace(base64);
    }
}
