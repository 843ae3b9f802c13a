/*
 * Pairs the view callbacks for news-list loading with the presenter calls that fetch the column
 * names and then one page of a chosen column into a given adapter.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import io.reactivex.disposables.Disposable;

public class GraphicPublishContract {

    interface View extends BaseView {

        void loadNewsStart(Disposable disposable);

        void loadNewsErr(String err);
    }

    interface Presenter extends BasePresenter<View> {
        void GetWebContentColumnName();



        void GetWebContentList( String ContentColumn, int Page,GraphicPublishFragment.NewsAdapter newsAdapter);


    }

}
