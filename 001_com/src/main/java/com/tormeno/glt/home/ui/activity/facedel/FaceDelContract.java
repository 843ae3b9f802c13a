/*
 * Defines the callbacks FaceDelFragment gets from FaceDelPresenter: face list loaded, delete done
 * and list load failed. Presenter declares no methods, so the fragment calls the presenter's
 * public methods directly.
 */
package com.tormeno.glt.home.ui.activity.facedel;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class FaceDelContract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

        void getFaceList(List<FaceListBean.DataBean.ListBean> faceListBeans);

        void delSuccess();

        void getFaceListErr(String msg);

    }
}
