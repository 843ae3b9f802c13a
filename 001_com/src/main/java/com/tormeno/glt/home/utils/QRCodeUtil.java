/*
 * Renders text as a QR code Bitmap of the requested pixel size. ZXing builds a BitMatrix already
 * scaled to width by height, and each cell is copied into an ARGB pixel array in the dark or light
 * colour. The two-argument overload fixes UTF-8, level H, a margin of 2, and black on white.
 */
package com.tormeno.glt.home.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // The margin is passed as the string "2"; ZXing reads the MARGIN hint through its text
        // form, so a string works here.
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * A QR code of content: characterSet, error correction level (L/M/Q/H), quiet-zone margin in
     * modules, and the dark and light colours. Null for empty content or bad sizes.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        // A hint is added only when its argument is non-empty, so a null or empty value falls back
        // to ZXing's own default for that setting.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        if (!TextUtils.isEmpty(characterSet)) {
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        }
        if (!TextUtils.isEmpty(errorCorrection)) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        }
        if (!TextUtils.isEmpty(margin)) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        try {
            // The matrix comes back at the requested size, not one cell per module. An error
            // correction text that is not L, M, Q or H ends in the IllegalArgumentException caught
            // below.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The array is row-major. With width 300, the pixel at x=5, y=2 is at index 2*300+5 =
            // 605.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // A set bit is a dark module and takes colorBlack; the quiet zone and light
                    // modules take colorWhite.
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width because each row of the array is exactly one bitmap row
            // long.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
