/*
 * Java front end to the reader functions in the native library "tzf", which is loaded once when
 * the class is first initialized. OpenReader must run first: it connects over serial or TCP, keeps
 * the returned handle in FrmHandle, and queries reader info to fill AntennaCount and ReaderType.
 * Most public methods then check FrmHandle, return -1 when there is no connection, and otherwise
 * forward their arguments plus the handle to a private native method. Single-value getters turn
 * the returned byte into an unsigned int, so -1 always means failure. CloseReader disconnects
 * through the same transport and sets the handle back to -1.
 */
package com.milerio.hf;

import android.content.Context;

public class hflib {
/**
 * Starts as -1 and is copied into uhf_addr by OpenReader.
 */
private byte addr = -1;
/**
 * Set by OpenReader: 0 selects serial, any other value selects TCP. CloseReader reads it to pick
 * the matching disconnect call.
 */
private int mType = 0;
/**
 * -1 means not connected. It is set from the native out-parameter after a successful connect and
 * passed as the last argument to every native call.
 */
private int FrmHandle = -1;
private Context mContext;
private String Serial;
private int uhf_speed;
private int logswitch;
private byte uhf_addr;
/**
 * Stays 0 until OpenReader connects and GetReaderInfo returns 0.
 */
public int AntennaCount = 0;
public int ReaderType = 0;
/**
 * Has a void return type, so it is an ordinary do-nothing method and not a constructor.
 */
public void hflib()
{
}
/**
 * tty is the serial device for type 0 or the network address otherwise, and speed is the baud rate
 * or the TCP port. The result is 0 only if both the connect and the info query return 0.
 */
public int OpenReader(int speed,String tty,int type,int logflie,Context context)
{
	try
	{
		int result = -1;
		uhf_speed = speed;
		uhf_addr = addr;
		mContext = context;
		Serial = tty;
		logswitch = logflie;
		mType = type;
		// A one-element array serves as the native out-parameter for the new handle.
		int[] target = new int[] { -1 };
		if(mType == 0)
		{
			 result = ConnectRS232(tty, speed, target, logswitch);
		}
		else
		{
			 result = ConnectTcp(tty, speed, target, logswitch);
		}
		if (result == 0)
		{		
			// The handle is stored before the info query, so the connection stays usable even if
			// the query fails.
			FrmHandle = target[0];
			byte[] TVersionInfo= new byte[2];
			byte[] RFU = new byte[2];
			byte[] ReadType = new byte[1];
			byte[] TrType = new byte[1];
			byte[] ScanTime= new byte[1];
			result = GetReaderInfo(TVersionInfo,RFU,ReadType,TrType,ScanTime,FrmHandle);
			if(result == 0)
			{
				// Only the low five bits count, so the range is 1 to 32. For example, RFU[0] =
				// 0x23 gives 0x23 & 0x1f = 3, so AntennaCount is 4.
				AntennaCount = (1+(RFU[0]&0x1f));
				// Masking with 0xff reads the byte as unsigned, so 0x80 becomes 128 and not -128.
				ReaderType = (ReadType[0]&0xff);
			}
		}
		return result;
	}
	catch (Exception e) {	
		// Only Exception subclasses are caught. Errors such as UnsatisfiedLinkError from the
		// native layer still propagate.
		return -1;
	}
}
/**
 * Always returns 0. The native disconnect result is not checked.
 */
public int CloseReader()
{
	int result = 0;
	// Only a positive handle is disconnected and reset. Any other value leaves the state as it is.
	if (FrmHandle > 0)
	{
		if (mType == 0)
		{
			DisconnectRS232(FrmHandle);
		}
		else
		{
			DisconnectTcp(FrmHandle);
		}
		// Resetting makes later wrapper calls return -1 and not reuse a closed handle.
		FrmHandle = -1;
	}
	return result;
}

/**
 * The caller supplies the out arrays, sized as OpenReader sizes them (2, 2, 1, 1, 1 bytes). Any
 * nonzero native result becomes -1.
 */
public int GetReaderInformationInfo(byte[] TVersionInfo,byte[] RFU,byte[] ReadType,byte[] TrType,byte[] InventoryScanTime)
{
	try
	{
		int result = -1;
		if (FrmHandle > 0)
		{
			result = GetReaderInfo(TVersionInfo,RFU,ReadType,TrType,InventoryScanTime,FrmHandle);
			return result==0? 0:-1;
		}
		else
		{
			return -1;
		}
	}
	catch (Exception ex)
	{
		return -1;
	}
}
/**
 * The no-argument public form resolves to the private native overload that takes the int handle.
 */
public int CloseRf()
{
	if(FrmHandle != -1)
		 return CloseRf(FrmHandle);
	else
		return -1;
}
public int OpenRf()
{
	if(FrmHandle != -1)
		 return OpenRf(FrmHandle);
	else
		return -1;
}

/**
 * Zeroes every element of b in place. A null array throws NullPointerException.
 */
private void ClearArray(byte[] b)
{
	for (int i = 0; i < b.length; i++) 
	{
		 b[i] = 0;
	}
}
/**
 * Sends one antenna byte through SetActiveANT. SetAntenna_onLine sends an array through a
 * different native call.
 */
public int SetAntenna(byte Antenna)
{
	if(FrmHandle != -1)
		return SetActiveANT(Antenna,FrmHandle);
	else
	    return -1;
}
/**
 * A success gives 0 to 255 and a failure gives -1, so the two never overlap. A read byte of 0xFF
 * returns 255.
 */
public int GetAntenna()
{
	if(FrmHandle == -1) return -1;
	
	int result = -1;
	byte[] Antenna = new byte[1];
	result = GetActiveANT(Antenna,FrmHandle);
	if(result == 0)
	{
		return (Antenna[0]&0xff);
	}else{
		return -1;
	}
}
/**
 * The byte[] argument selects the native SetAntenna(byte[], int) overload and not the public
 * SetAntenna(byte).
 */
public int SetAntenna_onLine(byte[] Antenna)
{
	if(FrmHandle != -1)
		return SetAntenna(Antenna,FrmHandle);
	else
	    return -1;
}
/**
 * Uses the same native call as GetAntenna but returns the raw result code and leaves the value in
 * Antenna[0].
 */
public int GetAntenna_onLine(byte[] Antenna)
{
	if(FrmHandle != -1)
		return GetActiveANT(Antenna,FrmHandle);
	else
	    return -1;
}
public int SetPower(byte Power)
{
	if(FrmHandle != -1)
		return SetPower(Power,FrmHandle);
	else
	    return -1;
}
/**
 * A reported byte of 0xC8 returns 200, and a nonzero native result returns -1.
 */
public int GetPower()
{
	if(FrmHandle == -1) return -1;
	
	int result = -1;
	byte[] Power = new byte[1];
	result = GetPower(Power,FrmHandle);
	if(result == 0)
	{
		return (Power[0]&0xff);
	}else
		return -1;
}
/**
 * Each array is filled by the native call, and the raw result code is returned.
 */
public int GetReaderRunStatus(byte[] PAvolt,byte[] PAcur,byte[] pwrForward,byte[] pwrReverse,byte[] Temperature)
{
	if(FrmHandle != -1)
		return GetReaderRunStatus(PAvolt,PAcur,pwrForward,pwrReverse,Temperature,FrmHandle);
	else
	    return -1;
}

public int GetAntennaSWR(byte[] SWR_int, byte[] SWR_dec)
{
	if(FrmHandle != -1)
		return GetAntennaSWR(SWR_int,SWR_dec,FrmHandle);
	else
	    return -1;
}

public int SetSafeThreshold(byte Temp, byte SWR_int, byte SWR_dec)
{
	if(FrmHandle != -1)
		return SetSafeThreshold(Temp,SWR_int,SWR_dec,FrmHandle);
	else
	    return -1;
}

public int GetSafeThreshold(byte[] Temp, byte[] SWR_int, byte[] SWR_dec)
{
	if(FrmHandle != -1)
		return GetSafeThreshold(Temp,SWR_int,SWR_dec,FrmHandle);
	else
	    return -1;
}
public int OperatingVoltage(byte[] Voltage)
{
	if(FrmHandle != -1)
		return OperatingVoltage(Voltage,FrmHandle);
	else
	    return -1;
}

/**
 * Target_Len is a one-element style out-parameter that the native call fills along with Target_Ant
 * and Data.
 */
public int Inventory_Collection(byte Option, byte[] Target_Ant, byte[] Data, int[] Target_Len)
{
	if(FrmHandle != -1)
		return Inventory_Collection(Option,Target_Ant,Data,Target_Len,FrmHandle);
	else
	    return -1;
}


/**
 * The same unsigned-byte pattern as GetPower: the noise value is 0 to 255 on success and -1 on
 * failure.
 */
public int GetNoiseMeasurement()
{
	if(FrmHandle == -1) return -1;
	
	int result = -1;
	byte[] _Noise = new byte[1];
	result = GetNoiseMeasurement(_Noise,FrmHandle);
	if(result == 0)
	{
		return (_Noise[0]&0xff);
	}else
		return -1;
}

public int GetTagSNR(byte[] UID,byte[] SNR,byte[] _Noise)
{
	if(FrmHandle != -1)
		return GetTagSNR(UID,SNR,_Noise,FrmHandle);
	else
	    return -1;
}

/**
 * For this and the tag commands below, model is passed in the native parameter named addr.
 * ErrorCode receives the native error byte.
 */
public int ResetToReady(byte model,byte[] UID,byte[] ErrorCode)
{
	if(FrmHandle != -1)
		return ResetToReady(model,UID,ErrorCode,FrmHandle);
	else
	    return -1;
}

/**
 * CardNum is an out-parameter that the native call fills along with UID.
 */
public int Inventory(byte model,byte[] UID,int[] CardNum)
{
	if(FrmHandle != -1)
		return Inventory(model,UID,CardNum,FrmHandle);
	else
	    return -1;
}


public int ReadSingleBlock(byte model,byte[] UID,byte BlockNum,byte[] Head,byte[] Data,byte[] ErrorCode)
{
	if(FrmHandle != -1)
		return ReadSingleBlock(model,UID,BlockNum,Head,Data,ErrorCode,FrmHandle);
	else
	    return -1;
}
public int WriteSingleBlock(byte model,byte[] UID,byte BlockNum,byte[] Data,byte[] ErrorCode)
{
	if(FrmHandle != -1)
		return WriteSingleBlock(model,UID,BlockNum,Data,ErrorCode,FrmHandle);
	else
	    return -1;
}

/**
 * StartBlock and BlockCount are sent as given, and Data must be large enough for what the native
 * side writes.
 */
public int ReadMultipleBlock(byte model, byte[] UID, byte StartBlock,byte BlockCount,byte[] ErrorCode, byte[] Dsfid, byte[] Data)
{
	if(FrmHandle != -1)
		return ReadMultipleBlock(model,UID,StartBlock,BlockCount,ErrorCode,Dsfid,Data,FrmHandle);
	else
	    return -1;
}
public int LockBlock(byte model,byte[] UID,byte BlockNum,byte[] ErrorCode)
{
	if(FrmHandle != -1)
		return LockBlock(model,UID,BlockNum,ErrorCode,FrmHandle);
	else
	    return -1;
}
public int WriteAFI(byte model,byte[] UID,byte AFI,byte[] ErrorCode)
{
	if(FrmHandle != -1)
		return WriteAFI(model,UID,AFI,ErrorCode,FrmHandle);
	else
	    return -1;
}
public int LockAFI(byte model,byte[] UID,byte[] ErrorCode)
{
	if(FrmHandle != -1)
		return LockAFI(model,UID,ErrorCode,FrmHandle);
	else
	    return -1;
}
public int WriteDSFID(byte model,byte[] UID,byte DSFID,byte[] ErrorCode)
{
	if(FrmHandle != -1)
		return WriteDSFID(model,UID,DSFID,ErrorCode,FrmHandle);
	else
	    return -1;
}
public int LockDSFID(byte model,byte[] UID,byte[] ErrorCode)
{
	if(FrmHandle != -1)
		return LockDSFID(model,UID,ErrorCode,FrmHandle);
	else
	    return -1;
}


/**
 * Data_len and Data go to the native call together with the handle.
 */
public int SetTCPItem(byte NO,byte Data_len,byte[] Data,byte[] ErrorCode)
{
	if(FrmHandle != -1)
		return SetTCPItem(NO,Data_len,Data,FrmHandle);
	else
	    return -1;
}
public int GetTCPItem(byte NO,byte[] Data_len,byte[] Data,byte[] ErrorCode)
{
	if(FrmHandle != -1)
		return GetTCPItem(NO,Data_len,Data,FrmHandle);
	else
	    return -1;
}

/**
 * DSFID, AFI, block and millber are out arrays filled by the native call.
 */
public int GetSystemInformation(byte model,byte[] UID,byte[] DSFID,byte[] AFI,byte[] block,byte[] millber)
{
	if(FrmHandle != -1)
		return GetSystemInformation(model,UID,DSFID,AFI,block,millber,FrmHandle);
	else
	    return -1;
}

/**
 * A type of 0 uses SetEASAlarm, and any other value uses the _Tzf variant. DisableEAS and CheckEAS
 * choose the same way.
 */
public int EnableEAS(byte model,byte[] UID,int type)
{
	if(FrmHandle == -1) return -1;
	if(type == 0)
	  return SetEASAlarm(model,UID,FrmHandle);
	else
	  return SetEASAlarm_Tzf(model,UID,FrmHandle);
}
public int DisableEAS(byte model,byte[] UID,int type)
{
	if(FrmHandle == -1) return -1;
	if(type == 0)
	    return ReSetEAS(model,UID,FrmHandle);
	else
		return ReSetEAS_Tzf(model,UID,FrmHandle);
}
public int CheckEAS(byte model,byte[] UID,int type)
{
	if(FrmHandle == -1) return -1;
	if(type == 0)
	    return DetectEASAlarm(model,UID,FrmHandle);
	else
		return DetectEASAlarm_Tzf(model,UID,FrmHandle);
}

/**
 * The native entry points are implemented in the "tzf" library. Each takes the connection handle
 * as its last argument, and the Java side treats a result of 0 as success.
 */
private native int ConnectTcp(String ipaddr,int port,int[] PortHandle,int logswitch);               //打开网络连接
private native int ConnectRS232(String ps,int Baudrates,int[] PortHandle,int logswitch);           //打开链接串口
private native int DisconnectRS232(int PortHandle);                                               // 断开串口链接
private native int DisconnectTcp(int PortHandle);                                                //断开网络链接
private native int StopInventory(int PortHandle);                                             //强行停止连续查询
private native int OpenRf(int PortHandle);                                             //Open the RF       
private native int CloseRf(int PortHandle);                                            //CloseRf
/**
 * Fills the five caller arrays. OpenReader reads RFU[0] and ReaderType[0] from them.
 */
private native int GetReaderInfo(byte[] VersionInfo, byte[] RFU,byte[] ReaderType,byte[] TrType,byte[] InventoryScanTime, int PortHandle);

private native int SetPower(byte Power, int PortHandle);               //Set Power
private native int GetPower(byte[] Power, int PortHandle);             //Get Power

private native int SetSafeThreshold(byte Temp,byte SWR_int, byte SWR_dec,int PortHandle);                                //SetSafeThreshold
private native int GetSafeThreshold(byte[] Temp,byte[] SWR_int, byte[] SWR_dec,int PortHandle);

private native int OperatingVoltage(byte[] Voltage,int PortHandle);               //获取工作电压
private native int GetReaderRunStatus(byte[] PAvolt, byte[] PAcur, byte[] pwrForward, byte[] pwrReverse, byte[] Temperature,int PortHandle);             //获得天线参数
private native int GetAntennaSWR(byte[] SWR_int, byte[] SWR_dec,int PortHandle);              //获得天线驻波比
private native int GetActiveANT(byte[] Antenna, int PortHandle);               //GetAntenna
private native int GetNoiseMeasurement(byte[] _Noise, int PortHandle);

private native int SetActiveANT(byte Antenna, int PortHandle);               //SetAntenna
private native int SetAntenna(byte[] Antenna, int PortHandle);
private native int Inventory_Collection(byte Option,byte[] Target_Ant, byte[] Data,int[] Target_Len, int Commhandle);

private native int Inventory_OffLine(byte ModeFlag, byte[] Data_BlockMask, int[] Data_BlockLen, int PortHandle);           //脱机读卡
private native int Inventory_OnLine(byte ModeFlag, byte[] Data_BlockMask, int[] Data_BlockLen, int PortHandle);            //联机读卡
private native int GetTagSNR(byte[] UID, byte[] Data_UID, byte[] _Noise, int PortHandle);                       //获取标签与数据



private native int ResetToReady(byte addr, byte[] UID,byte[] ErrorCode,int PortHandle);
private native int Inventory(byte addr, byte[] UID,int[] CardNum,int PortHandle);
private native int ReadSingleBlock(byte addr, byte[] UID,byte BlockNum,byte[] Head,byte[] Data,byte[] ErrorCode,int PortHandle);
private native int WriteSingleBlock(byte addr, byte[] UID,byte BlockNum,byte[] Data,byte[] ErrorCode,int PortHandle);
private native int ReadMultipleBlock(byte addr, byte[] UID, byte StartBlock,byte BlockCount,byte[] ErrorCode, byte[] Dsfid, byte[] Data, int PortHandle);
private native int LockBlock(byte addr, byte[] UID,byte BlockNum,byte[] ErrorCode,int PortHandle);
private native int WriteAFI(byte addr, byte[] UID,byte AFI,byte[] ErrorCode,int PortHandle);
private native int LockAFI(byte addr, byte[] UID,byte[] ErrorCode,int PortHandle);
private native int WriteDSFID(byte addr, byte[] UID,byte DSFID,byte[] ErrorCode,int PortHandle);
private native int LockDSFID(byte addr, byte[] UID,byte[] ErrorCode,int PortHandle);


private native int SetTCPItem(byte NO,byte Data_len,byte[] Data,int PortHandle);
private native int GetTCPItem(byte NO,byte[] Data_len,byte[] Data,int PortHandle);
private native int GetSystemInformation(byte addr, byte[] UID,byte[] DSFID,byte[] AFI,byte[] block,byte[] millber,int PortHandle);

private native int SetEASAlarm(byte addr, byte[] UID,int PortHandle);
private native int ReSetEAS(byte addr, byte[] UID,int PortHandle);
private native int DetectEASAlarm(byte addr, byte[] UID,int PortHandle);

private native int SetEASAlarm_Tzf(byte addr, byte[] UID,int PortHandle);
private native int ReSetEAS_Tzf(byte addr, byte[] UID,int PortHandle);
private native int DetectEASAlarm_Tzf(byte addr, byte[] UID,int PortHandle);

static {
	// On Android this loads libtzf.so when the class is first initialized. If the library is
	// missing, class initialization fails with UnsatisfiedLinkError.
	System.loadLibrary("tzf");
}

}
