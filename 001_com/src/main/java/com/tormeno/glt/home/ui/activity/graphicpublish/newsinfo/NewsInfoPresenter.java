/*
 * Presenter for the news detail screen; it adds nothing to BasePresenterImpl beyond fixing the
 * view type to NewsInfoContract.View.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish.newsinfo;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class NewsInfoPresenter extends BasePresenterImpl<NewsInfoContract.View> implements NewsInfoContract.Presenter {

}
