/*
 * Declares the presenter call that takes a scanned ISBN and the view callback that receives the
 * resulting item id.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.newbookcollection;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public class NewBookCollectionContract {
    interface View extends BaseView {

        void GetBookItemIdByISBN(String itemId);
    }

    interface Presenter extends BasePresenter<View> {
        void GetBooksAndCatalogueByISBN(String ISBN);

    }
}
