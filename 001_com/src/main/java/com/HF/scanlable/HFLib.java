/*
 * Wraps the native "Hf_jni" reader library, which the static block loads when the class
 * initializes, for ISO 15693 and ISO 14443A card work over a serial port. Most public methods call
 * a static native function, passing instance byte arrays as output buffers, and turn a native
 * return of 0 into 0 and anything else into -1. Results are then read through getters that return
 * those same arrays, so the next call overwrites what a caller holds. open_reader must succeed
 * first, ISO14443A_Request sets m_mfType before ISO14443A_Anticoll, and ISO14443A_Select uses the
 * serial number Anticoll stored.
 */
package com.HF.scanlable;

import android.content.Context;
import android.os.SystemClock;

public class HFLib {

    private static final String TAG = null;

    /**
     * Filled by GetReaderInfo; like ReaderType, TrType and ScanTime, it keeps its initial 0xFF
     * bytes unless the native call writes it.
     */
    private byte[] TVersionInfo = new byte[]{(byte) 255, (byte) 255};

    private byte[] ReaderType = new byte[]{(byte) 255};

    private byte[] TrType = new byte[]{(byte) 255};

    private byte[] ScanTime = new byte[]{(byte) 255};

    byte[] cmd = new byte[1];

    int[] len = new int[]{-1};

    int[] scan_len = new int[]{-1};

    private byte[] s1 = new byte[256];

    private byte[] state = new byte[1];

    private byte[] Cardnum = new byte[1];

    /**
     * Receives the identifiers from Inventory; it is zeroed before each call so bytes the native
     * code does not write read as 0.
     */
    private byte[] pOUcharUIDList = new byte[256];

    private byte[] Data_15693 = new byte[256];

    private byte[] Data_14443 = new byte[16];

    private byte[] cardtype = new byte[2];

    private byte[] ID_SN = new byte[4];

    private byte[] UlID_SN = new byte[7];

    /**
     * Set by ISO14443A_Request and read by ISO14443A_Anticoll and Card_SN to choose between the
     * 4-byte ID_SN and the 7-byte UlID_SN.
     */
    public int m_mfType = 0;

    private byte[] Transparent_len = new byte[1];

    private byte[] Transparent_data = new byte[256];

    private byte[] Errorcode = new byte[1];

    private Context mContext;

    private String Serial;

    private int logswitch;

    private int uhf_speed;

    private byte uhf_addr;

    /**
     * Only stores the connection settings; no hardware is touched until open_reader, which passes
     * serial, tty_speed and log_swith to ConnectReader.
     */
    public HFLib(int tty_speed, byte addr, String serial, int log_swith, Context mCt) {

        this.uhf_speed = tty_speed;

        this.uhf_addr = addr;

        this.mContext = mCt;

        this.Serial = serial;

        this.logswitch = log_swith;

    }

    /**
     * Writes 0 into every element and always returns 0; an empty array is left as is and a null
     * array throws NullPointerException.
     */
    public int array_clear(byte[] array_clear0) {
        int clear_len = array_clear0.length;
        for (int i = 0; i < clear_len; i++) {
            array_clear0[i] = 0;
        }
        return 0;
    }

    /**
     * Connects, waits 100 ms, then queries the reader info. A failed query disconnects before
     * returning -1, so a failed open does not leave the connection open.
     */
    public int open_reader() {
        int status = ConnectReader(Serial, uhf_speed, logswitch);
        if (status == 0)
        {
            SystemClock.sleep(100);
            int temp = ReGetInfo();
            if (temp == 0) {
                return 0;
            } else {
                DisconnectReader();
                return -1;
            }
        }
        return -1;

    }

    public int ReGetInfo() {
        // The native call needs a buffer in this position, but its contents are discarded after
        // the call.
        byte[] RFU = new byte[2];
        int status = GetReaderInfo(TVersionInfo, RFU, ReaderType, TrType, ScanTime);
        if (status == 0) {
            return 0;
        }
        return -1;
    }

    public int close_reader() {
        // Always returns 0, whatever DisconnectReader reports.
        DisconnectReader();
        return 0;
    }

    static native int ConnectReader(String SerialPort, int ComBps, int lenFlag);

    static native int DisconnectReader();

    static native int GetReaderInfo(byte[] TVersionInfo, byte[] RFU, byte[] ReaderType, byte[] TrType, byte[] ScanTime);

    public byte[] Get_TVersionInfo() {
        return TVersionInfo;

    }

    public byte[] Get_ReaderType() {
        return ReaderType;

    }

    public byte[] Get_TrType() {
        return TrType;

    }

