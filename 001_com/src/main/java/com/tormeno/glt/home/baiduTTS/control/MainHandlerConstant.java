/*
 * Declares six distinct int codes, 0 to 5, that label UI text selection changes, speech start and
 * finish, initialization success and printing.
 */
package com.tormeno.glt.home.baiduTTS.control;

public interface MainHandlerConstant {
    // UI变化的信息
    public static final int PRINT=0;
    public static final int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    public static final int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
    public static final int SPEEK_START=3;
    public static final int SPEEK_FINISH=4;
    public static final int INIT_SUCCESS=5;
}
