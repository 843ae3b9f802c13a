/*
 * Drives an HF reader that polls tags with readBooks and cards with readCard, and also reads and
 * writes tag AFI and data blocks. OpenDevice opens the serial port on a worker thread and posts a
 * version check, which marks the reader connected. startScan selects the mode for type 0 or 1, or
 * alternation for type 2. After one second, message 10 starts a polling loop that posts readBooks
 * results as message 200 and readCard results as 300. The handler forwards both kinds to the
 * ReaderResultListener and, when alternating, flips readType so that the next poll uses the other
 * mode.
 */
package com.tormeno.glt.home.utils.scanManager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.HF.scanlable.HFLib;
import com.HF.scanlable.HfData;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.StringUtil;

public class ReaderRD04TUtil
{

    private ReaderResultListener readerInterface;
    private Thread thread;
    /**
     * When readAll is set, the loop changes the reader mode before every poll and the handler
     * alternates readType after each result.
     */
    private boolean isFinish, reading, readAll;
    private boolean isConnect;
    private byte addr = (byte) 0xFF;
    private int RDO4MSG = 0x9;
    /**
     * A value of 0 polls readBooks and any other value polls readCard.
     */
    private int readType = 0x1;
    public final static int ReadData = 999;

    public ReaderRD04TUtil(ReaderResultListener readerInterface)
    {
        this.readerInterface = readerInterface;
    }

    /**
     * 开启设备
     * @param UhfrDev 端口
     */
    public void OpenDevice(String UhfrDev)
    {

        new Thread(() ->
        {
            // 开启RD04T读卡设备
            int result = HfData.HfGetData.OpenHf(UhfrDev, 19200, addr, 4, 1, null);
            if (result == 0)
            {
                //获取设备信息
                HfData.HfGetData.GetHfInfo();
                handler.removeMessages(RDO4MSG);
                handler.sendEmptyMessage(RDO4MSG);
            } else
            {
                handler.sendEmptyMessage(200002);
            }
        }).start();

    }

