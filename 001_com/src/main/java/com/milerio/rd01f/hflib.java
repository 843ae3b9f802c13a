/*
 * Wraps the native "rd01f" reader library, loaded when the class loads, behind instance methods
 * that share one connection handle. OpenReader connects over a serial port or TCP depending on
 * mcType and stores the handle returned through an int array. It then queries reader info to fill
 * AntennaCount and ReaderType. Each public command checks that a handle is present and returns -1
 * if not; otherwise it forwards its arguments plus the handle to a private native method and
 * returns that int status, with 0 as success. Results come back through caller-supplied byte or
 * int arrays. CloseReader disconnects with the transport chosen at open and resets the handle, so
 * later calls fail with -1.
 */
package com.milerio.rd01f;

import android.content.Context;

public class hflib {
    
	/**
	 * Default address byte, copied into uhf_addr on each open.
	 */
	private byte addr=-1;
    private int uhf_speed;
    private byte uhf_addr;
    private Context mContext;
    private String Serial;
    private int logswitch;
    
    /**
     * Process-wide flag held only through the two static accessors below; OpenReader and
     * CloseReader do not change it, so callers keep it in step themselves.
     */
    private static boolean isDeviceOpen = false;
    
    public static boolean isDeviceOpen(){
    	return isDeviceOpen;
    }
    public static void setDeviceOpen(boolean b){
    	isDeviceOpen = b;
    }
    /**
     * Transport chosen at open: 0 means RS232 and any other value TCP; CloseReader uses it to pick
     * the matching disconnect.
     */
    private int mType=0;
    /**
     * Native connection handle; -1 means no open connection, and it is the value most guards below
     * compare against.
     */
    private int FrmHandle=-1;    //返回句柄
    /**
     * These two are set only after a successful GetReaderInfo inside OpenReader; otherwise they
     * keep their previous values, which are 0 before any open.
     */
    public int AntennaCount = 0;
    public int ReaderType = 0;
	static {
		// Runs once per class load; if the library cannot be found, System.loadLibrary throws
		// UnsatisfiedLinkError and the class cannot be initialised.
		System.loadLibrary("rd01f");//导入动态链接库
	}
    public void hflib()
    {}
    /**
     * Returns 0 only if both the connect and the follow-up GetReaderInfo succeed. A connect
     * failure returns the native code and leaves the handle unchanged. A GetReaderInfo failure
     * returns its code but keeps the stored handle, so the connection stays open and still needs
     * CloseReader. Any exception becomes -1.
     */
    public int OpenReader(int tty_speed,String serial,int mcType,int log_swith,Context mCt){
	   try {
		   int fd[]=new int[1];
		   int ret = -1;
		   uhf_speed = tty_speed;
		   uhf_addr = addr;
		   mContext = mCt;
		   Serial = serial;
		   logswitch = log_swith;
		   mType = mcType;
		   // Preset so fd[0] stays -1 if the native connect never writes it.
		   fd[0] = -1;
		   // For TCP, serial carries the address string and tty_speed goes into the native
		   // parameter named debug.
		   if(mcType == 0)
		   ret = ConnectRS232(serial,tty_speed,fd,log_swith);
		   else
		   ret = ConnectTcp(serial,tty_speed,fd,log_swith);
		   if(ret == 0){
			  FrmHandle = fd[0];
			  byte[] RFU =new byte[2];
			  byte[] TVersionInfo =new byte[2];
			  byte[] ReadType =new byte[1];
			  byte[] TrType= new byte[1];
			  byte[] ScanTime=new byte[1];
			  ret = this.GetReaderInfo(TVersionInfo, RFU, ReadType, TrType, ScanTime, FrmHandle);
			  if(ret == 0){
				  // The low five bits of the first RFU byte hold the antenna count minus one:
				  // RFU[0]=0x23 gives 0x03+1 = 4 antennas, so the result ranges from 1 to 32.
				  AntennaCount = (RFU[0]&0x1f) +1;
				  ReaderType = ReadType[0];
				  // Masking reads the signed byte as unsigned, so 0x90, which Java holds as -112,
				  // becomes 144.
				  ReaderType = ReaderType&0xff;
			  }
		   }
		    return ret;  
		    } catch (Exception e) {  
		    	return -1;  
		   }
    }
    
