/*
 * Declares a websocket connection manager over OkHttp. It can start and stop the connection, read
 * and set an int status, send text or binary frames with a boolean result, and expose the
 * WebSocket.
 */
package com.tormeno.glt.home.wsmanager;

import okhttp3.WebSocket;

import okio.ByteString;

interface IWsManager {

    /**
     * 启动连接,内部会自动判断是否重复连接
     */
    void startConnect();

    /**
     * 断开连接
     */
    void stopConnect();

    /**
     * 判断连接状态
     */
    boolean isWsConnected();

    /**
     * 设置当前连接状态
     *
     * @param currentStatus
     */
    void setCurrentStatus(int currentStatus);


    /**
     * 获取当前连接状态
     */
    int getCurrentStatus();

    /**
     * 发送消息
     */
    boolean sendMessage(String msg);

    /**
     * This is the binary form of sendMessage, taking an okio ByteString.
     */
    boolean sendMessage(ByteString byteString);

    /**
     * 获取当前websocket实例
     */
    WebSocket getWebSocket();
}
