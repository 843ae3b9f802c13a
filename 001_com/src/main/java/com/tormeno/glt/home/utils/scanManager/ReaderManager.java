/*
 * Routes card-reading and book-reading requests to reader helper classes chosen by the integer
 * codes cardType and bookType. Callers open the devices with openCardReader and openBookReader,
 * then call startReader. Each helper reports results and connection state to the single
 * ReaderResultListener given to the constructor. The helper fields are shared by the card and book
 * paths, so code 1 or 2 on both sides uses one helper instance. AFI and block calls go to
 * whichever HF helper is open, and onPause, reTryScan and onDestroy reach every helper that is
 * non-null.
 */
package com.tormeno.glt.home.utils.scanManager;

import android.text.TextUtils;

public class ReaderManager {
    /**
     * Used for code 1 on either the card side or the book side. It is created only while null, so
     * both open methods share one instance.
     */
    ReaderRD01TUtil readerRd01Util;
    /**
     * Used for code 2 on either side, and shared by both open methods in the same way as the code
     * 1 helper.
     */
    ReaderRD04TUtil readerRd04Util;
    ReaderM3650AUtil readerM3650AUtil;
    Reader9091TUtil reader091TUtil;
    ReadUhfrUtil readUhfrUtil;
    ReaderRC01S125KUtil readerRC01S125KUtil;
    ReaderRD04TMiNiUtil readerRD04TMiNiUtil;
    ReaderResultListener readerResultListener;
    /**
     * Card-side code. Values 1, 2, 3, 6 and 7 select a helper; any other value makes
     * openCardReader and the card part of startReader do nothing.
     */
    private int cardType;
    /**
     * Book-side code. Values 1, 2, 4 and 5 select a helper; any other value is ignored by
     * openBookReader and startReader.
     */
    private int bookType;

    /**
     * @param cardType             卡读头类型
     * @param bookType             图书读头类型
     * @param readerResultListener 读取结果回调
     */
    public ReaderManager(int cardType, int bookType,  ReaderResultListener readerResultListener) {
        this.cardType = cardType;
        this.bookType = bookType;
        this.readerResultListener = readerResultListener;
    }

    /**
     * 更新设备类型
     *
     * @param cardType 卡类型
     * @param bookType 图书类型
     */
    public void setType(int cardType, int bookType) {
        // Only the codes change: helpers already opened stay open and are not replaced.
        // startReader dispatches on the new codes straight away, so the matching open method must
        // run before it.
        this.cardType = cardType;
        this.bookType = bookType;
    }

    /**
     * 打开卡设备
     *
     * @param DeviceUsb
     */
    public void openCardReader(String DeviceUsb) {
        // Codes 1 and 2 reuse an existing helper, which matters when openBookReader already
        // created it for the same code. Codes 3, 6 and 7 build a new helper and open the port on
        // every call.
        switch (cardType) {
            case 1:
                if (readerRd01Util != null) {
                    break;
                }
                readerRd01Util = new ReaderRD01TUtil(readerResultListener);
                readerRd01Util.OpenDevice(DeviceUsb);
                break;
            case 2:
                if (readerRd04Util != null) {
                    break;
                }
                readerRd04Util = new ReaderRD04TUtil(readerResultListener);
                readerRd04Util.OpenDevice(DeviceUsb);
                break;
            case 3:
                readerM3650AUtil = new ReaderM3650AUtil(readerResultListener);
                readerM3650AUtil.OpenDevice(DeviceUsb);
                break;
            case 6:
                readerRC01S125KUtil = new ReaderRC01S125KUtil(readerResultListener);
                readerRC01S125KUtil.OpenDevice(DeviceUsb);
                break;
            case 7:
                readerRD04TMiNiUtil = new ReaderRD04TMiNiUtil(readerResultListener);
                readerRD04TMiNiUtil.OpenDevice(DeviceUsb);
                break;
        }
    }

