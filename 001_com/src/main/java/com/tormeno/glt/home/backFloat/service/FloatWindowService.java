/*
 * Runs as a foreground service that owns one overlay view and attaches or detaches it as sticky
 * BackHomeMsg events arrive. onCreate builds the notification, the view and its layout params
 * before registering with EventBus. Registering delivers the sticky message at once, so onBackHome
 * needs the view ready by then. mShown records whether the view is attached, and onBackHome, the
 * touch listener and onDestroy all consult it.
 */
package com.tormeno.glt.home.backFloat.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Foreground service with a floating "首页" button over other screens. It hides while the home
 * screen is in front (BackHomeMsg true) and shows elsewhere when the back button is switched on
 * (SpUtils.isShowBackView); a tap brings the home screen back, a drag moves it.
 */
public class FloatWindowService extends Service {
    /**
     * Channel id for the foreground notification on Android O and later.
     */
    private static final String CHANNEL_ID = "float_window";
    private static final int NOTIFICATION_ID = 1001;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private TextView mFloatView;
    /**
     * True while mFloatView is attached to the window manager. Adding an attached view twice, or
     * removing a detached one, throws, so every addView and removeView is guarded by this flag.
     */
    private boolean mShown;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Promotes the service to the foreground with a notification that shows the app icon and
        // label.
        startForeground(NOTIFICATION_ID, buildNotification());
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        createFloatView();
        EventBus.getDefault().register(this);
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        // Android O and later need a channel before the notification can be built. Creating a
        // channel whose id already exists does not add a second one, so this can run on every
        // onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "float", NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Falls back to the system default icon when the application declares none, because a
        // notification needs a small icon.
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
        return builder.setSmallIcon(icon).setContentTitle(getApplicationInfo().loadLabel(getPackageManager())).build();
    }

    private void createFloatView() {
        float density = getResources().getDisplayMetrics().density;
        mFloatView = new TextView(this);
        mFloatView.setText("首页");
        mFloatView.setTextColor(Color.WHITE);
        mFloatView.setTextSize(16);
        mFloatView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xCC3385FF);
        mFloatView.setBackground(background);
        // The button is 64 dp square. At density 2.0 that is 128 pixels.
        int size = (int) (64 * density);
        // From O on, overlays must use TYPE_APPLICATION_OVERLAY; older versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath.
        mParams = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.x = 0;
        // Starts at the left edge, halfway down the screen. On a display 1920 pixels high, y is
        // 960.
        mParams.y = getResources().getDisplayMetrics().heightPixels / 2;
        // Drag and tap share this listener. Positions are measured in raw screen coordinates
        // against those recorded at ACTION_DOWN, and a tap is reported only if the finger never
        // moved more than 10 pixels.
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on DOWN is what makes the view receive the MOVE and UP events
                    // that follow.
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = mParams.x;
                        startY = mParams.y;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // Beyond 10 pixels on either axis the gesture becomes a drag for good. For
                        // example, a dx of 12 sets moved even if the finger then returns to where
                        // it started.
                        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            moved = true;
                        }
                        // The window follows every move, including those under the threshold.
                        mParams.x = startX + (int) dx;
                        mParams.y = startY + (int) dy;
                        // The layout is updated only while the view is attached, because updating
                        // a detached view would throw.
                        if (mShown) {
                            mWindowManager.updateViewLayout(mFloatView, mParams);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A tap goes through performClick so that the click listener set below
                        // runs backHome.
                        if (!moved) {
                            v.performClick();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        mFloatView.setOnClickListener(v -> backHome());
    }

    private void backHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK is needed to start an activity from a service. CLEAR_TOP together with
        // SINGLE_TOP returns to an existing MainActivity and drops the activities above it,
        // instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Sticky, so the last BackHomeMsg posted before the service registered still takes effect.
     * MAIN delivery keeps every window change on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBackHome(BackHomeMsg msg) {
        // On M and later, the button needs overlay permission as well as the other two conditions,
        // since addView fails without it.
        boolean show = !msg.isHome() && SpUtils.isShowBackView()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this));
        // Only a change of state touches the window manager, so repeated messages with the same
        // outcome do nothing.
        if (show && !mShown) {
            mWindowManager.addView(mFloatView, mParams);
            mShown = true;
        } else if (!show && mShown) {
            mWindowManager.removeView(mFloatView);
            mShown = false;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so no later event can reach the service while the view is removed and
        // the service shuts down.
        EventBus.getDefault().unregister(this);
        if (mShown) {
            mWindowManager.removeView(mFloatView);
            mShown = false;
        }
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }
}
