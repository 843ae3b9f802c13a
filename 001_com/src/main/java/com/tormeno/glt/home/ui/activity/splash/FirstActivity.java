package com.tormeno.glt.home.ui.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.Receiver.KeepAliveReceiver;
import com.tormeno.glt.home.bean.AppRestartMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * Launcher: hosts FirstFragment, which runs the start-up chain. It is not a BaseActivity, so it
 * is neither closed by the idle timer nor sent back here by the missing-dictionary check that
 * BaseActivity makes.
 */
public class FirstActivity extends AppCompatActivity {

    /**
     * Registered once per process on the application context, so the keep-alive app keeps getting
     * its answer after this screen has finished.
     */
    private static KeepAliveReceiver keepAliveReceiver;

    /**
     * Restarts the app from this screen: MainActivity finishes on AppRestartMsg, the task is
     * cleared and the start-up chain runs again.
     */
    public static void reStartApp(Context context) {
        EventBus.getDefault().post(new AppRestartMsg());
        Intent intent = new Intent(context, FirstActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (keepAliveReceiver == null) {
            keepAliveReceiver = new KeepAliveReceiver();
            keepAliveReceiver.init(getApplicationContext());
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new FirstFragment())
                    .commit();
        }
    }
}
