/*
 * Defines the contract between the publish screen and its presenter: the view adds nothing to
 * BaseView, and the presenter exposes one publish call taking the seven recommendation fields as
 * strings.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy.publishrecommend;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class PublishRecommendContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

        void publish(String RecommendUserBarcode,String RecommendItemName,String RecommendItemISBN,String RecommendReason,String RecommendItemDesigner,String RecommendItemProducer,String RecommendUserContact);
    }
}
