/*
 * Runs an HF reader module through the HfDataRd01 reader object, switching it between ISO 15693
 * mode for book tags and ISO 14443A mode for cards. OpenDevice connects on a background thread and
 * reports through the Handler. startScan stores the mode and posts message 10, which starts one
 * polling thread. Each 400 ms round collects tags into codeMap and posts them as book codes (200)
 * or card codes (300). In mode 2 the Handler flips readType after each delivery so rounds
 * alternate, and setAfi, writeSingleData and readBlockData address one 15693 tag by its
 * 16-character hex UID.
 */
package com.tormeno.glt.home.utils.scanManager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.milerio.hf.HfData;
import com.milerio.rd01f.HfDataRd01;
import com.milerio.rd01f.hflib;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * RD01T模块读头工具
 */
public class ReaderRD01TUtil {
    /**
     * Set only by the Handler's 100001 and 200001 messages. startScan switches the protocol for
     * modes 0 and 1 only when it is true.
     */
    private boolean isConnect;
    /**
     * 0 means books (15693) and 1 means cards (14443A). startScan writes it, and in mode 2 the
     * Handler writes it too. The polling thread reads it, hence volatile.
     */
    private volatile int readType = 1;
    /**
     * readType as read once at the start of a polling round; used for the whole round.
     */
    private int roundType;
    /**
     * Gates both the polling loop and the Handler. Results that arrive while it is false are
     * dropped.
     */
    private boolean reading;
    private boolean isfinish;
    private boolean readAll;
    Thread thread;

    public ReaderRD01TUtil(ReaderResultListener readerInterface) {
        this.readerInterface = readerInterface;
    }

    private ReaderResultListener readerInterface;
    /**
     * Runs on the thread that created this object. With readAll on, a book result sets readType to
     * 1 and a card result sets it to 0, so a book round is followed by a card round. The flip
     * happens even when the result is then dropped because reading is false.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                start();
            }
            if (msg.what == 100001) {
                isConnect = true;
                readerInterface.connectState(100001);
            }
            if (msg.what == 200001) {
                isConnect = false;
                readerInterface.connectState(200001);
            }
            if (msg.what == 200) {
                if (readAll) {
                    readType = 1;
                }
                // Returning true marks the message handled and skips the listener.
                if (!reading)
                    return true;
                String[] bookNumbers = (String[]) msg.obj;
                readerInterface.bookCodes(bookNumbers);
            }
            if (msg.what == 300) {
                if (readAll) {
                    readType = 0;
                }
                if (!reading)
                    return true;
                String[] cardNumbers = (String[]) msg.obj;
                String[] newData = new String[cardNumbers.length];
                // Each raw 14443A UID hex string goes through CommonUtil.getCardNumber before
                // delivery.
                for (int i = 0; i < cardNumbers.length; i++) {
                    newData[i] = CommonUtil.getCardNumber(cardNumbers[i]);
                }
                readerInterface.cardCodes(newData);
            }
            return false;
        }
    });

    private Map<String, String> codeMap = new HashMap<>();

    public void OpenDevice(String UhfrDev) {
        new Thread(() -> {
            try {
                // Opens the reader at 19200 baud, and a return of 0 means success. The hflib open
                // flag set here is what closDevice checks before closing.
                int result = HfDataRd01.reader.OpenReader(19200, UhfrDev, 0, 1, null);
                if (result == 0) {
                    hflib.setDeviceOpen(true);
                    handler.removeMessages(100001);
                    handler.sendEmptyMessage(100001);
                } else {
                    hflib.setDeviceOpen(false);
                    handler.removeMessages(200001);
                    handler.sendEmptyMessage(200001);
                }
            } catch (Exception e) {
                hflib.setDeviceOpen(false);
                handler.removeMessages(200001);
                handler.sendEmptyMessage(200001);
            }
        }).start();
    }


    /**
     * 开始扫描
     *
     * @param type 类型选择  0图书  1卡号  2：图书和卡号
     */
    public void startScan(int type) {
        // Mode 2 does not switch the protocol here. The loop switches it before every round
        // instead.
        readType = type;
        readAll = type == 2;
        switch (type) {
            case 0:
                if (isConnect)
                    HfDataRd01.reader.ChangeTo15693();
                break;
            case 1:
                if (isConnect)
                    HfDataRd01.reader.ChangeTo14443A();
                break;
            case 2:
                // readAll is cleared again by a later mode 0 or 1 call. While on, the handler keeps
                // alternating readType.
                readAll = true;
                break;
        }
        // The loop starts one second later. If the loop is already running, start only sets
        // reading again.
        handler.sendEmptyMessageDelayed(10, 1000);
    }

