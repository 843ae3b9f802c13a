package com.HF.scanlable;

import android.content.Context;

/**
 * The RD04 reader (HFLib) shared by the reader helpers: opening and closing it, switching between
 * ISO 15693 book tags and ISO 14443A cards, and reading their UIDs and blocks.
 */
public class HfData {
    private static volatile boolean deviceOpen;

    public static boolean isDeviceOpen() {
        return deviceOpen;
    }

    public static void Changeto15693() {
        if (HfGetData.hf != null) {
            HfGetData.hf.Change15693();
        }
    }

    public static void Changeto14443() {
        if (HfGetData.hf != null) {
            HfGetData.hf.Change14443A();
        }
    }

    public static class HfGetData {
        public static HFLib hf;

        /**
         * Opens the reader on the serial device; 0 on success.
         */
        public static int OpenHf(String serial, int speed, byte addr, int lenFlag, int logSwitch, Context context) {
            if (hf != null && deviceOpen) {
                hf.close_reader();
            }
            hf = new HFLib(speed, addr, serial, lenFlag, context);
            int result = hf.open_reader();
            deviceOpen = result == 0;
            return result;
        }

        public static void CloseHf() {
            if (hf != null) {
                hf.close_reader();
            }
            deviceOpen = false;
        }

        public static void GetHfInfo() {
            if (hf != null) {
                hf.ReGetInfo();
            }
        }

        /**
         * The two version bytes; -1 (255) when the reader has not answered.
         */
        public static byte[] gethfVersion() {
            return hf == null ? new byte[]{-1, -1} : hf.Get_TVersionInfo();
        }

        /**
         * The UIDs (16 hex digits) of the book tags in the field. The inventory list holds one
         * 9-byte record per tag: DSFID, then the 8 UID bytes.
         */
        public static String[] readBooks() {
            if (hf == null || hf.Inventory((byte) 0x06) != 0) {
                return new String[0];
            }
            int count = hf.Inventory_CardNum() & 0xFF;
            byte[] list = hf.Inventory_15693();
            count = Math.min(count, list.length / 9);
            String[] codes = new String[count];
            for (int i = 0; i < count; i++) {
                codes[i] = bytesToHexString(list, i * 9 + 1, 8);
            }
            return codes;
        }

        /**
         * The UID of the card in the field, as hex, or none.
         */
        public static String[] readCard() {
            if (hf == null || hf.ISO14443A_Request((byte) 0x52) != 0 || hf.ISO14443A_Anticoll() != 0) {
                return new String[0];
            }
            byte[] sn = hf.Card_SN();
            return new String[]{bytesToHexString(sn, 0, sn.length)};
        }

        public static void Read_15693(byte flags, byte[] uid, byte block) {
            if (hf != null) {
                hf.ReadSingleBlock(flags, uid, block);
            }
        }

        public static byte[] getReaddata_15693() {
            return hf == null ? new byte[4] : hf.Readdata_15693();
        }

        public static void Write_15693(byte flags, byte[] uid, byte block, byte[] data) {
            if (hf != null) {
                hf.WriteSingleBlock(flags, uid, block, data);
            }
        }

        /**
         * "0AFF" gives {0x0A, 0xFF}; null for null or empty text.
         */
        public static byte[] hexStringToBytes(String hex) {
            if (hex == null || hex.isEmpty()) {
                return null;
            }
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            return bytes;
        }

        /**
         * len bytes from start as upper-case hex; null for a null or empty array.
         */
        public static String bytesToHexString(byte[] src, int start, int len) {
            if (src == null || src.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < start + len; i++) {
                sb.append(String.format("%02X", src[i] & 0xFF));
            }
            return sb.toString();
        }
    }
}