    public int CloseReader(){
        // Uses >0 rather than !=-1, so a handle of 0 is neither disconnected nor reset; the method
        // returns 0 whether or not the native disconnect succeeds.
        if(FrmHandle>0){
        if(mType == 0)
        DisconnectRS232(FrmHandle); 
        else
        DisconnectTcp(FrmHandle);  
        FrmHandle = -1;
        }
    	
        return 0;
    } 
    public int GetReaderInformationInfo(byte[] VersionInfo,byte[] RFU,byte[] ReaderType,byte[] TrType,byte[] InventoryScanTime){
        try {  
        	// Rejects a handle of 0 as well as -1, unlike the other wrappers, and turns any
        	// nonzero native status into -1.
        	if(FrmHandle <= 0)
        	   return -1;
        	 int ret = GetReaderInfo(VersionInfo,RFU,ReaderType,TrType,InventoryScanTime,FrmHandle);
        	if (ret == 0){
			    return 0;
       		}
        	else
       			return -1;
        	} catch (Exception e) {  
        			return -1;  
        }   
    }
    public int CloseRf(){
    	// The native status is returned unchanged; -1 here also means no connection.
    	if(FrmHandle!=-1)
    	  return CloseRf(FrmHandle);  
    	else
    	 return -1;
    }
    public int OpenRf(){
    	if(FrmHandle!=-1)
    	 return OpenRf(FrmHandle);
    	else
    	 return -1;
    } 
    /**
     * Zeroes every element in place; a null array throws NullPointerException.
     */
    private void ClearArray(byte[] _array){
    	for (int i=0; i<_array.length; i++)
    		_array[i] = 0;
    }
    /**
     * Selects one active antenna by number; SetAntenna_onLine instead sends a whole byte array
     * through the native SetAntenna overload.
     */
    public int SetAntenna(byte Antenna){
       if(FrmHandle==-1) return -1;
       return this.SetActiveANT(Antenna,FrmHandle);
     
    }
    public int GetAntenna(){
       if(FrmHandle==-1) return -1;
       byte[] Antenna =new byte[1];
       // On success the byte is read unsigned, so 0xFF yields 255 rather than -1, which leaves -1
       // free to signal failure.
       if(GetActiveANT(Antenna,FrmHandle)==0)
    	   return Antenna[0]&0xff;
       else
    	   return -1;	  
    }
    public int SetAntenna_onLine(byte[] Antenna){
        if(FrmHandle==-1) return -1;
        return this.SetAntenna(Antenna,FrmHandle);
      
     }
     /**
      * Unlike GetAntenna, this returns the native status and leaves the antenna value in the
      * caller's array.
      */
     public int GetAntenna_onLine(byte[] Antenna){
        if(FrmHandle==-1) return -1;
        return this.GetActiveANT(Antenna,FrmHandle);
   	   
     }
    public int SetPower(byte Power){
       if(FrmHandle==-1) return -1;
       return this.SetPower(Power,FrmHandle);
    }
    public int GetPower(){
       if(FrmHandle==-1) return -1;
       byte[] Power =new byte[1];
       // Same unsigned read as GetAntenna: a power byte of 0xC8 returns 200.
       if(this.GetPower(Power, FrmHandle)==0)
    	   return Power[0]&0xff;
       else
    	   return -1;
    }
    /**
     * Each array receives one reading from the single native call; the return value is only the
     * status.
     */
    public int GetReaderRunStatus(byte[]  PAvolt,
    		byte[] PAcur,
    		byte[] pwrForward,
    		byte[] pwrReverse,
    		byte[] Temperature){
    	  if(FrmHandle==-1) return -1;
    	  return this.GetReaderRunStatus(PAvolt, PAcur, pwrForward, pwrReverse, Temperature, FrmHandle);
    }
    public int GetAntennaSWR(byte[] SWR_int, byte[] SWR_dec){
  	  if(FrmHandle==-1) return -1;
	  return this.GetAntennaSWR(SWR_int, SWR_dec, FrmHandle);
    }
    
