/*
 * Polls a card reader over a serial port at 9600 baud through SerialHelper and reports to a
 * ReaderResultListener through a Handler. OpenDevice opens the port and, one second later through
 * message 9, sends the polling hex command and arms a two-second 200003 timeout. The first frame
 * received before connection cancels that timeout, schedules 100003 one second later and sets
 * isConnect. After that, a 24-character frame yields one card number, and the exact frame
 * "0108A12001000076" yields an empty result; both arrive at cardCodes as message 300. startScan
 * starts a worker that resends the command every 500 ms while reading is set.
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

public class ReaderM3650AUtil {

    private ReaderResultListener readerInterface;
    /**
     * These fields are volatile because the serial callback and the worker thread read them while
     * other threads write them.
     */
    private volatile boolean isConnect;
    private volatile boolean reading;
    private volatile boolean isfinish;

    public ReaderM3650AUtil(int uhfrType, ReaderResultListener readerInterface) {
        this.readerInterface = readerInterface;
    }

    public ReaderM3650AUtil(ReaderResultListener readerInterface) {
        this.readerInterface = readerInterface;
    }

    /**
     * Created by OpenDevice and used by the worker, the handler and closDevice, so OpenDevice must
     * run before any of them.
     */
    private SerialHelper cardserialHelper;


    public void OpenDevice(String path) {
        // Resetting isConnect means the first frame after each open is taken as the connection
        // reply.
        isConnect = false;
        isfinish = false;
        cardserialHelper = new SerialHelper(path, 9600) {
            @Override
            protected void onDataReceived(ComBean comBean) {
                String cardinfo = ByteUtil.ByteArrToHex(comBean.bRec);
                Log.d("comBeanSize", comBean.bRec.length + ">>hex>" + cardinfo);
                if (isConnect) {
                    // A 24-character frame is 12 bytes; characters 14 to 21, which are bytes 7 to
                    // 10, are passed to CommonUtil.getCardNumber.
                    if (cardinfo.length() == 24) {
                        Message message = new Message();
                        message.what = 300;
                        String cardnumber = cardinfo.substring(14, 22);
                        String realNumber = CommonUtil.getCardNumber(cardnumber);
                        message.obj = new String[]{realNumber};
                        handler.sendMessage(message);
                    }
                    if (cardinfo.equals("0108A12001000076")) {
                        Message message = new Message();
                        message.what = 300;
                        message.obj = new String[0];
                        handler.sendMessage(message);
                    }
                    // Once connected, any other frame is ignored without a message.
                    return;
                }
                // Any first frame counts as the connection reply, whatever its content; it cancels
                // the pending 200003 timeout.
                handler.removeMessages(200003);
                handler.removeMessages(100003);
                handler.sendEmptyMessageDelayed(100003, 1000);
                isConnect = true;
            }
        };
        try {
            cardserialHelper.open();
            handler.removeMessages(9);
            // The removal keeps one pending message 9; its handling sends the first command and
            // arms the timeout.
            handler.sendEmptyMessageDelayed(9, 1000);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessageDelayed(200003, 0);
        } catch (SecurityException se) {
            // A SecurityException is reported with the same failure code as an IOException.
            handler.sendEmptyMessageDelayed(200003, 0);
        }

    }

    public void startScan() {
        handler.sendEmptyMessageDelayed(10, 1000);
    }

    public void closDevice() {
        reading = false;
        // Setting isfinish ends the worker after its current sleep, and clearing thread lets a
        // later start() create a new worker.
        isfinish = true;
        thread = null;
        handler.removeCallbacksAndMessages(null);
        cardserialHelper.close();
    }

    public void onPause() {
        reading = false;
    }

    public void reTryScan() {
        reading = true;
    }


    Thread thread;

    private void start() {
        // When CommonUtil.needReturn(1000) returns true, this start request is ignored.
        if (CommonUtil.needReturn(1000)) {
            return;
        }
        // Set on each accepted call, so a repeated startScan also resumes after onPause.
        reading = true;
        if (thread == null) {
            // The loop does not check isConnect; it sends the command every 500 ms while reading
            // is true, until isfinish is set.
            thread = new Thread(() -> {
                while (!isfinish) {
                    if (reading) {
                        cardserialHelper.sendHex("0108A12000010076");
                    }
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

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 10) {
                start();
            }
            if (message.what == 9) {
                cardserialHelper.sendHex("0108A12000010076");
                handler.removeMessages(200003);
                // Reported as a failure unless a first frame arrives within two seconds and
                // removes this message.
                handler.sendEmptyMessageDelayed(200003, 2000);
            }
            if (message.what == 100003) {
                readerInterface.connectState(100003);
            }
            if (message.what == 200003) {
                readerInterface.connectState(200003);
            }
            if (message.what == 300) {
                // Card results go to cardCodes, not bookCodes; an empty array marks the
                // empty-reply frame.
                readerInterface.cardCodes((String[]) message.obj);
                return false;
            }
            return false;
        }
    });

    public final static int ReadData = 999;

}
