/*
 * Talks to a microcontroller over a serial port at 38400 baud, sending short hex frames that start
 * with EE and end with FF. One shared instance owns both the SerialHelper and a Handler that
 * delays, collapses and times out commands. open() sets the port from saved settings, then after
 * one second init() sends EE01FF and arms a two-second ERROR timeout. Any incoming frame cancels
 * that timeout; the reply 820183 posts a "success" MCUDataMsg, while every other frame is posted
 * as an MCUDataMsg and broadcast as hex. If nothing arrives in time, mcuConnect is reset and
 * "error" is posted.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.bean.MCUDataMsg;
import com.tormeno.glt.home.utils.SerialHelper;
import com.tormeno.glt.home.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

import tp.xmaihh.serialport.bean.ComBean;
import tp.xmaihh.serialport.utils.ByteUtil;

public class MCUSerialPortUtils {
  /**
   * Message codes for mHandler; ERROR also serves as the reply timeout that init arms.
   */
  public static final int OPEN_SERIAL = 0;
  public static final int OPEN_MOS = 2;
  public static final int OPEN_MOS3 = 3;
  public static final int SHUTDOWN = 7;
  public static final int ERROR = -1;
  public static final int INIT = 200;
  /**
   * Last cell passed to openDoor; getDoorStatus picks its query frame from it.
   */
  private int openDoorCmd = 11;//开柜命令
  private int versionNum = 0x46;
  //mcu初始化
  private boolean mcuConnect = false;

  public boolean isMcuConnect() {
    return mcuConnect;
  }

  public void setOpenDoorCmd(int openDoorCmd) {
    this.openDoorCmd = openDoorCmd;
  }

  public int getOpenDoorCmd() {
    return openDoorCmd;
  }

  /**
   * Built without an explicit Looper, so it uses the looper of the thread that first calls
   * getInstance, and that thread must have one. The callback returns false after handling a
   * message.
   */
  private Handler mHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case OPEN_SERIAL:
          init();
          break;
        case ERROR:
          mcuConnect=false;
          EventBus.getDefault().post(new MCUDataMsg("error"));
          break;
        case OPEN_MOS://发开门数据
          serialHelper.sendHex("EE41FF");
          // Any further queued open requests are dropped once one frame has gone out.
          mHandler.removeMessages(OPEN_MOS);
          break;
        case OPEN_MOS3:
          serialHelper.sendHex("EE43FF");
          mHandler.removeMessages(OPEN_MOS3);
          break;
        case SHUTDOWN://关机
          // The caller supplies the hex digits; for example "0A" produces the frame A20AA3.
          String time = (String) msg.obj;//时间(int)转为两位(byte)16进制
          serialHelper.sendHex("A2" + time + "A3");
          break;
        case INIT:
          EventBus.getDefault().post(new MCUDataMsg("success"));
          break;
      }
      return false;
    }
  });

  private static class MCUSerialPortUtilsHolder {
    private final static MCUSerialPortUtils instance = new MCUSerialPortUtils();
  }

  /**
   * The holder class is initialised on the first call, so the instance and its Handler and
   * SerialHelper are created lazily and only once.
   */
  public static MCUSerialPortUtils getInstance() {
    return MCUSerialPortUtilsHolder.instance;
  }

  /**
   * 关闭串口
   */
  public void close() {
    if (serialHelper != null)
      serialHelper.close();
  }

  /**
   * 设置串口
   */
  public void setPort(String port) {
    if (serialHelper != null)
      serialHelper.setPort(port);
  }

  /**
   * 打开串口
   */
  public void open() {
    try {
      if (serialHelper != null) {
        // The path is re-read from settings on every open, so a changed device path takes effect
        // on reopen.
        serialHelper.setPort(SpUtils.getMCUDevicePath());//串口
        serialHelper.open();
        // Clearing first leaves a single pending init when open is called repeatedly within a
        // second.
        mHandler.removeMessages(OPEN_SERIAL);
        mHandler.sendEmptyMessageDelayed(OPEN_SERIAL, 1000);
      }
    } catch (Exception e) {
      // A failed open is reported at once through the same ERROR path as a reply timeout.
      mHandler.sendEmptyMessage(ERROR);
    }
  }

  /**
   * The int is appended in decimal, so the default 0x46 (70) becomes the frame EE70FF.
   */
  public MCUSerialPortUtils getVersion(int versionNum) {
    this.versionNum = versionNum;
    if (serialHelper != null) {
      serialHelper.sendHex("EE" + versionNum + "FF");
    }
    return this;
  }

  /**
   * 柜子初始化数据
   */
  public void init() {
    if (serialHelper != null) {
      serialHelper.sendHex("EE01FF");
      // This timeout is cancelled by any received data; otherwise it fires after 2000 ms.
      mHandler.removeMessages(ERROR);
      mHandler.sendEmptyMessageDelayed(ERROR, 2000);
    }
  }

  /**
   * 开柜数据
   */
  public void openDoor(int cellId) {
    // Also appended in decimal, for example cell 11 sends EE11FF and makes getDoorStatus send
    // EE21FF later.
    this.openDoorCmd = cellId;
    if (serialHelper != null) {
      serialHelper.sendHex("EE" + cellId + "FF");
    }
  }
 public void openMos() {
    if (serialHelper != null) {
      // Each call restarts the 800 ms delay, so a burst of calls sends EE41FF only once.
      mHandler.removeMessages(OPEN_MOS);
      mHandler.sendEmptyMessageDelayed(OPEN_MOS, 800);
    }
  }
  public void closeMos() {
    if (serialHelper != null) {
      serialHelper.sendHex("EE51FF");
    }
  }
