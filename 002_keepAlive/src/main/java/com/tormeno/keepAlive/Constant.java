/*
 * Broadcast actions and the receiver permission used by CheckAppBroadcast.
 */
package com.tormeno.keepAlive;

public interface Constant {
    String 声阅程序保活 = "com.tormeno.checkstart";
    String 声阅程序启动 = "com.tormeno.start";
    String 声阅安装软件 = "com.tormeno.install";
    String 声阅程序启动权限 = "com.tormeno.keepAlive.permission.START";
}
