// Stand-in for the Baidu TTS SDK (com.baidu.tts): online, or mixed with offline resources.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX
}
