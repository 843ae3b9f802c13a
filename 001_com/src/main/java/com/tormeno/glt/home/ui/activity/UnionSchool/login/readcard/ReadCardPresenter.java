/*
 * Provides the presenter for ReadCardFragment with no behavior beyond BasePresenterImpl.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.readcard;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class ReadCardPresenter extends BasePresenterImpl<ReadCardContract.View> implements ReadCardContract.Presenter {

}
