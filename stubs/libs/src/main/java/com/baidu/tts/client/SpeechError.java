// Stand-in for the Baidu TTS SDK (com.baidu.tts): an error with its code and text.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
