/*
 * Defines the view and presenter interfaces for the union book search screen. The presenter
 * requests books by page, schools, grades, school book counts and union data. The view has four
 * sets of start, result and error callbacks, for books, all schools, selected schools and XueJi.
 * Each start callback receives the Disposable of the request being made.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.booksearch;

import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class BookSearchContract {

    interface View extends BaseView {

        /**
         * The page number comes back with both the error and the result, so the view can tell
         * which page a callback refers to.
         */
        void loadBookError(int page, String errormsg);

        void loadBook(int page, List<BookListBean.DataBean.ListBean> list);

        void loadAllSchool(List<SchoolBean.DataBean.ListBean> list);

        void loadSelectSchool(List<SchoolBean.DataBean.ListBean> list);

        void loadAllSchoolError(String errormsg);

        void loadSelectSchoolError(String errormsg);

        /**
         * Receives the Disposable at the start of a request, before its result or error arrives.
         */
        void startLoadSelectSchool(Disposable disposable);

        void startLoadAllSchool(Disposable disposable);

        void startLoadBook(Disposable disposable);

        void loadXueJi(List<XueJIBean.DataBean.ListBean> listBeans);

        void startLoadXueji(Disposable disposable);

        void loadXueJiError(String errormsg);
    }

    interface Presenter extends BasePresenter<View> {

        void GetUnionBookList(String UnionCode, String SchoolID, int page, String SearchKey, String SearchType);

        /**
         * Grades are passed as a map of string keys to string values, alongside the union code.
         */
        void GetUnionSchoolList(String UnionCode, Map<String, String> GradeList);

        void GetUnionGradeList(String UnionCode);

        /**
         * Takes both the grade and school maps, together with the search key and type.
         */
        void getSchoolBookCount(String UnionCode, Map<String, String> GradeList, Map<String, String> SchoolList, String SearchKey, String SearchType);

        void loadLianMeng(String UserID);
    }

}
