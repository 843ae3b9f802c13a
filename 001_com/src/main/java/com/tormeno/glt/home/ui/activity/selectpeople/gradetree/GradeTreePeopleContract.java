/*
 * Defines the view and presenter interfaces for the grade tree picker. Each presenter request
 * (grade tree, user list by grade and class, user search) has a matching View callback that
 * receives the resulting list.
 */
package com.tormeno.glt.home.ui.activity.selectpeople.gradetree;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class GradeTreePeopleContract {
    interface View extends BaseView {
        void getGradeTree(List<GradeTreeBean.DataBean> dataList);
        void getUserSimpleList(List<GradeUserBean.DataBean.ListBean> dataList);
        void searchUser(List<GradeUserBean.DataBean.ListBean> dataList);
    }

    interface Presenter extends BasePresenter<View> {

        void getGradeTree(int rootGradeId);
        void getUserSimpleList(String gradeId,String classId);

        void searchUser(String searchKey,String gradeId, String classId);
    }
}
