/*
 * Converts battery broadcasts into one event on the default EventBus. Subscribers get a percent
 * and a charging flag instead of reading intent extras themselves.
 */
package com.tormeno.glt.home.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.tormeno.glt.home.bean.BatteryMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns each battery change into a BatteryMsg: the level in percent and whether it is charging.
 */
public class BatteryLevelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored, and no event is posted for it.
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full battery counts as charging, as well as one that is charging.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // The level is scaled by the reported scale. Level 45 with scale 50 gives 90. A missing
        // scale defaults to 100, which leaves the level as it is, and a zero scale also falls back
        // to the raw level.
        int percent = scale > 0 ? level * 100 / scale : level;
        EventBus.getDefault().post(new BatteryMsg(percent, charging));
    }
}
