/*
 * Drives a serial card reader at 19200 baud. OpenDevice opens the port and sends one probe
 * command, and the first frame received counts as the connection. startScan posts a message that
 * starts one background thread, which resends the scan command every 500 ms while reading is true.
 * Card numbers and connection states pass from the serial callback through the Handler to the
 * ReaderResultListener. onPause, reTryScan and closDevice steer that loop through the volatile
 * flags.
 */
package com.tormeno.glt.home.utils.scanManager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SerialHelper;

import java.io.IOException;

import tp.xmaihh.serialport.bean.ComBean;
import tp.xmaihh.serialport.utils.ByteUtil;

public class ReaderRC01S125KUtil {
    public static final int ReadData = 999;
    private SerialHelper cardserialHelper;
    private ReaderResultListener readerInterface;
    private boolean isConnect;
    private volatile boolean reading;
    private volatile boolean isfinish;
    Thread thread;

    public ReaderRC01S125KUtil(int type, ReaderResultListener readerInterface) {
        this.readerInterface = readerInterface;
    }

    public ReaderRC01S125KUtil(ReaderResultListener readerInterface) {
        this.readerInterface = readerInterface;
    }

    /**
     * Message codes: 10 starts the loop, 9 sends the probe and arms a 2 s 200006 timeout, 100006
     * reports connected and 200006 not connected, and 300 delivers a card-number array.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                start();
            }
            if (msg.what == 9) {
                cardserialHelper.sendHex("0500000E0884");
                handler.removeMessages(200006);
                handler.sendEmptyMessageDelayed(200006, 2000);
            }
            if (msg.what == 100006) {
                readerInterface.connectState(100006);
            }
            if (msg.what == 200006) {
                readerInterface.connectState(200006);
            }
            if (msg.what == 300) {
                String[] cardNumbers = (String[]) msg.obj;
                readerInterface.cardCodes(cardNumbers);
            }
            return false;
        }
    });

    public void OpenDevice(String UhfrDev) {
        cardserialHelper = new SerialHelper(UhfrDev, 19200) {
            @Override
            protected void onDataReceived(ComBean comBean) {
                String cardinfo = ByteUtil.ByteArrToHex(comBean.bRec);
                Log.d("comBeanSize", comBean.bRec.length + ">>hex>" + cardinfo);
                //首次收到数据即视为连接成功
                if (!isConnect) {
                    // The probe timeout is cancelled and 100006 is reported one second later. This
                    // first frame is not parsed for a card.
                    handler.removeMessages(200006);
                    handler.removeMessages(100006);
                    handler.sendEmptyMessageDelayed(100006, 1000);
                    isConnect = true;
                    return;
                }
                // A 20-hex-character frame (10 bytes) carries the card number in characters 8 to
                // 15, that is bytes 4 to 7. CommonUtil.getCardNumber converts it before delivery.
                if (cardinfo.length() == 20) {
                    Message message = new Message();
                    message.what = 300;
                    String cardnumber = cardinfo.substring(8, 16);
                    String[] card = new String[1];
                    card[0] = CommonUtil.getCardNumber(cardnumber);
                    message.obj = card;
                    handler.sendMessage(message);
                }
                //返回无卡的情况
                if (cardinfo.equals("04000E2CB3")) {
                    Message message = new Message();
                    message.what = 300;
                    message.obj = new String[0];
                    handler.sendMessage(message);
                }
            }
        };
        try {
            // On success the probe goes out after 1 s. An IOException or SecurityException reports
            // 200006 at once, and no probe is sent.
            cardserialHelper.open();
            handler.removeMessages(9);
            handler.sendEmptyMessageDelayed(9, 1000);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessageDelayed(200006, 0);
        } catch (SecurityException e) {
            handler.sendEmptyMessageDelayed(200006, 0);
        }
    }

    public void startScan() {
        handler.sendEmptyMessageDelayed(10, 1000);
    }

    private void start() {
        // A true result from CommonUtil.needReturn(1000) drops this start request without setting
        // reading.
        if (CommonUtil.needReturn(1000))
            return;
        reading = true;
        //循环发送扫卡指令
        if (thread == null) {
            // Only one loop thread is created. Later start calls only set reading again.
            thread = new Thread(() -> {
                while (!isfinish) {
                    if (reading)
                        cardserialHelper.sendHex("0500000E0884");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    public void closDevice() {
        reading = false;
        // The loop sees isfinish after its current 500 ms sleep and exits. Messages still queued
        // in the handler, including any pending timeout, are removed.
        isfinish = true;
        thread = null;
        handler.removeCallbacksAndMessages(null);
        cardserialHelper.close();
    }

    public void onPause() {
        reading = false;
    }

    //重新启动
    public void reTryScan() {
        reading = true;
    }
}
