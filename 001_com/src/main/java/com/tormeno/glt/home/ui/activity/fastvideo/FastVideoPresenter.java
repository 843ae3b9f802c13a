/*
 * Adds nothing to the base presenter, since the fragment loads its own videos.
 */
package com.tormeno.glt.home.ui.activity.fastvideo;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

public class FastVideoPresenter extends BasePresenterImpl<FastVideoContract.View> implements FastVideoContract.Presenter {

}
