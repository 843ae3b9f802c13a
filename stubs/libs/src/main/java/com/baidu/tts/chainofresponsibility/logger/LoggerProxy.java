// Stand-in for the Baidu TTS SDK (com.baidu.tts): whether the SDK logs.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {

    private static boolean printable;

    public static void printable(boolean print) {
        printable = print;
    }
}
