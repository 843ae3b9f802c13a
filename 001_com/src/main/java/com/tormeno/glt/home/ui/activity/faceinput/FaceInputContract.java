/*
 * Pairs the face-entry view with its presenter: the presenter looks up a card, checks a face image
 * and submits an image with a user barcode, and the view receives each result or error.
 */
package com.tormeno.glt.home.ui.activity.faceinput;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class FaceInputContract {
    interface View extends BaseView {


        void  checkFace(String image);
        void  inputFace(String response);
        void onInputFaceErr(String msg);

    }

    interface Presenter extends BasePresenter<View> {
        void getCardInfo(String cardNumber);

        void checkFaceData(String image);

        void inputFaceInfo(String userBarCode,String image);
    }

}