    public byte[] Get_ScanTime() {
        return ScanTime;
    }

    static native int CloseRf();

    public int Close_Rf() {
        return CloseRf();
    }

    static native int OpenRf();

    public int Open_Rf() {
        return OpenRf();
    }

    static native int ChangeTO15693();

    public int Change15693() {
        return ChangeTO15693();
    }

    static native int ChangeTO14443A();

    public int Change14443A() {
        return ChangeTO14443A();
    }

    static native int Inventory(byte InAdd, byte[] OUTPUT_DATA, byte[] Cardnum);

    /**
     * The native return value is ignored; success is judged only by the card count, so a call that
     * finds no card returns -1 even when the native call itself reports 0.
     */
    public int Inventory(byte InAdd) {
        // Resetting the count and list first keeps results from an earlier inventory from being
        // read as new ones.
        Cardnum[0] = 0;
        array_clear(pOUcharUIDList);
        Inventory(InAdd, pOUcharUIDList, Cardnum);
        if (Cardnum[0] > 0) {
            return 0;
        }
        return -1;
    }

    public byte[] Inventory_15693() {
        return pOUcharUIDList;
    }

    public byte Inventory_CardNum() {
        return Cardnum[0];

    }

    static native int ReadSingleBlock(byte InAdd, byte[] UIDData, byte BlockNum, byte[] message, byte[] data, byte[] err);

    public int ReadSingleBlock(byte InAdd, byte[] UIDData, byte BlockNum) {
        // The native message output is local and dropped; only Data_15693 and Errorcode keep
        // results.
        byte[] message = new byte[100];
        array_clear(Data_15693);
        int ret = ReadSingleBlock(InAdd, UIDData, BlockNum, message, Data_15693, Errorcode);
        if (ret == 0x00) return 0;
        return -1;
    }

    public byte[] Readdata_15693() {
        return Data_15693;
    }

    static native int WriteSingleBlock(byte InAdd, byte[] UIDData, byte BlockNum, byte[] Data, byte[] err);

    public int WriteSingleBlock(byte InAdd, byte[] UIDData, byte BlockNum, byte[] Data) {
        int ret = WriteSingleBlock(InAdd, UIDData, BlockNum, Data, Errorcode);
        if (ret == 0x00) return 0;
        return -1;
    }

    static native int ReadMultipleBlock(byte InAdd, byte[] UIDData, byte StartBlockNum, byte Blocks, byte[] message,
                                        byte[] data, byte[] err);

    public int ReadMultipleBlock(byte InAdd, byte[] UIDData, byte StartBlockNum, byte Blocks) {
        byte[] message = new byte[100];
        array_clear(Data_15693);
        int ret = ReadMultipleBlock(InAdd, UIDData, StartBlockNum, Blocks, message, Data_15693, Errorcode);
        if (ret == 0x00) return 0;
        return -1;
    }

    static native int GetSystemInformation(byte InAdd, byte[] InCardUid, byte[] bInfoFlags, byte[] bDSFID, byte[] bAFI,
                                           byte[] wMemorySize);

    /**
     * Unlike the other wrappers, this returns the raw native status instead of mapping it to 0 or
     * -1, and the memory size output is dropped.
     */
    public int GetSystemInformation(byte InAdd, byte[] InCardUid, byte[] bInfoFlags, byte[] bDSFID, byte[] bAFI) {
        byte[] wMemorySize = new byte[2];
        return GetSystemInformation(InAdd, InCardUid, bInfoFlags, bDSFID, bAFI, wMemorySize);
    }

    static native int LockBlock(byte InAdd, byte[] UIDData, byte BlockNum, byte[] err);

    public int LockBlock(byte InAdd, byte[] UIDData, byte BlockNum) {
        int ret = LockBlock(InAdd, UIDData, BlockNum, Errorcode);
        if (ret == 0x00) return 0;
        return -1;
    }

    /**
     * LockDSFID and LockAFI have no instance wrapper; WriteDSFID and WriteAFI are public, so
     * callers call them directly and pass their own error buffer.
     */
    static native int LockDSFID(byte InAdd, byte[] UIDData, byte[] err);

    static native int LockAFI(byte InAdd, byte[] UIDData, byte[] err);

    public static native int WriteDSFID(byte InAdd, byte[] UIDData, byte DSFID, byte[] err);

    public static native int WriteAFI(byte InAdd, byte[] UIDData, byte AFI, byte[] err);

    static native int ISO14443A_Request(byte reqMode, byte[] cardtype, byte[] err);

