/*
 * Empty presenter for the borrow-and-return contract view; it adds nothing to what
 * BasePresenterImpl provides.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.presenter;

import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.driftCabinet.contract.BorrowAndReturnContract;

public class BorrowAndReturnPresenter extends BasePresenterImpl<BorrowAndReturnContract.View> implements BorrowAndReturnContract.Presenter {


}
