package com.tormeno.glt.home.ui.activity.faceinput;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

/**
 * Results come back to the view as raw response strings.
 */
public class FaceInputContract {
    interface View extends BaseView {


        void  checkFace(String code);
        void  inputFace(String code);
        void onInputFaceErr(String code);

    }

    interface Presenter extends BasePresenter<View> {
        void getCardInfo(String cardNumber);

        void checkFaceData(String code);

        /**
         * Called with the user's barcode first, then the face data.
         */
        void inputFaceInfo(String code,String byte_code);
    }

}