    /**
     * Limits are passed as a temperature byte plus SWR split into integer and decimal bytes;
     * GetSafeThreshold reads the same three back through arrays.
     */
    public int SetSafeThreshold(byte Temp,byte SWR_int,byte SWR_dec){
    	if(FrmHandle==-1) return -1;
    	return this.SetSafeThreshold(Temp, SWR_int, SWR_dec, FrmHandle);
    }
    public int GetSafeThreshold(byte[] Temp,byte[] SWR_int,byte[] SWR_dec){
      	if(FrmHandle==-1) return -1;
       	return this.GetSafeThreshold(Temp, SWR_int, SWR_dec, FrmHandle);
    }  
    
    public int OperatingVoltage(byte[] Voltage){
     	if(FrmHandle==-1) return -1;
    	return this.OperatingVoltage(Voltage, FrmHandle);
    }  
    
    /**
     * Results land in Data and cardnum; the return value is the native status.
     */
    public int Inventory_Collection(byte Option, byte[] Target_Ant,byte[] Data, int[] cardnum){
     	if(FrmHandle==-1) return -1;
    	return this.Inventory_Collection(Option, Target_Ant, Data, cardnum, FrmHandle);
   }   
    public int GetNoiseMeasurement(){
    	byte _Noise[]=new byte[1];
     	if(FrmHandle==-1) return -1;
     	// Returns the noise byte unsigned, from 0 to 255, on success and -1 otherwise.
     	if(this.GetNoiseMeasurement(_Noise,FrmHandle)==0)
    	 return (int)(_Noise[0]&0xff);
     	else
    	 return -1;
    }
    public int GetTagSNR(byte[] UID,byte[] SNR,byte[] _Noise){
 	   if(FrmHandle==-1) return -1;
       return this.GetTagSNR(UID,SNR,_Noise,FrmHandle);
    }
    public int ResetToReady(byte state,byte[] UID,byte[] errorCode){
 	   if(FrmHandle==-1) return -1;
       return this.ResetToReady(state, UID, errorCode, FrmHandle);
    }
    /**
     * Forwards to the native Inventory method, which fills UID and CardNum.
     */
    public int Inventory(byte state,byte[] UID,int[] CardNum){
 	   if(FrmHandle==-1) return -1;
       return this.Inventory(state,UID,CardNum,FrmHandle);
    }
    /**
     * state and UID pass through unchanged for this and each tag command below; ErrorCode goes to
     * the native call alongside the returned status.
     */
    public int ReadSingleBlock(byte state,byte[] UID,byte blockNumber,byte[] SecurityWord,byte[] Data,byte[] ErrorCode){
 	   if(FrmHandle==-1) return -1;
        return this.ReadSingleBlock(state, UID, blockNumber, SecurityWord, Data, ErrorCode, FrmHandle);
    }
    public int WriteSingleBlock(byte state,byte[] UID,byte blockNumber,byte[] Data,byte[] ErrorCode){
 	   if(FrmHandle==-1) return -1;
       return this.WriteSingleBlock(state, UID, blockNumber, Data, ErrorCode, FrmHandle);
    }
    /**
     * Data receives the blocks read from startblockNumber onward; no length is checked here, so
     * sizing it is left to the caller.
     */
    public int ReadMultipleBlock(byte state,byte[] UID,byte startblockNumber,byte numberOfBlock,byte[] SecurityWord,byte[] Data,byte[] ErrorCode)
    {
 	   if(FrmHandle==-1) return -1;
        return this.ReadMultipleBlock(state, UID, startblockNumber, numberOfBlock, SecurityWord, Data, ErrorCode, FrmHandle);
   }
    public int LockBlock(byte state,byte[] UID,byte blockNumber,byte[] ErrorCode){
  	   if(FrmHandle==-1) return -1;
       return this.LockBlock(state, UID, blockNumber, ErrorCode, FrmHandle);
    }
    public int WriteAFI(byte state,byte[] UID,byte afi,byte[] ErrorCode){
 	   if(FrmHandle==-1) return -1;
       return this.WriteAFI(state, UID, afi, ErrorCode, FrmHandle);
    }
    public int LockAFI(byte state,byte[] UID,byte[] ErrorCode){
 	   if(FrmHandle==-1) return -1;
       return this.LockAFI(state, UID, ErrorCode, FrmHandle);
    }
    public int WriteDSFID(byte state,byte[] UID,byte dsfid,byte[] ErrorCode){
 	   if(FrmHandle==-1) return -1;
        return this.WriteDSFID(state, UID, dsfid, ErrorCode, FrmHandle);
    }
    public int LockDSFID(byte state,byte[] UID,byte[] ErrorCode){
 	   if(FrmHandle==-1) return -1;
       return this.LockDSFID(state, UID, ErrorCode, FrmHandle);
    }
    /**
     * The item length is given as a byte value when setting and comes back through an array when
     * getting.
     */
    public int SetTCPItem(byte _ItemNo,byte _ItemLen,byte[] _ItemData,byte[] ErrorCode){
  	   if(FrmHandle==-1) return -1;
  	   return this.SetTCPItem(_ItemNo,_ItemLen,_ItemData, FrmHandle);
    }
    public int GetTCPItem(byte _ItemNo,byte[] _ItemLen,byte[] _ItemData,byte[] ErrorCode){
   	   if(FrmHandle==-1) return -1;
   	   return this.GetTCPItem(_ItemNo,_ItemLen,_ItemData, FrmHandle);
     }
    /**
     * All five output arrays are filled by a single native call.
     */
    public int GetSystemInformation(byte state,
    		                        byte[] UID,
    		                        byte[] InformationFlag,
    		                        byte[] DSFID,
    		                        byte[] AFI,
    		                        byte[] MemorySize){
  	   if(FrmHandle==-1) return -1;
        return this.GetSystemInformation(state, UID, InformationFlag, DSFID, AFI, MemorySize,FrmHandle);
    }
    /**
     * Each EAS wrapper maps to a differently named native method: EnableEAS to SetEASAlarm,
     * DisableEAS to ReSetEAS and CheckEAS to DetectEASAlarm.
     */
    public int EnableEAS(byte state,byte[] UID,int ReadType){
   	   if(FrmHandle==-1) return -1;
        return this.SetEASAlarm(state, UID, FrmHandle);
    }
    public int DisableEAS(byte state,byte[] UID,int ReadType){
      	   if(FrmHandle==-1) return -1;
        return this.ReSetEAS(state, UID, FrmHandle);
    }
    public int CheckEAS(byte state,byte[] UID,int ReadType){
      	   if(FrmHandle==-1) return -1;
      	return this.DetectEASAlarm(state, UID, FrmHandle);
    }
    /**
     * Protocol switches forward only the handle and return the native status.
     */
    public int ChangeTo15693(){
     	   if(FrmHandle==-1) return -1;
     	return this.ChangeTo15693(FrmHandle);
    }
    public int ChangeTo14443A(){
    	   if(FrmHandle==-1) return -1;
       	return this.ChangeTo14443A(FrmHandle);
    }
    /**
     * Writes the detected UID into the given array and returns the native status.
     */
    public int ISO14443A_Inventory(byte[] UID){
 	   if(FrmHandle==-1) return -1;
    	return this.ISO14443A_Inventory(UID, FrmHandle);
   }
   
