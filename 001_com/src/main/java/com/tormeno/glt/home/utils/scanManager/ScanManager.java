/*
 * Drives one of two HF reader driver families, chosen on each call by SpUtils.getReaderType() (0
 * selects HfDataRd01/hflib, any other value HfData), and reports results through
 * ScanResultListener. Worker threads and timer ticks never call the listener themselves; they post
 * Messages to the Handler, and its callback calls the listener. The expected order is OpenDevice,
 * then startScan, which reaches start one second later and begins polling every 500 ms. onPause
 * and reTryScan suspend and resume polling, and onDestroy stops it. The fields type, isReadAll,
 * Scanflag, isPaused and isCanceled are shared between the timer thread and the handler; in
 * READALL mode each result message flips type, so ticks alternate between book and card reads.
 */
package com.tormeno.glt.home.utils.scanManager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.HF.scanlable.HFLib;
import com.HF.scanlable.HfData;
import com.milerio.rd01f.HfDataRd01;
import com.milerio.rd01f.hflib;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：扫描器管理类
 */
public class ScanManager {
    // 读册码
    public final static int READBOOK = 0;
    // 读卡码
    public final static int READCARD = 1;
    // 两者都读
    public final static int READALL = 2;
    // 当前状态
    private int type;
    // 是否读两种码
    private boolean isReadAll = false;
    /**
     * Message codes sent to the handler: 10 from startScan, RDO4MSG (0), RDO1MSG (1) and ERROR
     * (-1) from OpenDevice, and these two from timer ticks; all are distinct, so each message
     * reaches one branch.
     */
    private final int MSG_UPDATE_LISTVIEW_BOOK = 2;
    private final int MSG_UPDATE_LISTVIEW_CARD = 3;
    private int tty_speed = 19200;
    private byte addr = -1;
    /**
     * Starts true so result messages are dropped until start sets it false; onDestroy sets it true
     * again.
     */
    private boolean isCanceled = true;
    // 通知扫描是否已启动
    private volatile boolean Scanflag = false;
    // 暂停标志，由onPause设置，reTryScan清除
    private volatile boolean isPaused = false;

