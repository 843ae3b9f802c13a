/*
 * Presenter for the feedback screen, with only inherited behaviour.
 */
package com.tormeno.glt.home.ui.activity.feedback;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class FeedBackPresenter extends BasePresenterImpl<FeedBackContract.View> implements FeedBackContract.Presenter{

}
