/*
 * Declares empty presenter and view interfaces that pair ReadCardFragment with ReadCardPresenter
 * and add nothing to the base MVP contracts.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.login.readcard;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class ReadCardContract {
    interface Presenter extends BasePresenter<ReadCardContract.View> {
    }

    interface View extends BaseView {
    }
}
