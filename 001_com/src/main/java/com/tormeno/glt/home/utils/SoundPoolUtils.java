/*
 * Keeps one app-wide SoundPool for a short feedback sound that init builds and loads, play fires
 * and release frees. Because of the null checks, play before init or after release is silently
 * ignored.
 */
package com.tormeno.glt.home.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.tormeno.glt.home.R;

import java.io.IOException;

public class SoundPoolUtils {
    private static SoundPool soundPool;
    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // 传入音频数量
            builder.setMaxStreams(10);
            // AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // 设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            // 加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * SoundPool()构造方法参数：
             * 第一个参数是同时播放数据流的最大个数，
             * 第二数据流类型，一般为STREAM_MUSIC(音乐回放即媒体音量)
             * 第三个参数为声音的品质
             */
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        try {
            // Opening and closing this asset only checks that it exists, and if it is missing the
            // IOException skips the load, leaving the pool empty.
            context.getAssets().openFd("click1.mp3").close();
            soundPool.load(context, R.raw.dididi,1);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public static void play() {
        if (soundPool != null) {
            // Plays sound ID 1, the ID the first load into a new pool gets, at full volume with no
            // loop and normal rate.
            soundPool.play(1, 1, 1, 0, 0, 1);
        }
    }

    public static void release() {
        if (soundPool != null) {
            soundPool.release();
            // Nulling the field lets a later init build a fresh pool.
            soundPool = null;
        }
    }
}