    public void startScan(int type)
    {
        readType = type;
        // For type 2, readType stays 2, so the first poll takes the non-zero branch (14443 mode,
        // readCard). The handler then sets readType to 0, so the next poll reads books.
        readAll = type == 2;
        switch (type)
        {
            // Types 0 and 1 change the mode only when connected. Any type other than 0 and 2
            // leaves readAll false and polls cards.
            case 0:
                if(isConnect){
                    HfData.Changeto15693();
                }
                break;
            case 1:
                if(isConnect){
                    HfData.Changeto14443();
                }
                break;
            case 2:
                readAll = true;
                break;
        }
        handler.sendEmptyMessageDelayed(10, 1000);
    }
    private void start()
    {
        reading = true;
        if (thread == null)
        {
            isFinish = false;

            thread = new Thread(() ->
            {
                while (!isFinish)
                {
                    if(!HfData.isDeviceOpen()){
                        return;
                    }
                    if (reading)
                    {
                        // The mode has to be set on every poll here because readType alternates
                        // between polls.
                        if (readAll)
                        {
                            if (readType == 0)
                            {
                                HfData.Changeto15693();
                            } else
                            {
                                HfData.Changeto14443();
                            }
                        }
                        if (readType == 0)
                        {

                            String[] codes = HfData.HfGetData.readBooks();
                            Message message = new Message();
                            message.what = 200;
                            message.obj = codes;
                            handler.sendMessage(message);

                        } else
                        {
                            String[] codes = HfData.HfGetData.readCard();
                            Message message = new Message();
                            message.what = 300;
                            message.obj = codes;
                            handler.sendMessage(message);
                        }
                    }
                    try
                    {
                        Thread.sleep(400);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }

            });
            thread.start();
        }
    }
    /**
     * Queries system information for the hex UID with flags 0 and returns the AFI as an unsigned
     * decimal, so byte -112 gives "144". A non-zero result gives "". Static, so it uses HfData's
     * connection and no instance state.
     */
    public static String getAfi(String codeId)
    {
        byte Flags = 0;
        byte[] UID = HfData.HfGetData.hexStringToBytes(codeId);
        byte[] InformationFlag = new byte[1];
        byte[] DSFID = new byte[1];
        byte[] AFI = new byte[1];
        int result = HfData.HfGetData.hf.GetSystemInformation(Flags, UID, InformationFlag, DSFID, AFI);
        if (result == 0)
        {
            return String.valueOf(AFI[0] & 0xFF);
        }
        return "";
    }

    public int setAfi(String codeId, String type)
    {
        if (TextUtils.isEmpty(codeId))
        {
            return -1;
        }
        // A 16-character hex UID is 8 bytes. Empty input or any other length returns -1 without
        // touching the reader.
        if (codeId.length() != 16)
        {
            return -1;
        }
        byte Flags = 0x08;
        byte[] UID = HfData.HfGetData.hexStringToBytes(codeId);
        // type is parsed as decimal and narrowed to a byte, so "144" becomes -112, the form getAfi
        // reads back. Non-numeric text throws NumberFormatException, which is not caught here.
        byte AFI = (byte) Integer.parseInt(type);
        byte[] ErrorCode = new byte[1];
        return HFLib.WriteAFI(Flags, UID, AFI, ErrorCode);
    }
    public void writeSingleData(String codeId, String barcode)
    {
        try
        {
            StringBuilder strTo16 = new StringBuilder(StringUtil.strTo16(barcode));
            int i = 0;
            // The data is padded with '0' to at least 48 characters and to a whole number of
            // blocks, so at least 6 blocks are written and a partial last block is written too.
            while (strTo16.length() < 48 || strTo16.length() % 8 != 0)
            {
                i++;
                strTo16.append("0");
            }
            // Each block holds 8 hex characters (4 bytes). For example, 20 characters pad to 48,
            // giving 6 blocks, and 50 pad to 56, giving 7.
            int size = strTo16.length() / 8;
            // The writes run on a new thread, so the method returns before any block is written,
            // and the results of Write_15693 are not checked.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Block i is written to block address i, starting at 0, with a 10 ms pause
                    // between writes.
                    for (int i = 0; i < size; i++)
                    {
                        String s = strTo16.substring(i * 8, (i + 1) * 8);
                        HfData.HfGetData.Write_15693((byte) 0x08, HfData.HfGetData.hexStringToBytes(codeId), (byte) i, HfData.HfGetData.hexStringToBytes(s));
                        try
                        {
                            Thread.sleep(10);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } catch (Exception ignored)
        {
        }
    }
    public String readBlockData(String rfid)
    {
        StringBuilder temp = new StringBuilder();
        // Blocks 0 to 5 are read, which is the minimum writeSingleData writes, giving 48 hex
        // characters. Anything beyond block 5 is not read back.
        for (int i = 0; i < 6; i++)
        {
            HfData.HfGetData.Read_15693((byte) 0x00, HfData.HfGetData.hexStringToBytes(rfid), (byte) i);
            temp.append(HfData.HfGetData.bytesToHexString(HfData.HfGetData.getReaddata_15693(), 0, 4).toUpperCase());
        }

        // Removing "00" strips the zero padding. An odd leftover length gets one "0" appended, so
        // hexStringToString receives whole byte pairs.
        String replace = temp.toString().replace("00", "");
        if (replace.length() % 2 != 0)
        {
            replace += "0";
        }
        return StringUtil.hexStringToString(replace);
    }
    public void closDevice()
    {
        isFinish = true;
        reading = false;
        thread = null;
        isConnect = false;
        // Dropping queued messages keeps a delayed message 10 from restarting polling after the
        // close.
        handler.removeCallbacksAndMessages(null);
        if(HfData.isDeviceOpen()){
            HfData.HfGetData.CloseHf();
        }
    }

    public void onPause()
    {
        reading = false;
    }

    public void reTryScan()
    {
        reading = true;
    }

    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            if(msg.what==0xA){
                start();
            }
            if (msg.what == 200002)
            {
                readerInterface.connectState(200002);
                return true;
            }
            if (msg.what == RDO4MSG)
            {
                byte[] version = HfData.HfGetData.gethfVersion();
                String versionString = String.valueOf(version[0]) + "." + String.valueOf(version[1]);
                // As in the version check after opening, a first version byte of -1 (e.g. "-1.0")
                // closes the port and reports 200002.
                if (versionString.startsWith("-1"))
                {
                    HfData.HfGetData.CloseHf();
                    readerInterface.connectState(200002);
                    return true;
                } else
                {
                    isConnect = true;
                    readerInterface.connectState(100002);
                }
            }

            if (msg.what == 200)
            {
                // In alternating mode, a book result sets readType to 1 before the reading check,
                // so the next poll reads cards even while results are being dropped.
                if (readAll)
                {
                    readType = 1;
                }
                if (!reading)
                {
                    return true;
                }
                readerInterface.bookCodes((String[]) msg.obj);
            }


            if (msg.what == 300)
            {
                // Likewise, a card result sets readType back to 0, so the next poll reads books.
                if (readAll)
                {
                    readType = 0;
                }
                if (!reading)
                {
                    return true;
                }
                String[] cards = (String[]) msg.obj;
                String[] newCards=new String[cards.length];
                for(int i=0;i<cards.length;i++){
                    newCards[i]=CommonUtil.getCardNumber(cards[i]);
                }
                readerInterface.cardCodes(newCards);
            }

            return false;
        }
    });



}