    /**
     * 打开读头设备
     *
     * @param DeviceUsb
     */
    public void openBookReader(String DeviceUsb) {
        // Codes 4 and 5 create a new helper on each call. Codes 1 and 2 are skipped when the card
        // side already created that helper.
        switch (bookType) {
            case 1:
                if (readerRd01Util != null) {
                    break;
                }
                readerRd01Util = new ReaderRD01TUtil(readerResultListener);
                readerRd01Util.OpenDevice(DeviceUsb);
                break;
            case 2:
                if (readerRd04Util != null) {
                    break;
                }
                readerRd04Util = new ReaderRD04TUtil(readerResultListener);
                readerRd04Util.OpenDevice(DeviceUsb);
                break;
            case 4:
                reader091TUtil = new Reader9091TUtil(readerResultListener);
                reader091TUtil.OpenDevice(DeviceUsb);
                break;
            case 5:
                readUhfrUtil = new ReadUhfrUtil(readerResultListener);
                readUhfrUtil.OpenDevice(DeviceUsb);
        }
    }

    /**
     * 启动扫描
     *
     * @param readType 类型选择  0图书  1卡号  2：图书和卡号
     */
    public void startReader(int readType) {
        // Every helper named here is called without a null check, so the matching open method must
        // already have run for the current codes.
        switch (readType) {
            case 0:
                switch (bookType) {
                    case 1:
                        readerRd01Util.startScan(0);
                        break;
                    case 2:
                        readerRd04Util.startScan(0);
                        break;
                    case 4:
                        reader091TUtil.startScan();
                        break;
                    case 5:
                        readUhfrUtil.startScan();
                        break;
                }
                break;
            case 1:
                switch (cardType) {
                    case 1:
                        readerRd01Util.startScan(1);
                        break;
                    case 2:
                        readerRd04Util.startScan(1);
                        break;
                    case 3:
                        readerM3650AUtil.startScan();
                        break;
                    case 6:
                        readerRC01S125KUtil.startScan();
                        break;
                    case 7:
                        readerRD04TMiNiUtil.startScan();
                        break;
                }
                break;
            // Both sides start. When both codes are 1, or both are 2, the one shared helper gets
            // mode 2 and alternates between books and cards itself, and the book switch below
            // skips it. Otherwise the card helper runs mode 1 and the book helper mode 0. Example:
            // with cardType 1 and bookType 4, this calls readerRd01Util.startScan(1) and then
            // reader091TUtil.startScan().
            case 2:
                switch (cardType) {
                    case 1:
                        if (cardType == bookType)
                            readerRd01Util.startScan(2);
                        else
                            readerRd01Util.startScan(1);
                        break;
                    case 2:
                        if (cardType == bookType)
                            readerRd04Util.startScan(2);
                        else
                            readerRd04Util.startScan(1);
                        break;
                    case 3:
                        readerM3650AUtil.startScan();
                        break;
                    case 6:
                        readerRC01S125KUtil.startScan();
                        break;
                    case 7:
                        readerRD04TMiNiUtil.startScan();
                        break;
                }
                switch (bookType) {
                    case 1:
                        if (cardType != bookType)
                            readerRd01Util.startScan(0);
                        break;
                    case 2:
                        if (cardType != bookType)
                            readerRd04Util.startScan(0);
                        break;
                    case 4:
                        reader091TUtil.startScan();
                        break;
                    case 5:
                        readUhfrUtil.startScan();
                        break;
                }
                break;
        }
    }


    /**
     * 更改AFI
     *
     * @param UID
     * @param AFI
     * @return
     */
    public int setAfi(String UID, String AFI) {
        // An empty or null UID, or one shorter than 16 characters, gives -1 before any reader is
        // used. A UID longer than 16 characters still passes this check, but the RD01 helper
        // itself then returns -1.
        if (TextUtils.isEmpty(UID))
            return -1;
        if (UID.length() < 16)
            return -1;
        // The first non-null helper in the order RD01, RD04, 9091, UHF handles the call. The value
        // 1 means none of these four helpers exists.
        if (readerRd01Util != null)
            return readerRd01Util.setAfi(UID, AFI);
        if (readerRd04Util != null)
            return readerRd04Util.setAfi(UID, AFI);
        if (reader091TUtil != null)
            return reader091TUtil.setAfi(UID, AFI);
        if (readUhfrUtil != null)
            return readUhfrUtil.setAfi(UID, AFI);
        return 1;
    }

