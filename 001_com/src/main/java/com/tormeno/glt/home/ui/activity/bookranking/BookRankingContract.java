/*
 * Pairs the view and presenter interfaces for the ranking screen. The presenter exposes four
 * requests, one per ranking kind, each taking a request code and a start time. The view declares a
 * callback of the same name for each kind, receiving the response string and a list of ranking
 * entries.
 */
package com.tormeno.glt.home.ui.activity.bookranking;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class BookRankingContract {

    /**
     * Both interfaces are package-private, so only classes in this package can implement them.
     */
    interface View extends BaseView {

        void
        //获取借阅图书排行
        GetBorrowBookRanking(String response, List<BookRankBean.DataBean.ListBean> list);

        void
        //获取借阅部门和单位排行
        GetBorrowDanweiOrBumenRanking(String response, List<BookRankBean.DataBean.ListBean> list);

        void
        //获取借阅人排行
        GetBorrowPeopleRanking(String response, List<BookRankBean.DataBean.ListBean> list);

        void
        //获取班级排行
        GetBorrowClassRanking(String response, List<BookRankBean.DataBean.ListBean> list);

    }

    interface Presenter extends BasePresenter<View> {


        //获取借阅图书排行
        void GetBorrowBookRanking(String requestCode, String startTime);

        //获取借阅部门和单位排行
        void GetBorrowDanweiOrBumenRanking(String requestCode, String startTime);

        //获取借阅人排行
        void GetBorrowPeopleRanking(String requestCode, String startTime);

        //获取班级排行
        void GetBorrowClassRanking(String requestCode, String startTime);


    }
}
