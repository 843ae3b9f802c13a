// Stand-in for the Baidu TTS SDK (com.baidu.tts): keeps its parameters and "speaks" on its own
// thread by calling the listener's callbacks in order, one progress step a character (50 ms), with
// no sound; stop and release end the utterance.
package com.baidu.tts.client;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";

    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private String secretKey;
    private TtsMode mode;
    private Thread speaking;
    private int utterances;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        this.mode = mode;
        return 0;
    }

    /** Returns -1 before initTts. */
    public synchronized int speak(String text) {
        if (mode == null) {
            return -1;
        }
        stop();
        String id = String.valueOf(utterances++);
        SpeechSynthesizerListener l = listener;
        speaking = new Thread(() -> {
            if (l == null) {
                return;
            }
            l.onSynthesizeStart(id);
            // The audio buffer is always empty here, where the real SDK delivers synthesized audio
            // data.
            l.onSynthesizeDataArrived(id, new byte[0], text.length());
            l.onSynthesizeFinish(id);
            l.onSpeechStart(id);
            try {
                for (int i = 1; i <= text.length(); i++) {
                    Thread.sleep(50);
                    l.onSpeechProgressChanged(id, i);
                }
            } catch (InterruptedException e) {
                return;
            }
            if (!Thread.interrupted()) {
                l.onSpeechFinish(id);
            }
        }, "SpeechSynthesizer");
        speaking.start();
        return 0;
    }

    public synchronized int stop() {
        if (speaking != null) {
            speaking.interrupt();
            speaking = null;
        }
        return 0;
    }

    public int release() {
        stop();
        synchronized (SpeechSynthesizer.class) {
            instance = null;
        }
        mode = null;
        return 0;
    }
}
