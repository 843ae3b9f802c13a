/*
 * Turns broadcasts from other components into in-process events. The start and pause actions for
 * the card and book readers, and the app-switch action, become EventBus messages. The send-hex
 * action instead forwards a hex string straight to the MCU serial port. Actions without a case
 * fall through with no effect.
 */
package com.tormeno.glt.home.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormeno.glt.home.bean.AppSwitchMsg;
import com.tormeno.glt.home.bean.ReaderPauseMsg;
import com.tormeno.glt.home.bean.ReaderStartMsg;
import com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class DataReceiver extends BroadcastReceiver {

    /**
     * The start actions map to ReaderStartMsg with 1 for card reading and 0 for book inventory;
     * the pause action maps to ReaderPauseMsg.
     */
    public static final String cardReaderStartAction = "com.tormeno.cardReader.readerStart";//开启刷卡
    public static final String bookReaderStartAction = "com.tormeno.bookReader.readerStart";//开启图书盘点
    public static final String readerPauseAction = "com.tormeno.reader.readerPause";//循环盘点暂停
    public static final String cardReaderDataAction = "com.tormeno.reader.carddata";
    public static final String bookReaderDataAction = "com.tormeno.reader.bookdata";
    public static final String mcuSendHexAction = "com.tormeno.mcu.sendHex";
    public static final String mcuBackDataAction = "com.tormeno.mcu.backdata";
    public static final String APP_SWITCH = "com.tormeno.appSwitch";


    @Override
    public void onReceive(Context context, Intent intent) {
        // requireNonNull makes a broadcast without an action throw a NullPointerException before
        // the switch, since a String switch cannot take null.
        switch (Objects.requireNonNull(intent.getAction())) {
            case cardReaderStartAction:
                EventBus.getDefault().post(new ReaderStartMsg(1));
                break;
            case bookReaderStartAction:
                EventBus.getDefault().post(new ReaderStartMsg(0));

                break;
            case readerPauseAction:
                EventBus.getDefault().post(new ReaderPauseMsg());

                break;
            case APP_SWITCH:
                EventBus.getDefault().post(new AppSwitchMsg());
                break;
            case mcuSendHexAction:
                // The "hex" extra is passed on as is, so a broadcast without it reaches sendHex
                // with null.
                String hex = intent.getStringExtra("hex");
                MCUSerialPortUtils.getInstance().sendHex(hex);
                break;
        }
    }
}
