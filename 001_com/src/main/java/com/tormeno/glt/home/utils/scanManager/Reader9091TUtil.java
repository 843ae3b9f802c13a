/*
 * Drives an HF reader through the HfData library and reports to a ReaderResultListener through a
 * Handler built with Handler(Callback). OpenDevice opens the reader on the calling thread at speed
 * baud, adds a checked antenna-1 entry to the shared HfData.mlist, and posts 100004 or 200004.
 * Once connected, startScan posts message 10, whose handling starts one worker thread. Every 400
 * ms while reading is set, the worker inventories each checked antenna into a fresh list of unique
 * tag UIDs and posts it as message 200, which the handler turns into a String[] for bookCodes.
 * onPause and reTryScan toggle reading, and closDevice ends the loop and closes the reader. The
 * AFI and block methods call the reader directly, and only writeSingleData uses its own thread.
 */
package com.tormeno.glt.home.utils.scanManager;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.milerio.hf.HfData;
import com.milerio.hf.InventoryTagMap;
import com.tormeno.glt.home.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class Reader9091TUtil {

    /**
     * The uhfrType argument is not stored; both constructors only keep the listener.
     */
    public Reader9091TUtil(int uhfrType, ReaderResultListener readerInterface) {
        this.readerInterface = readerInterface;
    }

    public Reader9091TUtil(ReaderResultListener readerInterface) {
        this.readerInterface = readerInterface;
    }

    private ReaderResultListener readerInterface;
    /**
     * Set by a successful open and by the connect messages; startScan does nothing while it is
     * false.
     */
    private boolean isConnect;
    /**
     * The worker loop inventories only while this is true; it keeps sleeping otherwise.
     */
    private boolean reading;
    /**
     * While false, the worker keeps looping; once true, both the loop and any inventory repeat in
     * progress stop.
     */
    private boolean isfinish;

    /**
     * Runs OpenReader synchronously on the caller's thread; only a return of 0 counts as success.
     */
    public void OpenDevice(String devCentralAddress) {
        int mComDevType = 0;
        int mBaudRate = speed;
        int openfditReturn = -1;
        try {
            openfditReturn = HfData.reader.OpenReader(mBaudRate, devCentralAddress, mComDevType, 0x01, null);
            if (openfditReturn == 0) {
                // The entry is appended to the static list rather than replacing it, and the
                // worker inventories every entry whose isCheck is true.
                InventoryTagMap itemTag = new InventoryTagMap();
                itemTag.Antenna = 1;
                itemTag.isCheck = true;
                itemTag.newlist = new ArrayList<HashMap<String, String>>();
                itemTag.oldlist = new ArrayList<HashMap<String, String>>();
                itemTag.autolist = new ArrayList<HashMap<String, String>>();
                HfData.mlist.add(itemTag);
                isConnect = true;
                // Posted with zero delay, so the listener is notified on the handler's thread and
                // not inside this call.
                handler.sendEmptyMessageDelayed(100004, 0);
            } else {
                handler.sendEmptyMessageDelayed(200004, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.sendEmptyMessageDelayed(200004, 0);
        }
    }

    public void startScan() {
        if (isConnect) {
            // Removing first keeps a single pending start; the actual start comes one second
            // later.
            handler.removeMessages(10);
            handler.sendEmptyMessageDelayed(10, 1000);
        }
    }

    public void closDevice() {
        // isfinish ends the worker loop; start() clears it when it creates a new worker.
        isfinish = true;
        // Clearing thread lets the next start() create a new worker.
        reading = false;
        thread = null;
        handler.removeCallbacksAndMessages(null);
        // After this, Inventory calls return a value other than 0x0E, and the repeat loop exits
        // because isfinish is set.
        HfData.reader.CloseReader();
    }

    public void onPause() {
        // The worker keeps sleeping 400 ms per pass but stops inventorying until reTryScan or
        // start sets reading again.
        reading = false;
    }

    public void reTryScan() {
        reading = true;
    }

    /**
     * Baud rate passed to OpenReader.
     */
    int speed = 19200;
    Thread thread;

    private void start() {
        // Set on every call, so a repeated startScan also resumes after onPause even when the
        // worker already exists.
        reading = true;
        if (thread == null) {
            isfinish = false;
            thread = new Thread(() -> {
                while (!isfinish) {
                    if (reading) {
                        // A fresh list is published in the static field each pass. The handler
                        // reports the list of the pass that sent message 200.
                        ArrayList<HashMap<String, String>> newIvtClist = new ArrayList<HashMap<String, String>>();
                        mnewIvtClist = newIvtClist;
                        // Unchecked entries are skipped. For each checked entry, its per-antenna
                        // newlist and autolist are replaced before it is inventoried.
                        for (int j = 0; j < HfData.mlist.size(); j++) {
                            InventoryTagMap m = HfData.mlist.get(j);
                            if (m.isCheck == false) {
                                continue;
                            }
                            m.newlist = new ArrayList<HashMap<String, String>>();
                            m.autolist = new ArrayList<HashMap<String, String>>();
                            InventoryTagByAnt(m);
                        }
                        // Drops a batch the handler has not yet delivered, so only the latest pass
                        // is reported.
                        handler.removeMessages(200);
                        // Posted even when no tag was seen; the handler then reports an empty
                        // array.
                        handler.sendMessage(handler.obtainMessage(200, newIvtClist));
                    }
                    try {
                        // The 400 ms sleep runs on every pass, paused or not, so the loop does not
                        // spin.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Message 10 starts the worker, 100004 and 200004 set isConnect and forward the same code to
     * connectState, and 200 converts a batch for bookCodes.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 10) {
                start();
            }
            if (message.what == 100004) {
                isConnect = true;
                readerInterface.connectState(100004);
            }
            if (message.what == 200004) {
                isConnect = false;
                readerInterface.connectState(200004);
            }
            if (message.what == 200) {
                @SuppressWarnings("unchecked")
                ArrayList<HashMap<String, String>> batch = (ArrayList<HashMap<String, String>>) message.obj;
                // Takes the "tagUid" value of each map in batch order; an empty batch becomes new
                // String[0].
                if (batch.size() > 0) {
                    String[] data = new String[batch.size()];
                    for (int i = 0; i < batch.size(); i++) {
                        data[i] = batch.get(i).get("tagUid");
                    }
                    readerInterface.bookCodes(data);
                } else {
                    readerInterface.bookCodes(new String[0]);
                }
            }
            return false;
        }
    });

    /**
     * Static and volatile, so it is shared by all instances and visible to the handler; it is
     * replaced before each pass, so a posted list is not added to by later passes.
     */
    public static volatile ArrayList<HashMap<String, String>> mnewIvtClist = new ArrayList<HashMap<String, String>>();

    /**
     * Antenna numbers 1, 2, 3 and 4 become the single-bit values 1, 2, 4 and 8, and any other
     * number becomes 0; the reader gets 10 ms to switch before the first Inventory call.
     */
    private void InventoryTagByAnt(InventoryTagMap m) {
        try {
            byte bestcmd = 0;
            switch (m.Antenna) {
                case 1:
                    bestcmd = 1;
                    break;
                case 2:
                    bestcmd = 2;
                    break;
                case 3:
                    bestcmd = 4;
                    break;
                case 4:
                    bestcmd = 8;
                    break;
                default:
                    bestcmd = 0;
                    break;
            }
            HfData.reader.SetAntenna(bestcmd);
            SystemClock.sleep(10);

            // The first Inventory call of each antenna uses flag 0x6, and every repeat uses -126.
            byte InventoryFlag = 0x6;
            int fCmdRet = 0;
            // Ends on return 0x0E, or on any return once isfinish is set (a closed reader answers
            // -1); any other return repeats the call.
            do {
                // 开始盘存函数调用
                byte[] UUMID = new byte[25600];
                // CardNum[0] receives the tag count. Tag i occupies bytes i*9 to i*9+8 of UUMID,
                // so the second tag is copied from offsets 9 to 17.
                int[] CardNum = {0};
                fCmdRet = HfData.reader.Inventory(InventoryFlag, UUMID, CardNum);
                if (CardNum[0] > 0) {
                    for (int i = 0; i < CardNum[0]; i++) {
                        byte[] daw = new byte[9];
                        System.arraycopy(UUMID, i * 9, daw, 0, 9);
                        // Passes the 9-byte record with the values 1 and 8 to bytesToHexString.
                        String uidStr = HfData.bytesToHexString(daw, 1, 8);
                        HashMap<String, String> temp = new HashMap<String, String>();
                        temp.put("tagUid", uidStr);
                        temp.put("tagAnt", String.valueOf(m.Antenna));
                        // A UID is added to the pass list only if absent, so a tag seen by two
                        // antennas or by several repeats is reported once. The per-antenna newlist
                        // is de-duplicated separately, and both hold the same map object.
                        int indexall = checkIsExist(uidStr, mnewIvtClist);
                        if (indexall == -1) {
                            mnewIvtClist.add(temp);
                        }
                        int index = checkIsExist(uidStr, m.newlist);
                        if (index == -1) {
                            m.newlist.add(temp);
                        }
                    }
                } else {
                    Log.d("Read", "notag");
                }
                InventoryFlag = -126;
            } while (isfinish == false && fCmdRet != 0x0E);
        } catch (Exception ex) {
            // An exception ends only this antenna's inventory; the pass continues with the next
            // entry and still posts its list.
            Log.d("", ex.toString());
        }

    }

    /**
     * Linear search on the "tagUid" key that returns the first matching index, or -1 for an empty
     * UID, a null list or no match.
     */
    public int checkIsExist(String strUID, ArrayList<HashMap<String, String>> mList) {
        int existFlag = -1;//-1 no ,>=0 yes
        if (TextUtils.isEmpty(strUID)) {
            return existFlag;
        }

        if (mList == null) {
            return existFlag;
        }

        for (int i = 0; i < mList.size(); i++) {
            HashMap<String, String> tempHashMap = new HashMap<String, String>();
            tempHashMap = mList.get(i);
            String tempStr = tempHashMap.get("tagUid");
            if (strUID.equals(tempStr)) {
                existFlag = i;
                break;
            }
        }
        return existFlag;
    }

    /**
     * 获取AFI
     *
     * @param rfid EPC 代表的参数为EPC
     */
    public String getAfi(String rfid) {
        // Sends GetSystemInformation with flag 0. On return 0 the AFI byte is given as an unsigned
        // decimal string, so 0x90 becomes "144"; any other return gives "".
        byte[] UID = hexStringToBytes(rfid);
        byte flag = 0;
        byte[] InformationFlag = new byte[1];
        byte[] DSFID = new byte[1];
        byte[] AFI = new byte[1];
        byte[] MemorySize = new byte[2];
        int result = HfData.reader.GetSystemInformation(flag, UID, InformationFlag, DSFID, AFI, MemorySize);
        if (result == 0) {
            return String.valueOf(AFI[0] & 0xFF);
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
        // Returns -1 without touching the reader for an empty rfid, an rfid whose length is not 16
        // characters, or an afi that is null or longer than 4 characters.
        if (TextUtils.isEmpty(rfid)) {
            return -1;
        }
        if (rfid.length() != 16) {
            return -1;
        }
        if (afi == null || afi.length() > 4) {
            return -1;
        }
        byte[] UID = hexStringToBytes(rfid);
        // Parsed as decimal and narrowed to a byte, so "144" keeps the bits of 0x90; non-numeric
        // text throws NumberFormatException to the caller.
        byte AFI = (byte) Integer.parseInt(afi);
        byte[] ErrorCode = new byte[1];
        byte flag = 8;
        //通过此函数，将当前处理的标签的AFI值设置为AFI参数值
        return HfData.reader.WriteAFI(flag, UID, AFI, ErrorCode);
    }

    /**
     * Returns as soon as the writer thread is started, so the blocks are written after this call;
     * WriteSingleBlock results are not passed back.
     */
    public void writeSingleData(String rfid, final String data) {
        //将字符串隔开做八位处理，不足往后补0
        try {
            // The hex text is padded with "0" to at least 48 and to a whole number of blocks, then
            // cut into 8-character (4-byte) blocks at addresses 0, 1, 2…. A 10-character result
            // pads to 48 and gives 6 blocks; 52 characters pad to 56 and give 7.
            StringBuilder strTo16 = new StringBuilder(StringUtil.strTo16(data));
            int index = 0;
            while (strTo16.length() < 48 || strTo16.length() % 8 != 0) {
                strTo16.append("0");
                index++;
            }
            final int size = strTo16.length() / 8;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Blocks are written in order of address, with a 10 ms pause between writes.
                    for (int i = 0; i < size; i++) {
                        String block = strTo16.substring(i * 8, (i + 1) * 8);
                        byte[] UID = hexStringToBytes(rfid);
                        byte BlockAddr = (byte) i;
                        byte[] Data = hexStringToBytes(block);
                        byte[] ErrorCode = new byte[1];
                        byte flag = 8;
                        HfData.reader.WriteSingleBlock(flag, UID, BlockAddr, Data, ErrorCode);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
        }

    }

    /**
     * 读取多块数据
     *
     * @param rfid EPC 代表的参数为EPC
     * @return 读取到的字符串，失败返回空串
     */
    public String readBlockData(String rfid) {
        // Reads 6 blocks from address 0 into 24 bytes, the same span as the minimum 48 hex
        // characters written by writeSingleData.
        byte[] UID = hexStringToBytes(rfid);
        byte[] SecurityWord = new byte[6];
        byte[] Data = new byte[24];
        byte[] ErrorCode = new byte[1];
        int result = HfData.reader.ReadMultipleBlock((byte) 0, UID, (byte) 0, (byte) 6, SecurityWord, Data, ErrorCode);
        if (result == 0){
            // Every "00" pair is removed from the hex text before conversion; for example,
            // "41420000" becomes "4142". An odd length is padded with one "0".
            String s = HfData.bytesToHexString(Data, 0, Data.length).replace("00", "");
            if (s.length() % 2 != 0) {
                s += "0";
            }
            return StringUtil.hexStringToString(s);
        }else {
            return "";
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it upper-cases the text and turns each pair
     * of characters into one byte, so "e2" gives 0xE2; a trailing odd character is ignored.
     */
    public byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private byte charToByte(char c) {
        // A character outside 0-9 and A-F is not found, so indexOf gives -1 and the cast turns it
        // into byte -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
