/*
 * Contract a screen offers its presenter: its Context, dialog, loading and refresh widgets, the
 * list holding request Disposables, and callbacks for request start, a string result and an error
 * message.
 */
package com.tormeno.glt.home.mvp;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormeno.glt.home.widget.CustomDialog;
import com.tormeno.glt.home.widget.LoadingLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface BaseView {
    Context getContext();
    CustomDialog getCustomDialog();
    List<Disposable> getDisposables();
    SwipeRefreshLayout getSwipeRefreshLayout();
    LoadingLayout getloadingLayout();
    void onStart(Disposable disposable);
    void onComplete(String s);
    void onError(String msg);
}
