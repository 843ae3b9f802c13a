package com.tormeno.glt.home.utils;

import android.view.KeyEvent;

/**
 * A barcode scanner types its code as key presses and ends it with Enter; this collects the
 * characters and hands on the whole code.
 */
public class ScanKeyManager {
    private final StringBuilder mResult = new StringBuilder();
    private final OnScanValueListener mListener;

    public interface OnScanValueListener {
        void onScanValue(String value);
    }

    public ScanKeyManager(OnScanValueListener listener) {
        this.mListener = listener;
    }

    public void analysisKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            String code = mResult.toString();
            mResult.setLength(0);
            if (!code.isEmpty() && mListener != null) {
                mListener.onScanValue(code);
            }
            return;
        }
        int c = event.getUnicodeChar(event.getMetaState());
        if (c != 0 && !Character.isISOControl(c)) {
            mResult.append((char) c);
        }
    }
}
