/*
 * Links the team scoring fragment with its presenter. The presenter takes either a card code or a
 * finished score list, and it answers through one of the two view callbacks. Each callback
 * receives a String, which the fragment parses as JSON.
 */
package com.tormeno.glt.home.ui.activity.groupevaluate;

import com.alibaba.fastjson.JSONArray;
import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

/**
 * 类描述：团队评分Contract
 */

public class GroupEvaluateContract {

    interface View extends BaseView {
       void cardInfoCallback(String response);

        void teamEvaluationCallback(String msg);
    }

    interface Presenter extends BasePresenter<View> {


        void getCardInfo(String cardCode);

        void postTeam(String tagCode, String userID, JSONArray data);
    }

}
