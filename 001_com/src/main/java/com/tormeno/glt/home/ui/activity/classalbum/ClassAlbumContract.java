/*
 * Declares the MVP pair for photo albums: the presenter loads one page by grade id and page index,
 * and the view receives that page's albums.
 */
package com.tormeno.glt.home.ui.activity.classalbum;

import com.tormeno.glt.home.bean.ClassAlbumBean;
import com.tormeno.glt.home.mvp.BasePresenter;
import com.tormeno.glt.home.mvp.BaseView;

import java.util.List;

public class ClassAlbumContract {

    interface View extends BaseView {
        void getAllPhotoList(List<ClassAlbumBean.DataBean.ListBean> list);
    }

    interface Presenter extends BasePresenter<View> {
        void getAllPhotoAlbum(String gradeID,int pageIndex);
    }
}
