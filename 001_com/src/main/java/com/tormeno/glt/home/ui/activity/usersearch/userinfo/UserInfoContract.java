/*
 * Declares the MVP contract for the user info screen. The presenter loads the score, the score
 * records and the borrowing records. The View receives results, errors, renewal feedback and
 * permission lists. The paged requests and their matching callbacks both carry a loadMore flag.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userinfo;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.UserBookTypeBean;

import java.util.List;

/**
 * 用户信息模块接口
 */
public class UserInfoContract {
    interface View extends BaseView {//View，Activity需要实现的接口
        void loadUserScore(UserScoreBean.DataBean data);//获取用户得分情况

        void loadUserScoreJl(List<UserScoreJlBean.DataBean.ListBean> data, boolean loadMore);//获取得分记录

        void loadMoreErr(String s);//加载更多错误的时候回调

        /**
         * Receives the borrowing data as a raw string, whereas loadUserScore receives a parsed
         * DataBean.
         */
        void userBook(String s, boolean loadMore);//获取用户借阅信息
        void xujieState(boolean state,String msg);//续借反馈

        void GetUserTypesRight(List<UserBookTypeBean.DataBean.ListBean> list);//获取用户权限分配

    }

    interface Presenter extends BasePresenter<View> {//Presenter 业务类需要实现的接口
        void loadUserScore(String userId);

        void loadUserScoreJl(String userId, int page, int type, boolean loadMore);

        /**
         * userId is an int here but a String in the two score requests.
         */
        void loadUserBook(int userId, int type, String batch, int page, boolean loadMore);

    }

}
