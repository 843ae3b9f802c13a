/*
 * Drives an hflib RFID reader through the shared HfData instance: opening a connection, reading
 * reader info, and running tag inventories over the antennas configured in a Reader. Each
 * operation runs on a new thread or a Timer thread and reports back by posting Messages to a
 * Handler. The Handler forwards them to the one registered ReaderScanResultListener. A scan first
 * calls getAntennaNum, which rebuilds the shared antennaNames map and returns a 32-bit antenna
 * mask. InventoryTagByAnt then fills the shared codeMap with the strongest reading per tag UID.
 * startScanByAnt repeats this every 800 ms until onDestroy or closeDevice cancels its timer.
 */
package com.tormeno.glt.home.utils.readerScanManager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tormeno.glt.home.database.ReaderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;

public class ReaderScanManager {

    private static ReaderScanManager INSTANCE = new ReaderScanManager();
    /**
     * This is the current repeating scan timer. startScanByAnt replaces it, and each task compares
     * itself against it so that stale runs stop.
     */
    private Timer timer;

    public static ReaderScanManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only one listener is held at a time, and startScanByAnt overwrites it. The handler drops
     * every message while it is null.
     */
    private ReaderScanResultListener scanResultListener;

    public void setScanResultListener(ReaderScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    /**
     * These are the Message.what codes posted to the handler. ERROR covers open failures and any
     * caught exception; SCAN_ERROR covers a full scan whose inventory result was not success.
     */
    public static final int ERROR = -1;
    public static final int SCAN_ANTENNA = 0;
    public static final int SUCCESS = 1;
    public static final int READER_ALL_ANTENNA = 2;

    public static final int SCAN_ERROR = 3;


    /**
     * These are output buffers for GetReaderInformationInfo. The results stay in these
     * package-visible fields after the call returns.
     */
    byte[] VersionInfo = new byte[2];
    byte[] RFU = new byte[2];
    byte[] ReaderType = new byte[1];
    byte[] TrType = new byte[1];
    byte[] InventoryScanTime = new byte[1];

    /**
     * 0 selects the serial branch in connectTest and OpenDevice, and any other value the network
     * branch. The value is also passed on to OpenReader.
     */
    private int connectType = 0;

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    /**
     * Opens the reader on a new thread. OpenDevice passes getBps for serial and the port for
     * network in the first OpenReader argument, and here that slot gets a fixed value per branch.
     * The outcome sets HfData's connected flag and posts SUCCESS or ERROR, removing any pending
     * message of that code first so only one is queued.
     */
    public void connectTest(String devName) {
        new Thread(() -> {
            try {
                int result;
                if (connectType == 0) {
                    result = HfData.getInstance().readerLib.OpenReader(19200, devName, connectType, 0, null);
                } else {
                    result = HfData.getInstance().readerLib.OpenReader(6000, devName, connectType, 0, null);
                }
                if (result == 0) {
                    HfData.getInstance().setConnect(true);
                    handler.removeMessages(SUCCESS);
                    handler.sendEmptyMessage(SUCCESS);
                } else {
                    HfData.getInstance().setConnect(false);
                    handler.removeMessages(ERROR);
                    handler.sendEmptyMessage(ERROR);
                }
            } catch (Exception e) {
                HfData.getInstance().setConnect(false);
                handler.removeMessages(ERROR);
                handler.sendEmptyMessage(ERROR);
            }
        }).start();
    }

    /**
     * Maps antenna id to name for the reader last passed to getAntennaNum. Every scan shares this
     * map and each call rebuilds it, so the names always belong to the latest reader.
     */
    Map<Integer, String> antennaNames = new HashMap<>();

    /**
     * Connects with the first ReaderBean stored by LitePal and ignores any others. Finding no
     * bean, a non-zero OpenReader result, or any exception (such as a non-numeric port in
     * parseInt) clears the connected flag and posts ERROR.
     */
    public void OpenDevice() {
        new Thread(() -> {
            try {
                List<ReaderBean> readerBeanList = LitePal.findAll(ReaderBean.class);
                if (readerBeanList.size() > 0) {
                    int result;
                    if (connectType == 0) {
                        result = HfData.getInstance().readerLib.OpenReader(readerBeanList.get(0).getBps(), readerBeanList.get(0).getSerial(), connectType, 0, null);
                    } else {
                        int nPort = Integer.parseInt(readerBeanList.get(0).getPort());
                        result = HfData.getInstance().readerLib.OpenReader(nPort, readerBeanList.get(0).getIp(), connectType, 0, null);
                    }
                    if (result == 0) {
                        HfData.getInstance().setConnect(true);
                        handler.removeMessages(SUCCESS);
                        handler.sendEmptyMessage(SUCCESS);
                    } else {
                        HfData.getInstance().setConnect(false);
                        handler.removeMessages(ERROR);
                        handler.sendEmptyMessage(ERROR);
                    }
                } else {
                    HfData.getInstance().setConnect(false);
                    handler.removeMessages(ERROR);
                    handler.sendEmptyMessage(ERROR);
                }
            } catch (Exception e) {
                HfData.getInstance().setConnect(false);
                handler.removeMessages(ERROR);
                handler.sendEmptyMessage(ERROR);
            }
        }).start();
    }

    /**
     * Leaves the connected flag unchanged. It only fills the info buffers and posts SUCCESS or
     * ERROR.
     */
    public void getReaderSystemInfo() {
        new Thread(() -> {
            try {
                int result = HfData.getInstance().readerLib.GetReaderInformationInfo(VersionInfo, RFU, ReaderType, TrType, InventoryScanTime);
                if (result == 0) {
                    handler.removeMessages(SUCCESS);
                    handler.sendEmptyMessage(SUCCESS);
                } else {
                    handler.removeMessages(ERROR);
                    handler.sendEmptyMessage(ERROR);
                }
            } catch (Exception e) {
                handler.removeMessages(ERROR);
                handler.sendEmptyMessage(ERROR);
            }
        }).start();
    }

    //RFID读写器扫描某点位的所有天线
    public void startScanAll(List<Reader> list) {
        // Scans only the first Reader in the list, once. An empty list throws inside the try and
        // posts ERROR.
        new Thread(() -> {
            try {

                // Clearing first means the result lists only tags from this inventory.
                codeMap.clear();
                String antennaNum = getAntennaNum(list.get(0));
                Message message = new Message();
                boolean isScan;
                // This must follow getAntennaNum, which refills antennaNames with that reader's
                // id-to-name map.
                isScan = InventoryTagByAnt(antennaNum, antennaNames);
                // This is true only when Inventory_Collection returned 0x0e. Any other code
                // reports SCAN_ERROR and drops the tags, even if some were read.
                if (isScan) {
                    ArrayList<Antenna> antennaList = new ArrayList<>(codeMap.values());
                    message.what = READER_ALL_ANTENNA;
                    message.obj = antennaList;
                } else {
                    message.what = SCAN_ERROR;
                }
                handler.sendMessage(message);
            } catch (Exception e) {
                handler.removeMessages(ERROR);
                handler.sendEmptyMessage(ERROR);
            }
        }).start();
    }

    /**
     * Rebuilds the shared antennaNames map and returns a 32-character mask, antenna 32 first. For
     * example, ids 1 and 3 give 29 zeros then "101". Ids outside 1–32 are mapped but not masked,
     * and a missing or non-numeric antennaId throws.
     */
    public String getAntennaNum(Reader reader) {
        antennaNames.clear();
        for (int j = 0; j < reader.getAntennaList().size(); j++) {
            Map<String, String> map = reader.getAntennaList().get(j);
            // A duplicate antennaId keeps the last name. A missing key or non-numeric value makes
            // parseInt throw.
            antennaNames.put(Integer.parseInt(map.get("antennaId")), map.get("antennaName"));
        }
        // 32位天线掩码，从天线32到天线1
        StringBuilder sb = new StringBuilder();
        for (int i = 32; i > 0; i--) {
            // An id mapped to a null antennaName also gives 0 here, because get returns null for
            // it.
            if (antennaNames.get(i) != null) {
                sb.append(1);
            } else {
                sb.append(0);
            }
        }
        return sb.toString();
    }

    /**
     * This Handler takes no Looper, and INSTANCE is built during static initialization, so it runs
     * on the Looper of the thread that first loads this class. Listener callbacks arrive on that
     * thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive while no listener is set are consumed and lost.
            if (scanResultListener == null) {
                return false;
            }
            switch (msg.what) {
                // Both scan codes hand an ArrayList of Antenna to bookCodes, so the listener
                // cannot tell a timer scan from a full scan.
                case SCAN_ANTENNA:
                    //扫描到的某天线的书码
                    scanResultListener.bookCodes((ArrayList) msg.obj);
                    break;
                case READER_ALL_ANTENNA:
                    //扫描到整个读写器的所有天线的数据
                    scanResultListener.bookCodes((ArrayList) msg.obj);
                    break;
                case ERROR:
                    scanResultListener.error("读写器打开失败");
                    break;
                case SCAN_ERROR:
                    scanResultListener.error("读写器异常");
                    break;
                case SUCCESS:
                    scanResultListener.success();
                    break;
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing in
            // a plain Handler.
            return false;
        }
    });

    /**
     * If HfData reports no connection, it returns at once without setting the listener or starting
     * a timer. Otherwise it cancels any earlier timer and starts one that runs immediately and
     * then every 800 ms. Each run posts SCAN_ANTENNA whatever the inventory result, with the tags
     * gathered so far.
     */
    public void startScanByAnt(Reader reader, ReaderScanResultListener readerScanResultListener) {
        codeMap.clear();
        if (!HfData.getInstance().isConnect()) {
            return;
        }
        scanResultListener = readerScanResultListener;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // scanTimer captures this timer. A task still queued after a replacement or onDestroy then
        // sees that timer has changed and exits without posting.
        final Timer scanTimer = timer;
        int SCAN_INTERVAL = 800;
        // The mask is computed once here. antennaNames is shared, so a later getAntennaNum call
        // changes the names used by this timer's runs.
        String antennaNum = getAntennaNum(reader);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Uses the same monitor as closeDevice and onDestroy, so a run cannot interleave
                // with cancellation. The check below catches runs that were already scheduled.
                synchronized (ReaderScanManager.this) {
                    if (timer != scanTimer) {
                        return;
                    }
                    // Cleared on each tick, so each message lists only the tags seen in that tick.
                    codeMap.clear();
                    InventoryTagByAnt(antennaNum, antennaNames);
                    ArrayList<Antenna> list = new ArrayList<>(codeMap.values());
                    Message message = new Message();
                    message.what = SCAN_ANTENNA;
                    message.obj = list;
                    handler.sendMessage(message);
                }
            }
        }, 0, SCAN_INTERVAL);
    }

    /**
     * Stops scanning and drops queued messages first. It then calls CloseReader only when the flag
     * says connected, and clears the flag before that call.
     */
    public synchronized void closeDevice() {
        onDestroy();
        if (HfData.getInstance().isConnect()) {
            HfData.getInstance().setConnect(false);
            HfData.getInstance().readerLib.CloseReader();
        }
    }

    /**
     * Leaves the connection open. It only cancels the timer and removes all pending handler
     * messages and callbacks.
     */
    public synchronized void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Maps a tag's UID hex string to its strongest reading in the current scan.
     */
    private Map<String, Antenna> codeMap = new HashMap<>();

    /**
     * Opens RF, runs one inventory on the antennas whose bits are set in ant, and merges the tags
     * into codeMap. It returns true only for result 0x0e. An exception is logged with an empty tag
     * and returns false without reaching CloseRf.
     */
    private boolean InventoryTagByAnt(String ant, Map<Integer, String> antennaNames) {
        int fCmdRet;
        int rssi;
        int antNum;
        try {
            HfData.getInstance().readerLib.OpenRf();
            String uidStr = null;
            byte option = 0;
            byte[] Data = new byte[25600];//标签缓冲

            // The 32-character mask becomes 8 hex digits and then 4 bytes, with antenna 32 as the
            // high bit of the first byte. For ids 1 and 3, "...0101" gives "00000005" and the
            // bytes 00 00 00 05.
            byte[] Target_Ant = (toBytes(bin2hex(ant)));
            // A one-element array lets the library return the tag count.
            int[] CardNum = {0};
            fCmdRet = HfData.getInstance().readerLib.Inventory_Collection(option, Target_Ant, Data, CardNum);

            if (CardNum[0] > 0) {
                for (int m = 0; m < CardNum[0]; m++) {
                    // 每个标签占11字节：UID在1-8，信号强度在9，天线号在10
                    byte[] daw = new byte[11];
                    // Record m starts at m*11 in Data. Data holds 2327 whole records, so a larger
                    // CardNum makes arraycopy throw.
                    System.arraycopy(Data, m * 11, daw, 0, 11);
                    uidStr = HfData.getInstance().bytesToHexString(daw, 1, 8);
                    // Masking with 0xff reads rssi and the antenna number as 0 to 255 rather than
                    // as signed bytes.
                    rssi = daw[9] & 0xff;
                    antNum = daw[10] & 0xff;
                    Antenna bookInfo = new Antenna();
                    // The reported antenna number is 0-based, so +1 matches the antennaId keys in
                    // antennaNames. An unconfigured antenna gets a null name.
                    bookInfo.setAntennaId(antNum + 1);
                    bookInfo.setAntennaName(antennaNames.get(antNum + 1));
                    bookInfo.setRssi(rssi);
                    bookInfo.setUidStr(uidStr);
                    // For a repeated UID, the first reading is kept unless a later one has
                    // strictly higher rssi. With equal rssi, the earlier antenna wins.
                    if (codeMap.containsKey(uidStr)) {

                        int tagrssi = codeMap.get(uidStr).getRssi();
                        if (rssi > tagrssi) {
                            codeMap.put(uidStr, bookInfo);
                        }
                    } else {
                        codeMap.put(uidStr, bookInfo);
                    }
                }
            }

            HfData.getInstance().readerLib.CloseRf();
            return fCmdRet == 0x0e;
        } catch (Exception ex) {
            Log.d("", ex.toString());

            return false;
        }
    }

    /**
     * Turns each full group of 4 binary digits into one uppercase hex digit and drops trailing
     * digits past a multiple of 4, so "110101" gives "D". A non-binary character throws
     * NumberFormatException.
     */
    public static String bin2hex(String bin) {
        StringBuilder sb = new StringBuilder();
        int len = bin.length();
        for (int i = 0; i < len / 4; i++) {

            String str = bin.substring(i * 4, (i + 1) * 4);
            int temp = Integer.parseInt(str, 2);
            String string = Integer.toHexString(temp).toUpperCase();
            sb.append(string);
        }
        return sb.toString();
    }

    /**
     * Parses pairs of hex digits into bytes, and null or blank input gives an empty array. An odd
     * final digit is ignored, so "0A1" gives {0x0A}, and values above 7F become negative through
     * the cast.
     */
    public byte[] toBytes(String str) {
        if (str == null || str.trim().equals("")) {
            return new byte[
                    0];
        }

        byte[] bytes = new byte[
                str.length() / 2];
        for (int i = 0;
             i < str.length() / 2; i++) {
            String subStr = str.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }

        return bytes;
    }


    /**
     * Returns the entries of allList whose UID does not appear in list, keeping allList order. A
     * null or empty list returns allList itself rather than a copy.
     */
    public ArrayList<Antenna> compareList(ArrayList<Antenna> allList, ArrayList<Antenna> list) {
        if (list != null && !list.isEmpty()) {
            Map<String, Antenna> dataMap = new HashMap<>();
            for (Antenna temp : list) {
                String uid = temp.getUidStr();
                dataMap.put(uid, temp);
            }
            ArrayList<Antenna> newList = new ArrayList<>();
            for (Antenna temp : allList) {
                if (!dataMap.containsKey(temp.getUidStr())) {
                    newList.add(temp);
                }
            }
            return newList;
        }
        return allList;
    }

    /**
     * Callbacks run on the handler's thread. bookCodes receives tag lists from both kinds of scan,
     * and error receives a fixed message string.
     */
    public interface ReaderScanResultListener {
        void bookCodes(ArrayList<Antenna> list);

        void success();

        void error(String errorMessage);
    }

}