  	/**
  	 * Native entry points in the rd01f library. Each returns an int status, which the wrappers
  	 * treat as success when it is 0, and passes its results back through its array parameters, as
  	 * OpenReader reads fd[0] and RFU.
  	 */
  	private native int ConnectRS232(String _RS232Name,int _ComBaud,int[] FrmHandle,int logSwitch);
  	private native int ConnectTcp(String _IPaddr,int debug,int[] FrmHandle,int logSwitch);
  	private native int GetReaderInfo(byte[]  VersionInfo,
  			                         byte[] RFU,
  			                         byte[] ReaderType,
  			                         byte[] TrType,
  			                         byte[] InventoryScanTime,
  			                         int FrmHandle);
   	private native int GetReaderRunStatus(byte[]  PAvolt,
   			            byte[] PAcur,
   			            byte[] pwrForward,
   			            byte[] pwrReverse,
   			            byte[] Temperature,
   			            int FrmHandle);
   	
    private native int SetPower(byte  Pow,int FrmHandle);
	private native int GetPower(byte[] Pow,int FrmHandle);
	
	private native int SetAntenna(byte[] Data,int FrmHandle);
	
	private native int SetActiveANT(byte  Ant,int FrmHandle);
	private native int GetActiveANT(byte[] Ant,int FrmHandle);

