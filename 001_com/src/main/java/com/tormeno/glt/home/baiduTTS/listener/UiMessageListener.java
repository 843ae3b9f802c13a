/*
 * Turns speech-engine callbacks into Messages on one Handler, so the receiver runs on that
 * handler's thread rather than the engine's. Each message carries a log text in obj. Errors reuse
 * the finish code 4, so a failed utterance is handled like a finished one. Data-arrival and
 * progress callbacks send nothing.
 */
package com.tormeno.glt.home.baiduTTS.listener;

import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * Hands the engine's events to the handler of the speech helper: what 3 when speaking starts,
 * 4 when it ends or fails (obj the text to log), 1 and 2 around the synthesis.
 */
public class UiMessageListener implements SpeechSynthesizerListener {
    private static final int SYNTHESIZE_START = 1;
    private static final int SYNTHESIZE_FINISH = 2;
    private static final int SPEECH_START = 3;
    private static final int SPEECH_FINISH = 4;
    /**
     * Target of every message; it may be null.
     */
    private final Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    /**
     * Nothing is sent when no handler was given. Message.obtain takes a pooled message with this
     * handler as its target and the text as obj.
     */
    private void send(int what, String text) {
        if (mainHandler != null) {
            Message msg = Message.obtain(mainHandler, what, text);
            mainHandler.sendMessage(msg);
        }
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        send(SYNTHESIZE_START, "准备开始合成,序列号:" + utteranceId);
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        send(SYNTHESIZE_FINISH, "合成结束,序列号:" + utteranceId);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        send(SPEECH_START, "播放开始,序列号:" + utteranceId);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        send(SPEECH_FINISH, "播放结束,序列号:" + utteranceId);
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        // A null error still produces a message, with an empty description. Otherwise the
        // description is followed by the code in parentheses, such as "(-5)", and then the
        // utterance id.
        send(SPEECH_FINISH, "错误发生:" + (speechError == null ? "" : speechError.description + "(" + speechError.code + ")")
                + ",序列号:" + utteranceId);
    }
}