    private void start() {
        if (CommonUtil.needReturn(1000))
            return;
        reading = true;
        if (thread == null) {
            // Reset here so that a thread started after closDevice runs its loop again.
            isfinish = false;
            thread = new Thread(() -> {
                while (!isfinish) {
                    try {
                        if (reading) {
                            roundType = readType;
                            // Outside mode 2 the protocol was chosen once in startScan, so the
                            // loop leaves it unchanged.
                            if (readAll) {
                                if (roundType == 0) {
                                    HfDataRd01.reader.ChangeTo15693();
                                } else {
                                    HfDataRd01.reader.ChangeTo14443A();
                                }
                            }
                            // codeMap is cleared for each round, so each message holds only the
                            // tags seen in that round, with duplicates collapsed by key.
                            codeMap.clear();
                            InventoryTag();
                            String[] codes = new String[codeMap.size()];
                            int index = 0;
                            for (String id : codeMap.keySet()) {
                                codes[index] = id;
                                index++;
                            }
                            // Results are tagged by the round's readType and sent every 400 ms
                            // round, even when empty.
                            if (roundType == 0) {
                                Message message = new Message();
                                message.what = 200;
                                message.obj = codes;
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 300;
                                message.obj = codes;
                                handler.sendMessage(message);
                            }
                        }
                        // The sleep also runs while paused, so a resumed loop picks up within 400
                        // ms.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }


    private void InventoryTag() {
        int fCmdRet;
        if (roundType == 0) {
            // The first call uses state 6 and repeats use state 2, until the call returns 0x30 or
            // 0x0E or the reader is closed. An exception ends the round with the UIDs already
            // collected.
            byte state = 6;
            do {
                try {
                    // Each tag found fills one 9-byte slot, so tag m starts at byte m*9; the third
                    // tag (m = 2) covers bytes 18 to 26.
                    byte[] UID = new byte[25600];
                    int[] CardNum = new int[1];
                    fCmdRet = HfDataRd01.reader.Inventory(state, UID, CardNum);
                    if (CardNum[0] > 0) {
                        for (int m = 0; m < CardNum[0]; m++) {
                            byte[] daw = new byte[9];
                            System.arraycopy(UID, m * 9, daw, 0, 9);
                            // The key is the hex of the 8 bytes after the first byte of the slot,
                            // a 16-character string of the form setAfi requires.
                            String uidStr = HfDataRd01.bytesToHexString(daw, 1, 8);
                            codeMap.put(uidStr, uidStr);
                        }
                    } else {
                        Log.d("Read", "notag");
                    }
                } catch (Exception ex) {
                    Log.d("", ex.toString());
                    return;
                }
                state = 2;
            }
            while (fCmdRet != 0x30 && fCmdRet != 0x0E && !isfinish);
        } else {
            // A 14443A inventory yields one 4-byte UID, which becomes an 8-character hex key. A
            // nonzero return adds nothing.
            byte[] UID = new byte[4];
            fCmdRet = HfDataRd01.reader.ISO14443A_Inventory(UID);
            if (fCmdRet == 0) {
                String uidStr = HfDataRd01.bytesToHexString(UID, 0, 4);
                codeMap.put(uidStr, uidStr);
            }
        }
    }

    public static String getAfi(String rfid) {
        return "";
    }


    //更改AFI
    public int setAfi(String rfid, String afi) {
        // ReaderManager only requires at least 16 characters, but this method requires exactly 16.
        if (TextUtils.isEmpty(rfid))
            return -1;
        if (rfid.length() != 16)
            return -1;
        byte state = 8;
        byte[] UID = HfDataRd01.hexStringToBytes(rfid.substring(0, 16));
        // afi is parsed as a decimal number and narrowed to a byte: "7" gives 0x07 and "200" gives
        // -56 (0xC8). Non-decimal text such as "0A" throws NumberFormatException, which is not
        // caught here.
        byte AFI = (byte) Integer.parseInt(afi);
        byte[] ErrorCode = new byte[1];

        // Returns the reader's status code unchanged.
        return HfDataRd01.reader.WriteAFI(state, UID, AFI, ErrorCode);
    }

    public void writeSingleData(final String rfid, String data) {
        try {
            // Exceptions from the conversion are caught and discarded. The write thread ignores
            // the return value of WriteSingleBlock, so callers get no result.
            final StringBuilder strTo16 = new StringBuilder(StringUtil.strTo16(data));
            // The data is padded with '0' to at least 48 hex characters, which is 24 bytes, or six
            // 4-byte blocks, and to a whole number of blocks. So 56 characters write 7 blocks, and
            // 52 characters are padded to 56 and write 7 blocks.
            while (strTo16.length() < 48 || strTo16.length() % 8 != 0)
                strTo16.append("0");
            final int size = strTo16.length() / 8;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Block i receives characters i*8 to i*8+7, so block 2 gets characters 16 to
                    // 23. Writes are 10 ms apart.
                    for (int i = 0; i < size; i++) {
                        String s = strTo16.substring(i * 8, (i + 1) * 8);
                        byte state = 8;
                        byte[] UID = HfDataRd01.hexStringToBytes(rfid);
                        byte BlockNumber = (byte) i;
                        byte[] Data = HfDataRd01.hexStringToBytes(s);
                        byte[] ErrorCode = new byte[1];
                        HfDataRd01.reader.WriteSingleBlock(state, UID, BlockNumber, Data, ErrorCode);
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

    public String readBlockData(String rfid) {
        byte state = 0;
        byte[] UID = HfDataRd01.hexStringToBytes(rfid);
        byte BlockNumber = 0;
        // Reads six 4-byte blocks starting at block 0 into 24 bytes, the span that writeSingleData
        // always fills at minimum.
        byte BlockCount = 6 / 1;
        byte[] SecurityWord = new byte[6];
        byte[] Data = new byte[24];
        byte[] ErrorCode = new byte[1];
        int result = HfDataRd01.reader.ReadMultipleBlock(state, UID, BlockNumber, BlockCount, SecurityWord, Data, ErrorCode);
        if (result == 0) {
            String s0 = HfData.bytesToHexString(Data, 0, Data.length);
            // Every "00" pair in the hex is removed before conversion, so "31320000" becomes
            // "3132".
            String replace = s0.replace("00", "");
            if (replace.length() % 2 != 0)
                replace = replace + "0";
            return StringUtil.hexStringToString(replace);
        } else {
            return "";
        }
    }

    public void closDevice() {
        isfinish = true;
        reading = false;
        thread = null;
        handler.removeCallbacksAndMessages(null);
        // The reader is closed only while hflib records it as open. A second closDevice call, or
        // one after a failed open, skips the close calls.
        if (hflib.isDeviceOpen()) {
            hflib.setDeviceOpen(false);
            HfDataRd01.reader.CloseReader();
            HfDataRd01.reader.CloseRf();
        }
    }

    /**
     * Only pauses: the thread keeps running and the reader stays open until reTryScan sets reading
     * again.
     */
    public void onPause() {
        reading = false;
    }

    public void reTryScan() {
        reading = true;
    }

}
