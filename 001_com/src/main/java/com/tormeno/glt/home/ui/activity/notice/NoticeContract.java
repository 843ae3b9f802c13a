/*
 * Pairs the notice presenter's page request with views that also accept neighbour replies flagged
 * as next or previous.
 */
package com.tormeno.glt.home.ui.activity.notice;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

public abstract class NoticeContract {
    interface Presenter extends BasePresenter<View> {
        void getNoticeList(int pageIndex, int pageSize);
    }

    interface View extends BaseView {
        void getNoticeListResult(boolean isNext,String response);
    }
}