    private String[] devices = new String[]{"/dev/ttyUSB0", "/dev/ttyUSB1", "/dev/ttyUSB2", "/dev/ttyUSB3", "/dev/ttyUSB4",};
    /**
     * RD04读卡器返回值
     */
    private int RDO4MSG = 0x00;
    /**
     * RD01读卡器返回值
     */
    private int RDO1MSG = 0x01;
    /**
     * 读卡器连接错误
     */
    private int ERROR = -1;
    private ScanResultListener scanResultListener;
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs
     * ScanManager, and the listener runs on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 10) {
                start();
            }

            // Version bytes are joined as "a.b", for example {-1, 0} gives "-1.0"; a first byte of
            // -1 counts as a failed connection, so the device is closed before the error is
            // reported. The version array must hold at least two bytes.
            if (msg.what == RDO4MSG) {
                byte[] version = HfData.HfGetData.gethfVersion();
                String versionString = String.valueOf(version[0]) + "." + String.valueOf(version[1]);
                if (versionString.startsWith("-1")) {
                    HfData.HfGetData.CloseHf();
                    scanResultListener.error("感应设备连接失败，请联系管理员");
                    return true;
                } else {
                    scanResultListener.success();
                }
            }

            if (msg.what == RDO1MSG) {
                scanResultListener.success();
            }

            if (msg.what == ERROR) {
                scanResultListener.error("感应设备连接失败，请联系管理员");
            }

            // In READALL mode type flips before the isCanceled check, so the alternation continues
            // even while results are being dropped.
            if (msg.what == MSG_UPDATE_LISTVIEW_BOOK) {
                if (isReadAll) {
                    type = READCARD;
                }
                if (isCanceled) {
                    return true;
                }
                scanResultListener.bookCodes((String[]) msg.obj);
            }
            if (msg.what == MSG_UPDATE_LISTVIEW_CARD) {
                if (isReadAll) {
                    type = READBOOK;
                }
                if (isCanceled) {
                    return true;
                }
                scanResultListener.cardCodes((String[]) msg.obj);
            }
            return false;
        }
    });
    private Timer timer;
    /**
     * Keys deduplicate the UIDs seen in one RD01 tick; each value equals its key.
     */
    private Map<String, String> codeMap = new HashMap();

    /**
     * @param type 默认0是图书扫描器
     */
    public ScanManager(int type, ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
        this.type = type;
        // READALL stores type 2. For example, start then finds type != READBOOK and selects
        // 14443A, the first tick posts a card message, and the handler switches type to READBOOK
        // for the next tick.
        isReadAll = type == READALL ? true : false;
    }

    /**
     * Leaves type at 0 (READBOOK) and isReadAll false, so only books are read.
     */
    public ScanManager(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    /**
     * Returns at once; the outcome arrives later as a handler message. removeMessages before each
     * send leaves at most one pending message of that kind.
     */
    public void OpenDevice(String HfDevName) {
        if (SpUtils.getReaderType() == 0) {
            new Thread(() -> {
                int fComAdr = 0;
                try {
                    // Only a return of 0 counts as open; a thrown exception is handled like a
                    // failed open.
                    int result = HfDataRd01.reader.OpenReader(tty_speed, HfDevName, fComAdr, 1, null);
                    if (result == 0) {
                        hflib.setDeviceOpen(true);
                        handler.removeMessages(RDO1MSG);
                        handler.sendEmptyMessage(RDO1MSG);
                    } else {
                        hflib.setDeviceOpen(false);
                        handler.removeMessages(ERROR);
                        handler.sendEmptyMessage(ERROR);
                    }
                } catch (Exception e) {
                    hflib.setDeviceOpen(false);
                    handler.removeMessages(ERROR);
                    handler.sendEmptyMessage(ERROR);
                }
            }).start();
        } else {
            new Thread(() -> {
                // A zero return posts the version check; any other return posts an error.
                int result = HfData.HfGetData.OpenHf(HfDevName, tty_speed, addr, 4, 1, null);
                if (result == 0) {
                    // Runs on this worker thread before RDO4MSG is posted, so it has returned by
                    // the time the handler reads the version.
                    HfData.HfGetData.GetHfInfo();
                    handler.removeMessages(RDO4MSG);
                    handler.sendEmptyMessage(RDO4MSG);
                } else {
                    handler.removeMessages(ERROR);
                    handler.sendEmptyMessage(ERROR);
                }
            }).start();
        }
    }

    /**
     * 延迟1秒后开始扫描
     */
    public void startScan() {
        // Each call posts another delayed start, and every start that passes its checks creates a
        // new Timer.
        handler.sendEmptyMessageDelayed(10, 1000);
    }

    /**
     * 开始扫描
     */
    private void start() {
        if (CommonUtil.needReturn(1000)) return;

        // If the chosen driver family reports no open device, no timer is created and scanning
        // does not begin.
        if (!DeviceIsConnect()) return;

        if (SpUtils.getReaderType() == 0) {
            if (type == READBOOK) {
                HfDataRd01.reader.ChangeTo15693();
            } else {
                HfDataRd01.reader.ChangeTo14443A();
            }
            isCanceled = false;
            final int SCAN_INTERVAL = 500;//单位ms
            timer = new Timer();
            // Timer runs tasks one at a time on its own thread with a fixed delay, and the first
            // tick runs immediately.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Scanflag set by onDestroy, or the pause flag set by onPause, makes every tick
                    // return until reTryScan clears it.
                    if (Scanflag || isPaused) {
                        return;
                    }

                    // In READALL mode the protocol is set again on every tick, because the handler
                    // changes type between ticks.
                    if (isReadAll) {
                        if (type == READBOOK) {
                            HfDataRd01.reader.ChangeTo15693();
                        } else {
                            HfDataRd01.reader.ChangeTo14443A();
                        }
                    }
                    // Scanflag stays true for the whole tick. If onPause sets it during a tick,
                    // the reset at the end clears it, but isPaused still blocks later ticks.
                    Scanflag = true;
                    codeMap.clear();
                    InventoryTag();
                    // When no tag is found, the map is empty, and a zero-length array is still
                    // posted, so the listener also receives empty results.
                    int num = codeMap.size();
                    final String codes[] = new String[num];
                    int i = 0;
                    Iterator it = codeMap.keySet().iterator();
                    while (it.hasNext()) {
                        codes[i] = (String) it.next();
                        i++;
                    }
                    if (type == READBOOK) {
                        final Message message = new Message();
                        message.what = MSG_UPDATE_LISTVIEW_BOOK;
                        message.obj = codes;
                        handler.sendMessage(message);
                    } else {
                        final Message message = new Message();
                        message.what = MSG_UPDATE_LISTVIEW_CARD;
                        message.obj = codes;
                        handler.sendMessage(message);
                    }

                    Scanflag = false;
                }
            }, 0, SCAN_INTERVAL);
        } else {
            if (type == READBOOK) {
                HfData.Changeto15693();
            } else {
                HfData.Changeto14443();
            }
            isCanceled = false;
            final int SCAN_INTERVAL = 500;//单位ms
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (Scanflag || isPaused) {
                        return;
                    }
                    // In this family each tick also does nothing while HfData reports the device
                    // closed.
                    if (!HfData.isDeviceOpen()) {
                        return;
                    }
                    Scanflag = true;
                    if (isReadAll) {
                        if (type == READBOOK) {
                            HfData.Changeto15693();
                        } else {
                            HfData.Changeto14443();
                        }
                    }
                    if (type == READBOOK) {
                        final String[] codes = HfData.HfGetData.readBooks();
                        final Message message = new Message();
                        message.what = MSG_UPDATE_LISTVIEW_BOOK;
                        message.obj = codes;
                        handler.sendMessage(message);
                    } else {
                        final String[] codes = HfData.HfGetData.readCard();
                        final Message message = new Message();
                        message.what = MSG_UPDATE_LISTVIEW_CARD;
                        message.obj = codes;
                        handler.sendMessage(message);
                    }

                    Scanflag = false;
                }
            }, 0, SCAN_INTERVAL);
        }
    }

    /**
     * 根据条码号获取afi
     *
     * @param codeId
     * @return afi值
     */
    public static String getAfi(String codeId) {
        // Null or empty input gives "", the same value returned when the reader command fails.
        if (TextUtils.isEmpty(codeId)) return "";
        if (SpUtils.getReaderType() == 0) {
            int fCmdRet = -1; //函数执行返回值
            int state = 0;
            // Only the first 16 hex characters (8 UID bytes) are used; a codeId shorter than 16
            // characters makes substring throw StringIndexOutOfBoundsException.
            byte[] UID = HfDataRd01.hexStringToBytes(codeId.substring(0, 16));
            byte[] InformationFlag = new byte[1];
            byte[] DSFID = new byte[1];
            byte[] AFI = new byte[1];
            byte[] MemorySize = new byte[2];
            fCmdRet = HfDataRd01.reader.GetSystemInformation((byte) state, UID, InformationFlag, DSFID, AFI, MemorySize);
            if (fCmdRet == 0) {
                // Masking with 0xFF gives the unsigned value, for example byte -112 becomes "144".
                return String.valueOf(AFI[0] & 0xFF);
            }
        } else {
            int fCmdRet = -1; //函数执行返回值
            int state = 0;
            // This family converts the whole codeId rather than its first 16 characters.
            byte[] UID = HfData.HfGetData.hexStringToBytes(codeId);
            byte[] InformationFlag = new byte[1];
            byte[] DSFID = new byte[1];
            byte[] AFI = new byte[1];
            fCmdRet = HfData.HfGetData.hf.GetSystemInformation((byte) state, UID, InformationFlag, DSFID, AFI);
            if (fCmdRet == 0) {
                return String.valueOf(AFI[0] & 0xFF);
            }
        }
        return "";
    }


    /**
     * 根据条码号写afi
     *
     * @param codeId
     * @param type   需要写入的afi值
     */
    public static void setAfi(String codeId, String type) {
        if (TextUtils.isEmpty(codeId)) return;

        // Codes shorter than 16 characters are ignored for both families.
        if (codeId.length() < 16) return;
        //修改afi，
        if (SpUtils.getReaderType() == 0) {
            byte state = 8;
            // type is parsed as a decimal and narrowed to its low 8 bits, for example "144"
            // becomes byte -112; non-numeric text throws NumberFormatException.
            byte afi = (byte) Integer.valueOf(type).intValue();
            byte[] ErrorCode = new byte[1];
            byte[] UID = HfDataRd01.hexStringToBytes(codeId.substring(0, 16));
            HfDataRd01.reader.WriteAFI(state, UID, afi, ErrorCode);
        } else {
            int state = 8;
            byte[] UID = HfData.HfGetData.hexStringToBytes(codeId);
            byte afi = (byte) Integer.parseInt(type);
            byte[] ErrorCode = new byte[1];
            HFLib.WriteAFI((byte) state, UID, afi, ErrorCode);
        }
    }


    /**
     * 关闭设备
     */
    public void closDevice() {
        // Both families are checked, regardless of the current reader type, so whichever is open
        // gets closed.
        if (HfData.isDeviceOpen()) {
            HfData.HfGetData.CloseHf();
        }
        if (hflib.isDeviceOpen()) {
            hflib.setDeviceOpen(false);
            HfDataRd01.reader.CloseReader();
            HfDataRd01.reader.CloseRf();
        }
    }

    /**
     * The timer keeps running; the flags make each tick return at once. Resetting type to READBOOK
     * and switching to 15693 means polling resumes with books, including the READALL alternation.
     */
    public void onPause() {
        isPaused = true;
        Scanflag = true;
        type = READBOOK;
        if (SpUtils.getReaderType() == 0) {
            HfDataRd01.reader.ChangeTo15693();
        } else {
            HfData.Changeto15693();
        }
    }

    /**
     * 重置扫描标志，允许继续扫描
     */
    public void reTryScan() {
        // Does not create a timer, so it only resumes polling after start has already run.
        isPaused = false;
        Scanflag = false;
    }

    public void onDestroy() {
        // A tick already running can still post after removeCallbacksAndMessages; isCanceled makes
        // the handler drop such a message.
        isCanceled = true;
        Scanflag = true;
        if (timer != null) {
            // cancel stops future ticks, but a tick already running finishes.
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Inventory
     */
    private void InventoryTag() {
        // Used only by the RD01 timer branch. For books, the first Inventory call uses state 6 and
        // later calls use state 2, looping until the return code is 0x30 or 0x0E.
        if (type == READBOOK) {
            int fCmdRet = 0;
            byte state = 6;
            do {
                try {
                    // Each tag fills a 9-byte record starting at offset m*9, for example tag 2 at
                    // offset 18; bytesToHexString(daw, 1, 8) builds its key from that record.
                    byte[] UID = new byte[25600];
                    int[] CardNum = new int[1];
                    fCmdRet = HfDataRd01.reader.Inventory(state, UID, CardNum);
                    if (CardNum[0] > 0) {
                        for (int m = 0; m < CardNum[0]; m++) {
                            byte[] daw = new byte[9];
                            System.arraycopy(UID, m * 9, daw, 0, 9);

                            String uidStr = HfDataRd01.bytesToHexString(daw, 1, 8);
                            codeMap.put(uidStr, uidStr);
                        }
                    } else {
                        Log.d("Read", "notag");
                    }
                } catch (Exception ex) {
                    Log.d("", ex.toString());
                    // An exception ends the inventory, and the codes already collected in codeMap
                    // are still posted.
                    return;
                }
                state = 2;//more
            } while (fCmdRet != (byte) 0x30 && fCmdRet != (byte) 0x0E);
        } else {
            // 14443卡
            int fCmdRet = 0;
            // 14443A reads at most one 4-byte UID per tick, giving an 8-character hex key.
            byte[] UID = new byte[4];
            fCmdRet = HfDataRd01.reader.ISO14443A_Inventory(UID);
            if (fCmdRet == 0) {
                String uidStr = HfDataRd01.bytesToHexString(UID, 0, 4);
                codeMap.put(uidStr, uidStr);
            }
        }
    }

    /**
     * 判断设备是否连接
     */
    public static boolean DeviceIsConnect() {
        // Reports the open flag of the family chosen by the current reader type only.
        if (SpUtils.getReaderType() == 0) {
            return hflib.isDeviceOpen();
        } else {
            return HfData.isDeviceOpen();
        }
    }


    /**
     * Every callback runs on the handler's thread. bookCodes and cardCodes can receive empty
     * arrays, and error carries a text message for the user.
     */
    public interface ScanResultListener {
        void bookCodes(String[] codes);

        void cardCodes(String[] codes);

        void error(String error);

        void success();
    }
}