public void openMos3() {
    if (serialHelper != null) {
      mHandler.removeMessages(OPEN_MOS3);
      // Same collapsing as openMos, but with a 1200 ms delay and the frame EE43FF.
      mHandler.sendEmptyMessageDelayed(OPEN_MOS3, 1200);
    }
  }
  public void closeMos3() {
    if (serialHelper != null) {
      serialHelper.sendHex("EE53FF");
    }
  }

  /**
   * 查询门状态
   */
  public void getDoorStatus() {
    if (serialHelper != null) {
      // Cells 11 to 15 map to EE21FF to EE25FF; any other value sends nothing.
      if (openDoorCmd == 11) {
        serialHelper.sendHex("EE21FF");
      } else if (openDoorCmd == 12) {
        serialHelper.sendHex("EE22FF");
      } else if (openDoorCmd == 13) {
        serialHelper.sendHex("EE23FF");
      } else if (openDoorCmd == 14) {
        serialHelper.sendHex("EE24FF");
      } else if (openDoorCmd == 15) {
        serialHelper.sendHex("EE25FF");
      }
    }
  }

  public void sendHex(String string) {
    if (serialHelper != null)
      serialHelper.sendHex(string);
  }

  /**
   * 关机
   */
  public void sendAutoSwitchOnOff(String time) {
    // A pending shutdown message is replaced, so only the latest time is sent, one second after
    // the last call.
    Message message = new Message();
    message.what = SHUTDOWN;
    message.obj = time;
    mHandler.removeMessages(message.what);
    mHandler.sendMessageDelayed(message, 1000);
  }

  //串口
  public SerialHelper serialHelper = new SerialHelper(SpUtils.getMCUDevicePath(), 38400) {
    @Override
    protected void onDataReceived(final ComBean comBean) {
      // Any frame at all counts as a live connection, including ones unrelated to init.
      mcuConnect = true;
      final String byteArrToHex = ByteUtil.ByteArrToHex(comBean.bRec);
      Log.d("comBeanSize", comBean.bRec.length + ">>hex>" + byteArrToHex);
      mHandler.removeMessages(ERROR);
      // The same frame is sent on two channels: EventBus subscribers get MCUDataMsg, and broadcast
      // receivers get the action com.tormeno.mcu.backdata with the hex string in the "hex" extra.
      if ("820183".equals(byteArrToHex)) {
        mHandler.removeMessages(ERROR);
        mHandler.sendEmptyMessage(INIT);
      } else {
        EventBus.getDefault().post(new MCUDataMsg(byteArrToHex));
        Intent intent = new Intent("com.tormeno.mcu.backdata");
        intent.putExtra("hex", byteArrToHex);
        MyApp.getAppContext().sendBroadcast(intent);
      }
    }
  };
}
