package com.tormeno.glt.home.baiduTTS.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The offline voice files of a speaker, copied from the app's assets to /sdcard/baiduTTS where
 * the engine reads them. Only the male voice ("M") is known; the copy fails when the assets do
 * not hold the files.
 */
public class OfflineResource {
    private static final String DIR = "/sdcard/baiduTTS";
    private static final String TEXT_MODEL = "bd_etts_text.dat";
    private static final String MALE_MODEL = "bd_etts_common_speech_m15_mand_eng_high_am-mgc_v3.6.0_20190117.dat";

    public OfflineResource(Context context, String voiceType) throws IOException {
        if (!"M".equals(voiceType)) {
            throw new IllegalArgumentException("voice type " + voiceType);
        }
        File dir = new File(DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + DIR);
        }
        copyAsset(context, TEXT_MODEL, new File(dir, TEXT_MODEL));
        copyAsset(context, MALE_MODEL, new File(dir, MALE_MODEL));
    }

    private static void copyAsset(Context context, String name, File target) throws IOException {
        if (target.canRead() && target.length() > 0) {
            return;
        }
        File tmp = new File(target.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(name); FileOutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        if (!tmp.renameTo(target)) {
            throw new IOException("cannot rename " + tmp);
        }
    }
}
