/*
 * Pairs the knowledge base presenter and view: the presenter fetches type lists and per-type item
 * lists, and the view receives each list for display.
 */
package com.tormeno.glt.home.ui.activity.knowledgebase;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class KnowledgeBaseContract {
    interface Presenter extends BasePresenter<View> {


        void loadTypeInfo(String KnowledgeTypeID);

        void loadType();
    }

    interface View extends BaseView {

        void loadTypeInfo(List<KnowledgeInfoBean.DataBean.ListBean> list);

        void loadType(List<KnowledgeTypeBean.DataBean.ListBean> list);
    }
}
