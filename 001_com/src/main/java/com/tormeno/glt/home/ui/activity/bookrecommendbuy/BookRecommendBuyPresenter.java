/*
 * Empty presenter for the recommend-buy screen; all of its behaviour comes from BasePresenterImpl.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class BookRecommendBuyPresenter extends BasePresenterImpl<BookRecommendBuyContract.View> implements BookRecommendBuyContract.Presenter {
}