    /**
     * 获取AFI
     *
     * @param UID
     * @return
     */
    public String getAfi(String UID) {
        if (TextUtils.isEmpty(UID))
            return "";
        if (UID.length() < 16)
            return "";
        // Only the 9091 helper and then the RD01 helper are asked. The RD01 path goes through a
        // static method that returns an empty string.
        if (reader091TUtil != null)
            return reader091TUtil.getAfi(UID);
        if (readerRd01Util != null)
            return ReaderRD01TUtil.getAfi(UID);
        return "";
    }


    public void setBlockData(final String rfid, final String data) {
        if (TextUtils.isEmpty(rfid))
            return;
        if (rfid.length() < 16)
            return;
        // Unlike getBlockData, every non-null helper among 9091, RD04 and RD01 receives the write,
        // not only the first one.
        if (reader091TUtil != null)
            reader091TUtil.writeSingleData(rfid, data);
        if (readerRd04Util != null)
            readerRd04Util.writeSingleData(rfid, data);
        if (readerRd01Util != null)
            readerRd01Util.writeSingleData(rfid, data);
    }

    public String getBlockData(String rfid) {
        if (TextUtils.isEmpty(rfid))
            return "";
        if (rfid.length() < 16)
            return "";
        // Returns the result of the first non-null helper, in the order 9091, RD04, RD01.
        if (reader091TUtil != null)
            return reader091TUtil.readBlockData(rfid);
        if (readerRd04Util != null)
            return readerRd04Util.readBlockData(rfid);
        if (readerRd01Util != null)
            return readerRd01Util.readBlockData(rfid);
        return "";
    }

    /**
     * 暂停读头扫描
     */
    public void onPause() {
        if (readerRd01Util != null)
            readerRd01Util.onPause();
        if (readerRd04Util != null)
            readerRd04Util.onPause();
        if (readerM3650AUtil != null)
            readerM3650AUtil.onPause();
        if (reader091TUtil != null)
            reader091TUtil.onPause();
        if (readUhfrUtil != null)
            readUhfrUtil.onPause();
        if (readerRC01S125KUtil != null)
            readerRC01S125KUtil.onPause();
        if (readerRD04TMiNiUtil != null)
            readerRD04TMiNiUtil.onPause();
    }

    /**
     * 恢复扫描状态
     */
    public void reTryScan() {
        if (readerRd01Util != null)
            readerRd01Util.reTryScan();
        if (readerRd04Util != null)
            readerRd04Util.reTryScan();
        if (readerM3650AUtil != null)
            readerM3650AUtil.reTryScan();
        if (reader091TUtil != null)
            reader091TUtil.reTryScan();
        if (readUhfrUtil != null)
            readUhfrUtil.reTryScan();
        if (readerRC01S125KUtil != null)
            readerRC01S125KUtil.reTryScan();
        if (readerRD04TMiNiUtil != null)
            readerRD04TMiNiUtil.reTryScan();
    }

    public void onDestroy() {
        // Only the RD01 and RD04 fields are reset to null, which lets a later open call create
        // them again. The other helpers are replaced anyway on their next open call.
        if (readerRd01Util != null) {
            readerRd01Util.closDevice();
            readerRd01Util = null;
        }
        if (readerRd04Util != null) {
            readerRd04Util.closDevice();
            readerRd04Util = null;
        }
        if (readerM3650AUtil != null)
            readerM3650AUtil.closDevice();
        if (reader091TUtil != null)
            reader091TUtil.closDevice();
        if (readUhfrUtil != null)
            readUhfrUtil.closDevice();
        if (readerRC01S125KUtil != null)
            readerRC01S125KUtil.closDevice();
        if (readerRD04TMiNiUtil != null)
            readerRD04TMiNiUtil.closDevice();
    }
}
