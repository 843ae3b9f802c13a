/*
 * Pairs a View and a Presenter interface for the select-people screen. The presenter fetches the
 * main list, the classes under a parent id and the users of a department. The view receives class
 * and user results as strings, and search results as ListBean lists.
 */
package com.tormeno.glt.home.ui.activity.selectpeople;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class SelectPeopleContract {

    interface View extends BaseView {
        void loadClassList(String classList);

        void loadClassUser(String classUserList);
        void searchUser(List<ClassUserBean.DataBean.ListBean> list) ;
    }

    interface Presenter extends BasePresenter<View> {
        void getMainList();
        void getClassList(String parentId);
        void getClassUserList(String departmentId);
    }

}
