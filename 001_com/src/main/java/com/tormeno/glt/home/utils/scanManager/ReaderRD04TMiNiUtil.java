/*
 * Drives an HF card reader over a serial port and polls it on a background thread for card codes.
 * Connection results and converted card numbers go to a ReaderResultListener. OpenDevice opens the
 * port off the calling thread and posts a version check, and the handler marks the reader
 * connected if the check passes. startScan switches to 15693 mode, and one second later message 10
 * starts the polling loop, whose results come back as message 300. Both threads share the reading
 * and isFinish flags, and closDevice resets them and closes the device.
 */
package com.tormeno.glt.home.utils.scanManager;

import android.os.Handler;
import android.os.Message;

import com.HF.scanlable.HfData;
import com.tormeno.glt.home.utils.CommonUtil;

public class ReaderRD04TMiNiUtil
{

    private ReaderResultListener readerInterface;
    private Thread thread;
    /**
     * isFinish ends the polling loop. reading only skips reads and drops delivered results, so a
     * paused loop keeps sleeping and running.
     */
    private boolean isFinish, reading;
    private boolean isConnect;
    private byte addr = (byte) 0xFF;
    /**
     * Message code for the version check after opening; 9 differs from the other codes the handler
     * tests (10, 300 and 200002).
     */
    private int RDO4MSG = 0x9;

    public ReaderRD04TMiNiUtil(ReaderResultListener readerInterface)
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
            // Only a zero result from OpenHf counts as opened; any other value is reported to the
            // listener as 200002.
            if (result == 0)
            {
                //获取设备信息
                HfData.HfGetData.GetHfInfo();
                // Any pending check is removed first, so a repeated open queues a single version
                // check.
                handler.removeMessages(RDO4MSG);
                handler.sendEmptyMessage(RDO4MSG);
            } else
            {
                handler.sendEmptyMessage(200002);
            }
        }).start();

    }

    public void startScan()
    {
        if(isConnect){
            HfData.Changeto15693();
        }
        // 10 equals 0xA, which the handler answers by calling start(), so polling begins one
        // second after the mode switch.
        handler.sendEmptyMessageDelayed(10, 1000);
    }
    private void start()
    {
        reading = true;
        // A running loop is reused, so calling startScan again only sets reading. closDevice nulls
        // thread so the next start builds a new one.
        if (thread == null)
        {
            isFinish = false;

            thread = new Thread(() ->
            {
                while (!isFinish)
                {
                    // The loop returns by itself once the device is closed, without clearing
                    // thread.
                    if(!HfData.isDeviceOpen()){
                        return;
                    }
                    if (reading)
                    {
                        String[] codes = HfData.HfGetData.readBooks();
                        Message message = new Message();
                        message.what = 300;
                        message.obj = codes;
                        handler.sendMessage(message);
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
            if (msg.what == RDO4MSG)
            {
                byte[] version = HfData.HfGetData.gethfVersion();
                String versionString = String.valueOf(version[0]) + "." + String.valueOf(version[1]);
                // A first version byte of -1, e.g. {-1, 0} giving "-1.0", counts as no device: the
                // port is closed and 200002 reported.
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

            if (msg.what == 200002)
            {
                readerInterface.connectState(200002);
                return true;
            }

            if (msg.what == 300)
            {
                // Results queued before onPause but handled after it are discarded.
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

            // Returning false lets Handler fall through to its own handleMessage.
            return false;
        }
    });



}
