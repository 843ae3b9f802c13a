/*
 * Reports connectivity to one listener: on each broadcast it reads the active network from
 * ConnectivityManager. It passes true only when that network is in the CONNECTED state. With no
 * listener set, broadcasts are ignored.
 */
package com.tormeno.glt.home.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadcastReceiver extends BroadcastReceiver {
    private NetContentListener netContentListener;
    @Override
    public void onReceive(Context context, Intent intent) {


        if(netContentListener==null){
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo     info = connectivityManager.getActiveNetworkInfo();    //获取活动网络连接信息
        // No active network is reported as false, the same as any non-connected state such as
        // CONNECTING.
        if (info != null) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                // connected to the internet 当前连接的网络可用
                netContentListener.netContent(true);
            } else {
                netContentListener.netContent(false);
            }
        } else {
            netContentListener.netContent(false);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setNetContentListener(NetContentListener netContentListener) {
        this.netContentListener = netContentListener;
    }

    public interface NetContentListener{
        void netContent(boolean isConnected);
    }
}
