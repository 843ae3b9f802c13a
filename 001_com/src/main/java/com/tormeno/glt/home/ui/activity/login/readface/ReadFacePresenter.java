/*
 * Binds BasePresenterImpl to the face reading contract view and adds no members of its own.
 */
package com.tormeno.glt.home.ui.activity.login.readface;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class ReadFacePresenter extends BasePresenterImpl<ReadFaceContract.View> implements ReadFaceContract.Presenter {
}