	private native int Inventory_OnLine(byte state,byte[] UID,int[] CardNum,int FrmHandle);
	private native int Inventory_OffLine(byte state,byte[] UID,int[] CardNum,int FrmHandle);
	private native int DisconnectRS232(int FrmHandle);
	private native int DisconnectTcp(int FrmHandle);
	private native int CloseRf(int FrmHandle);
	private native int OpenRf(int FrmHandle);
	private native int StopInventory(int FrmHandle);
	private native int GetNoiseMeasurement(byte[] _Noise,int FrmHandle);
	private native int GetTagSNR(byte[] UID,byte[] SNR,byte[] _Noise,int FrmHandle);
	private native int GetAntennaSWR(byte[] SWR_int,byte[] SWR_dec,int FrmHandle);
	private native int ResetToReady(byte state,byte[] UID,byte[] errorCode,int FrmHandle);
	private native int ReadSingleBlock(byte state,byte[] UID,byte blockNumber,byte[] SecurityWord,byte[] Data,byte[] ErrorCode,int FrmHandle);
	private native int WriteSingleBlock(byte state,byte[] UID,byte blockNumber,byte[] Data,byte[] ErrorCode,int FrmHandle);
	private native int Inventory(byte state,byte[] UID,int[] CardNum,int FrmHandle); 
	private native int ReadMultipleBlock(byte state,byte[] UID,byte startblockNumber,byte numberOfBlock,byte[] SecurityWord,byte[] Data,byte[] ErrorCode,int FrmHandle);
	private native int LockBlock(byte state,byte[] UID,byte blockNumber,byte[] ErrorCode,int FrmHandle);
	private native int WriteAFI(byte state,byte[] UID,byte afi,byte[] ErrorCode,int FrmHandle);
	private native int LockAFI(byte state,byte[] UID,byte[] ErrorCode,int FrmHandle);
	private native int WriteDSFID(byte state,byte[] UID,byte dsfid,byte[] ErrorCode,int FrmHandle);
	private native int LockDSFID(byte state,byte[] UID,byte[] ErrorCode,int FrmHandle);
	private native int SetTCPItem(byte _ItemNo,byte _ItemLen,byte[] _ItemData,int FrmHandle);
	private native int GetTCPItem(byte _ItemNo,byte[] _ItemLen,byte[] _ItemData,int FrmHandle);
	private native int GetSystemInformation(byte state,
            byte[] UID,
            byte[] InformationFlag,
            byte[] DSFID,
            byte[] AFI,
            byte[] MemorySize,
            int FrmHandle);
    private native int SetEASAlarm(byte state,byte[] UID,int FrmHandle);
    private native int ReSetEAS(byte state,byte[] UID,int FrmHandle);
    private native int DetectEASAlarm(byte state,byte[] UID,int FrmHandle);
    private native int ChangeTo15693(int FrmHandle);
    private native int ChangeTo14443A(int FrmHandle);
    private native int ISO14443A_Inventory(byte[] UID,int FrmHandle); 
	private native int Inventory_Collection(byte Option,byte[] Target_Ant,byte[] Data,int[] cardnum,int FrmHandle); 
	private native int SetSafeThreshold(byte Temp,byte SWR_int,byte SWR_dec,int FrmHandle); 
	private native int GetSafeThreshold(byte[] Temp,byte[] SWR_int,byte[] SWR_dec,int FrmHandle); 
	private native int OperatingVoltage(byte[] Voltage,int FrmHandle); 

}
