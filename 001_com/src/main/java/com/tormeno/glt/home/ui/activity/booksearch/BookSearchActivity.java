/*
 * Hosts the book search screen: supplies the layout resource and places a new BookSearchFragment
 * in initView, which then does all searching.
 */
package com.tormeno.glt.home.ui.activity.booksearch;

import android.view.KeyEvent;

import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;

public class BookSearchActivity extends CloudBaseActivity {
  @Override
  public int getContentView() {
    return R.layout.activity_splash;
  }

  @Override
  public void initView() {
    setFragment(new BookSearchFragment());
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return super.dispatchKeyEvent(event);
  }
}
