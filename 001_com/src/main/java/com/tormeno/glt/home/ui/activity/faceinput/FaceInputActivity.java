/*
 * Hosts a FaceInputFragment inside the splash layout, sets MyApp.isFaceInput true for as long as
 * the activity lives, and leaves back-press handling to that fragment.
 */
package com.tormeno.glt.home.ui.activity.faceinput;

import android.os.Handler;
import android.os.Message;

import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;

import java.lang.ref.WeakReference;

public class FaceInputActivity extends CloudBaseActivity {
    WeakHandler handler;
    FaceInputFragment baseFragment;

    public FaceInputActivity() {
        // The handler holds the activity only weakly, so a queued message cannot keep a destroyed
        // activity in memory; any message it handles finishes the activity if it is still alive.
        handler = new WeakHandler(this);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        MyApp.isFaceInput = true;
        baseFragment = new FaceInputFragment();
        setFragment( baseFragment);
    }

    @Override
    protected void onDestroy() {
        MyApp.isFaceInput = false;
        // Clearing every pending message and callback stops a queued message from finishing the
        // activity after it has been destroyed.
        handler.removeMessages(0);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }




    @Override
    public void onBackPressed() {
         // super is not called here; the fragment either cancels face capture or finishes the
         // activity itself.
         baseFragment.onBackPressed();
    }

    static class WeakHandler extends Handler {
        private WeakReference<FaceInputActivity> weakActivity;

        public WeakHandler(FaceInputActivity activity) {
            this.weakActivity = new WeakReference<FaceInputActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (weakActivity != null && weakActivity.get() != null) {
                FaceInputActivity activity = weakActivity.get();
                        activity.finish();

            }
            super.handleMessage(msg);
        }
    }


}
