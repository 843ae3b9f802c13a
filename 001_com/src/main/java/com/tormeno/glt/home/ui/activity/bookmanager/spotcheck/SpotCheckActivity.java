/*
 * Hosts a SpotCheckFragment and hands it both the Back press and every key event.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.spotcheck;

import android.view.KeyEvent;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class SpotCheckActivity extends BaseActivity {

    SpotCheckFragment baseFragment;
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(baseFragment = new SpotCheckFragment());
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not happen here.
        if (baseFragment!=null){
            baseFragment.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //监听键盘事件
        if (baseFragment!=null){
           // Each event reaches the fragment before normal dispatch, whatever its key code.
           baseFragment.onKeyDownChild(event);
        }
      return super.dispatchKeyEvent(event);
    }
}
