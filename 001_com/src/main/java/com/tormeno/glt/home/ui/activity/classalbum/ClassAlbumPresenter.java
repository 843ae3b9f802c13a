/*
 * Loads photo album data from the personal-space service for the album screen. Each method posts a
 * JSON body, passes the raw reply through a service-message check, and subscribes through the
 * shared scheduler transform. Each method also forwards its disposable to the view's onStart.
 * Transport failures and replies flagged unsuccessful both reach the view's onError with a
 * message. getAllPhotoAlbum delivers successful pages to getAllPhotoList.
 */
package com.tormeno.glt.home.ui.activity.classalbum;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.ClassAlbumBean;
import com.tormeno.glt.home.bean.GradeInfoBean;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ClassAlbumPresenter extends BasePresenterImpl<ClassAlbumContract.View> implements ClassAlbumContract.Presenter {

    public void getGradeAndClass() {
        // The body is an empty JSON object, because this request takes no parameters from the
        // caller.
        JSONObject jsonObject = new JSONObject();
        Observable<String> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/PhotoAlbum/GetGradeAndClass")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse));
        observable
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // This reply is parsed with a plain Gson, whereas the album list uses
                        // MyGson.
                        GradeInfoBean gradeInfoBean = new Gson().fromJson(response, GradeInfoBean.class);
                        // Only a failure reaches the view, as onError with the server's message.
                        if (!gradeInfoBean.isSuccess()) {
                            getView().onError(gradeInfoBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }

    @Override
    public void getAllPhotoAlbum(String GradeID,int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        // GradeID is sent only when it is non-empty. A null or empty id, as the campus showcase
        // passes, leaves the key out of the body entirely.
        if (!TextUtils.isEmpty(GradeID)){
            jsonObject.put("GradeID", GradeID);
        }
        // PageIndex is sent as a number, starting at 1 from the activity.
        jsonObject.put("PageIndex", pageIndex);
        Observable<String> observable = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/space/api/PhotoAlbum/GetAllPhotoAlbum")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse));
        observable
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {

                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ClassAlbumBean classAlbumBean = new MyGson().fromJson(response, ClassAlbumBean.class);
                        // An unsuccessful reply sends its message to onError. A successful one
                        // passes only the page's album list to the view, which decides from its
                        // size whether paging continues.
                        if (!classAlbumBean.isSuccess()) {
                            getView().onError(classAlbumBean.getMsg());
                        } else {
                            getView().getAllPhotoList(classAlbumBean.getData().getList());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().onError(errorMsg);
                    }
                });
    }
}
