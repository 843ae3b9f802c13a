package com.tormeno.glt.home.baiduTTS.util;

import com.baidu.tts.client.TtsMode;

/**
 * Settings of the speech engine: the mode it starts in and the parameter name of its serial
 * number.
 */
public interface IOfflineResourceConst {
    TtsMode DEFAULT_SDK_TTS_MODE = TtsMode.ONLINE;

    String PARAM_SN_NAME = "sn";
}
