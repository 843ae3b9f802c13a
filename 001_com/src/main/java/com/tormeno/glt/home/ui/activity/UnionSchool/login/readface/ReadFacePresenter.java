/*
 * Presenter for this screen with no behaviour beyond BasePresenterImpl.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.readface;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class ReadFacePresenter extends BasePresenterImpl<ReadFaceContract.View>  implements ReadFaceContract.Presenter {

}
