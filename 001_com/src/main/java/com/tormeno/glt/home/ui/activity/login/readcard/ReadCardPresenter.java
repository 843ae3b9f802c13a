package com.tormeno.glt.home.ui.activity.login.readcard;

import com.tormeno.glt.home.mvp.BasePresenterImpl;

/**
 * 读卡
 */
public class ReadCardPresenter extends BasePresenterImpl<ReadCardContract.View> implements ReadCardContract.Presenter {

}