    public int ISO14443A_Request(byte reqMode) {
        // Cleared first so the type check below cannot match bytes left from an earlier request.
        array_clear(cardtype);
        int ret = ISO14443A_Request(reqMode, cardtype, Errorcode);
        if (ret == 0x00) {
            // Only the reply bytes 0x44 then 0x00 set m_mfType to 1; any other reply, and any
            // failed request, leaves or resets it as shown, since a failure returns before
            // m_mfType is assigned.
            if (cardtype[0] == 0x44 && cardtype[1] == 0x00) {
                m_mfType = 1;
            } else {
                m_mfType = 0;
            }
            return 0;
        }
        return -1;
    }

    public byte[] Card_Type() {
        return cardtype;
    }

    static native int ISO14443A_Anticoll(byte[] SNData, byte[] err);

    static native int ISO14443A_ULAnticoll(byte[] UlSNData, byte[] err);

    public int ISO14443A_Anticoll() {
        int type = 0;
        // With m_mfType 0 the 4-byte ID_SN buffer is filled; otherwise the 7-byte UlID_SN buffer
        // is filled by the other native call.
        if (m_mfType == 0) {
            type = ISO14443A_Anticoll(ID_SN, Errorcode);
        } else {
            type = ISO14443A_ULAnticoll(UlID_SN, Errorcode);
        }
        if (type == 0x00) return 0;
        return -1;
    }

    public byte[] Card_SN() {
        if (m_mfType == 0) {
            return ID_SN;
        } else {
            return UlID_SN;
        }
    }

    public int ISO14443A_ULAnticoll() {
        int ret = ISO14443A_ULAnticoll(UlID_SN, Errorcode);
        if (ret == 0x00) return 0;
        return -1;
    }

    static native int ISO14443A_Select(byte[] SNData, byte[] sak, byte[] err);

    public int ISO14443A_Select() {
        byte[] sak = new byte[2];
        // Always passes ID_SN, the buffer ISO14443A_Anticoll fills when m_mfType is 0.
        int ret = ISO14443A_Select(ID_SN, sak, Errorcode);
        if (ret == 0x00) return 0;
        return -1;
    }

    static native int ISO14443A_AuthKey(byte AuthMode, byte SectorNum, byte[] UserKey, byte[] err);

    public int ISO14443A_AuthKey(byte AuthMode, byte SectorNum, byte[] UserKey) {
        int ret = ISO14443A_AuthKey(AuthMode, SectorNum, UserKey, Errorcode);
        if (ret == 0x00) return 0;
        return -1;
    }

    static native int ISO14443A_Read(byte BlockNum, byte[] buffer, byte[] err);

    public int ISO14443A_Read(byte BlockNum) {
        // Reads into the shared 16-byte Data_14443, which is not cleared first, so after a failure
        // it still holds the previous block.
        int ret = ISO14443A_Read(BlockNum, Data_14443, Errorcode);
        if (ret == 0x00) return 0;
        return -1;
    }

    public byte[] Readdata_14443A() {
        return Data_14443;
    }

    static native int ISO14443A_Write(byte BlockNum, byte[] Data, byte[] err);

    public int ISO14443A_Write(byte BlockNum, byte[] Data) {
        int ret = ISO14443A_Write(BlockNum, Data, Errorcode);
        if (ret == 0x00) return 0;
        return -1;
    }

    static native int ISO14443A_TransparentCommand(byte CheckMode, byte CheckTimeOut, byte cmdLength, byte[] cmddata,
                                                   byte[] RcvedLength, byte[] RcvedData, byte[] err);

    public int ISO14443A_TransparentCommand(byte CheckMode, byte CheckTimeOut, byte cmdLength, byte[] cmddata) {
        // The reply length and data land in Transparent_len and Transparent_data, which Tran_Len
        // and Tran_Data return afterwards.
        int ret = ISO14443A_TransparentCommand(CheckMode, CheckTimeOut, cmdLength, cmddata, Transparent_len, Transparent_data, Errorcode);
        if (ret == 0x00) return 0;
        return -1;
    }

    public byte Tran_Len() {
        return Transparent_len[0];
    }

    public byte[] Tran_Data() {
        return Transparent_data;
    }

    public int get_presentCMD() {
        // cmd and len are package-private and are never written by this class, so from here these
        // getters return their initial values 0 and -1.
        return cmd[0];
    }

    public int get_presentLen() {
        return len[0];
    }

    static {
        // Runs once when the class is initialized, before any native method can be called; if the
        // library cannot be found, loading throws UnsatisfiedLinkError.
        System.loadLibrary("Hf_jni");
    }
}
