/*
 * Drives a UHF reader through the UHfData library and reports to a ReaderResultListener through a
 * Handler built with Handler(Callback), which binds to the looper of the constructing thread.
 * OpenDevice opens the device on a worker thread and posts success (9) or failure (-1). When the
 * device file is not readable and writable, it first tries chmod through su. startScan posts
 * message 10, whose handling runs start() on the handler's thread one second later. start()
 * schedules a Timer task that inventories the enabled antennas every SCAN_INTERVAL ms and posts
 * the EPC strings as message 200 for bookCodes. onPause and reTryScan gate the ticks, and
 * onDestroy cancels the timer and drops all queued messages.
 */
package com.tormeno.glt.home.utils.scanManager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.UHF.scanlable.UHfData;
import com.tormeno.glt.home.utils.SpUtils;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReadUhfrUtil {

    private ReaderResultListener readerInterface;

    public static final int UHFR2000MSG = 9;


    /**
     * The type argument is not stored; both constructors only keep the listener.
     */
    public ReadUhfrUtil(int type, ReaderResultListener readerInterface) {
        this.readerInterface = readerInterface;
    }

    public ReadUhfrUtil(ReaderResultListener readerInterface) {
        this.readerInterface = readerInterface;
    }

    /************************小车读写器**********************************/
    private Timer UHFRtimer;
    /**
     * Starts true, so a result message handled before start() or after onDestroy is dropped in the
     * handler.
     */
    private boolean isCanceled = true;
    /**
     * True while a tick is running, and after onDestroy; any tick that sees it true returns at
     * once.
     */
    private boolean UHFRScanflag = false;
    private volatile boolean isPaused = false;
    private int ERROR = -1;
    /**
     * Timer period in milliseconds; it is read only when start() schedules the task.
     */
    int SCAN_INTERVAL = 500;
    /**
     * Passed as the first argument of every Inventory_6c call; start() rewrites 4 to 0xff before
     * scanning.
     */
    int selectedEd = 0;
    // 判断是否有Tid区域
    int TidFlag = 0;

    /**
     * One entry per antenna index 0 to 3, where 1 enables that index; start() always enables 0 and
     * 1 and disables 2 and 3.
     */
    int[] AntCheckList = new int[4]; //天线的选择
    int AntIndex = 0;
    /**
     * Maps message 9 to connectState(100005), -1 to connectState(200005), 200 to bookCodes and 10
     * to start(); only a dropped 200 returns true.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == UHFR2000MSG) {
                readerInterface.connectState(100005);
            }
            if (message.what == ERROR) {
                readerInterface.connectState(200005);
            }
            if (message.what == 200) {
                // Catches a batch posted by a tick that was already running when onDestroy set the
                // flag.
                if (isCanceled) {
                    return true;
                }
                readerInterface.bookCodes((String[]) message.obj);
            }
            if (message.what == 10) {
                start();
            }
            return false;
        }
    });

    public void OpenDevice(final String UhfrDev) {
        new Thread(() -> {
            try {

                // 获取设备文件
                File device = new File(UhfrDev);

                // 判断该文件是否可读，可写
                if (!device.canRead() || !device.canWrite()) {
                    // If su fails or the permissions are still missing, ERROR is posted, but
                    // OpenUHf is still attempted below.
                    try {
                        //su获取ROOT权限
                        Process su = Runtime.getRuntime().exec("/system/bin/su");
                        String cmd = "chmod 666 " + device.getAbsolutePath() + "\n" + "exit\n";
                        su.getOutputStream().write(cmd.getBytes());
                        if ((su.waitFor() != 0) || !device.canRead() || !device.canWrite()) {
                            throw new SecurityException();
                        }
                    } catch (Exception e) {
                        // Removing before sending keeps at most one ERROR message queued at a
                        // time.
                        handler.removeMessages(ERROR);
                        handler.sendEmptyMessage(ERROR);
                    }
                }
                // Opens at 57600 baud; only a return of 0 counts as success.
                int result = UHfData.UHfGetData.OpenUHf(UhfrDev, 57600, 1, null);
                if (result == 0) {
                    handler.removeMessages(UHFR2000MSG);
                    handler.sendEmptyMessage(UHFR2000MSG);
                } else {
                    handler.removeMessages(ERROR);
                    handler.sendEmptyMessage(ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.removeMessages(ERROR);
                handler.sendEmptyMessage(ERROR);
            }
        }).start();
    }

    /**
     * Each call queues another message 10, but start() returns early while a timer exists, so only
     * one timer runs.
     */
    public void startScan() {
        handler.sendEmptyMessageDelayed(10, 1000);
    }


    /**
     * The flags are reset before the timer check, so calling start() while a timer is running only
     * resumes a paused scan.
     */
    private void start() {
        try {
            UHFRScanflag = false;
            isPaused = false;
            if (UHFRtimer != null) {
                return;
            }
            TidFlag = 0;
            // Rewrites only the value 4; any other value is passed to Inventory_6c unchanged.
            if (selectedEd == 4) {
                selectedEd = 0xff;
            }

            AntCheckList[0] = 1;
            AntCheckList[1] = 1;
            AntCheckList[2] = 0;
            AntCheckList[3] = 0;
            AntIndex = 0;

            isCanceled = false;
            UHFRtimer = new Timer();
            UHFRtimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A tick is skipped while the flag or the pause flag is set; onPause sets the
                    // pause flag and start or reTryScan clears it.
                    if (UHFRScanflag || isPaused) {
                        return;
                    }
                    UHFRScanflag = true;

                    // The library's static result collections are emptied each tick, so lsTagList
                    // holds only this tick's inventory.
                    UHfData.lsTagList.clear();//清除以前的盘存结果
                    UHfData.dtIndexMap.clear();//清除 Map 方便下次使用
                    // AntIndex advances each step and wraps from 3 to 0, so each tick visits every
                    // index once; index i calls Inventory_6c with 0x80 + i when its entry is 1.
                    // With the defaults, a tick makes two calls, with 0x80 and 0x81.
                    for (int i = 0; i < 4; i++) {
                        if (AntIndex == 0) {
                            if (AntCheckList[0] == 1) {
                                UHfData.Inventory_6c(selectedEd, TidFlag, 0x80);
                            }
                        } else if (AntIndex == 1) {
                            if (AntCheckList[1] == 1) {
                                UHfData.Inventory_6c(selectedEd, TidFlag, 0x81);
                            }
                        } else if (AntIndex == 2) {
                            if (AntCheckList[2] == 1) {
                                UHfData.Inventory_6c(selectedEd, TidFlag, 0x82);
                            }
                        } else if (AntIndex == 3) {
                            if (AntCheckList[3] == 1) {
                                UHfData.Inventory_6c(selectedEd, TidFlag, 0x83);
                            }
                        }
                        AntIndex++;
                        if (AntIndex > 3) {
                            AntIndex = 0;
                        }
                    }
                    List<UHfData.InventoryTagMap> lsTagList = UHfData.lsTagList;
                    // When no tag is found the array is empty, and it is still posted, so the
                    // listener also hears about empty rounds.
                    String[] data = new String[lsTagList.size()];

                    for (int i = 0; i < lsTagList.size(); i++) {
                        data[i] = lsTagList.get(i).strEPC;
                    }
                    Message msg = new Message();
                    msg.what = 200;
                    msg.obj = data;
                    handler.sendMessage(msg);
                    // Cleared only after the batch is posted, so the next tick starts a fresh
                    // inventory.
                    UHFRScanflag = false;
                }
            }, 0, SCAN_INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for every input, empty or not.
     */
    public static String getAfi(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return "";
    }

    /**
     * 设置AFI
     *
     * @param rfid EPC 代表的参数为EPC
     * @param afi  AFI 代表的参数为需要设置的AFI 信息
     */
    public int setAfi(String rfid, String afi) {
        // An empty rfid returns -1 without touching the reader.
        if (TextUtils.isEmpty(rfid)) {
            return -1;
        }
        //根据rfid和需要设置的类型，修改相应的书或者证的id
        String epc = null;
        //警  默认 34 - 17
        switch (afi) {
            case "17":
                epc = SpUtils.getRFID2881Warn() + rfid.substring(2, 4);
                break;
            case "34":
                epc = SpUtils.getRFID2881Default() + rfid.substring(2, 4);

                break;
        }

        // The second argument is the rfid length divided by 4; a 24-character rfid gives 6. The
        // call then passes the rfid bytes, the new EPC bytes and four zero bytes.
        return UHfData.UHfGetData.Write6c((byte) 0x01, (byte) (rfid.length() / 4), UHfData.UHfGetData.hexStringToBytes(rfid), (byte) 0x01, (byte) 0x02, UHfData.UHfGetData.hexStringToBytes(epc), UHfData.UHfGetData.hexStringToBytes("00" + "00" + "00" + "00"));
    }

    /**
     * Has no body; stopping the timer is done by onDestroy.
     */
    public void closDevice() {
    }

    /******************小车读写器end**********************************/


    public void onPause() {
        // The timer keeps firing, but each tick returns at once until reTryScan or start clears
        // the flag.
        isPaused = true;
    }

    public void reTryScan() {
        UHFRScanflag = false;
        isPaused = false;
    }

    /**
     * Cancelling the timer and nulling it lets a later start() schedule a new one.
     */
    public void onDestroy() {
        isCanceled = true;
        UHFRScanflag = true;
        if (UHFRtimer != null) {
            UHFRtimer.cancel();
            UHFRtimer = null;
        }
        // A null token removes every queued message, including a delayed 10 from startScan and any
        // undelivered batch.
        handler.removeCallbacksAndMessages(null);
    }

}
