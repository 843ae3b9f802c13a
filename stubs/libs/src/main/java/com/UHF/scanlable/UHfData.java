// Stand-in for the UHF reader SDK (com.UHF.scanlable): a simulated reader whose EPC tags are the
// "6c" lines of the reader field file (system property reader.field, else READER_FIELD; format
// in stubs/native/src/field.c), e.g. "6c E20000170000000000001234 ant=1". Writes go back to it.
package com.UHF.scanlable;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UHfData {

    /** The tags of the inventories since the caller last cleared it, each EPC once. */
    public static List<InventoryTagMap> lsTagList = new ArrayList<>();

    /** EPC to its index in lsTagList. */
    public static Map<String, Integer> dtIndexMap = new HashMap<>();

    private static boolean open;

    public static class InventoryTagMap {
        public String strEPC;
    }

    /**
     * Adds the tags on the antenna in the low bits of ant (0x80 is antenna 1, 0x81 antenna 2...).
     */
    public static synchronized void Inventory_6c(int session, int tidFlag, int ant) {
        if (!open) {
            return;
        }
        for (String[] tag : UHfGetData.tags()) {
            if (Integer.parseInt(tag[2]) == (ant & 0x0f) + 1 && !dtIndexMap.containsKey(tag[1])) {
                InventoryTagMap map = new InventoryTagMap();
                map.strEPC = tag[1];
                dtIndexMap.put(tag[1], lsTagList.size());
                lsTagList.add(map);
            }
        }
    }

    public static class UHfGetData {

        /** Any port opens. */
        public static int OpenUHf(String port, int baudRate, int address, Context context) {
            open = true;
            return 0;
        }

        public static byte[] hexStringToBytes(String hex) {
            if (hex == null) {
                return null;
            }
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            return b;
        }

        /**
         * Writes wordCount words of data at word wordPtr of the memory bank of the tag whose EPC
         * (epcWords words) is epc. Only the EPC bank (1) is kept, its EPC starting at word 2.
         * Returns 0, or 1 when no such tag answers, 2 when the bank or range is not writable.
         */
        public static synchronized int Write6c(byte wordCount, byte epcWords, byte[] epc, byte bank, byte wordPtr, byte[] data, byte[] password) {
            if (!open || epc == null || data == null) {
                return 1;
            }
            String wanted = hex(epc, Math.min(epc.length, epcWords * 2));
            List<String> lines = lines();
            for (int i = 0; i < lines.size(); i++) {
                String[] tag = parse(lines.get(i));
                if (tag == null || !tag[1].equalsIgnoreCase(wanted)) {
                    continue;
                }
                int at = (wordPtr - 2) * 4, end = at + wordCount * 4;
                if (bank != 1 || at < 0 || end > tag[1].length() || data.length < wordCount * 2) {
                    return 2;
                }
                String newEpc = tag[1].substring(0, at) + hex(data, wordCount * 2) + tag[1].substring(end);
                lines.set(i, lines.get(i).replaceFirst("(?i)" + tag[1], newEpc));
                save(lines);
                return 0;
            }
            return 1;
        }

        /** kind, EPC, antenna of each 6c line. */
        static List<String[]> tags() {
            List<String[]> tags = new ArrayList<>();
            for (String line : lines()) {
                String[] tag = parse(line);
                if (tag != null) {
                    tags.add(tag);
                }
            }
            return tags;
        }

        private static String[] parse(String line) {
            String[] t = line.trim().split("\\s+");
            if (t.length < 2 || !t[0].equals("6c")) {
                return null;
            }
            String ant = "1";
            for (String kv : t) {
                if (kv.startsWith("ant=")) {
                    ant = kv.substring(4);
                }
            }
            return new String[]{t[0], t[1].toUpperCase(), ant};
        }

        private static File file() {
            String path = System.getProperty("reader.field", System.getenv("READER_FIELD"));
            return path == null ? null : new File(path);
        }

        private static List<String> lines() {
            try {
                File f = file();
                return f != null && f.isFile() ? new ArrayList<>(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) : new ArrayList<>();
            } catch (IOException e) {
                return new ArrayList<>();
            }
        }

        private static void save(List<String> lines) {
            File f = file(), tmp = new File(f.getPath() + ".tmp");
            try {
                Files.write(tmp.toPath(), lines, StandardCharsets.UTF_8);
                Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private static String hex(byte[] b, int n) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < n; i++) {
                s.append(String.format("%02X", b[i]));
            }
            return s.toString();
        }
    }
}
