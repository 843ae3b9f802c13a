/*
 * onStartCommand starts one background thread that builds a client and retries the first
 * connection every 10 seconds. Once connected, the client is stored in the static sClient and the
 * thread ends, leaving later reconnects to the library. The static publish, subscribe and
 * unsubscribe calls act on sClient and silently do nothing while it is missing or disconnected.
 * connectComplete also fires after each automatic reconnect, so listeners see type 1 again.
 */
package com.tormeno.glt.home.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeno.glt.home.bean.MqttMsg;
import com.tormeno.glt.home.utils.SpUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;

/**
 * Keeps an MQTT connection to the broker on the server's host (SpUtils.getPERSONAL_BASE_URL,
 * port 1883) for the project-learning classroom. Being connected is posted as MqttMsg type 1; each
 * message arrives as MqttMsg type 2 with its JSON "type" as the tag.
 */
public class MyMqttService extends Service {
    private static final String TAG = "MyMqttService";
    private static final int PORT = 1883;
    private static final long RETRY_MILLIS = 10 * 1000;
    /**
     * Shared with the static calls. It is set only after a successful connect and is cleared first
     * in onDestroy.
     */
    private static MqttClient sClient;
    /**
     * Volatile because onDestroy clears it on the main thread while the connect thread reads it.
     */
    private volatile boolean mRunning;
    private Thread mConnectThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Prevents a second connect thread when the service gets further start commands. It stays
        // true after a successful connect too.
        if (!mRunning) {
            mRunning = true;
            mConnectThread = new Thread(this::connectLoop, TAG);
            mConnectThread.setDaemon(true);
            mConnectThread.start();
        }
        return START_STICKY;
    }

    static String brokerUri() {
        String host = Uri.parse(SpUtils.getPERSONAL_BASE_URL()).getHost();
        return "tcp://" + host + ":" + PORT;
    }

    /**
     * Tries to connect until it succeeds or the service stops; later losses reconnect by
     * themselves.
     */
    private void connectLoop() {
        while (mRunning) {
            MqttClient client = null;
            try {
                // The current time in the client id makes each attempt's id differ from earlier
                // ones from the same device.
                client = new MqttClient(brokerUri(), "kiosk_" + SpUtils.getAndroidDeviceId() + "_" + System.currentTimeMillis(),
                        new MemoryPersistence());
                client.setCallback(new MqttCallbackExtended() {
                    @Override
                    public void connectComplete(boolean reconnect, String serverURI) {
                        EventBus.getDefault().post(new MqttMsg(1, "", ""));
                    }

                    @Override
                    public void connectionLost(Throwable cause) {
                        Log.i(TAG, "connection lost: " + cause);
                    }

                    @Override
                    public void messageArrived(String topic, MqttMessage message) {
                        String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                        String tag = "";
                        try {
                            JSONObject json = JSON.parseObject(text);
                            // A payload without "type", or a parse that gives null, keeps the
                            // empty tag. The full text is posted either way.
                            if (json != null && json.getString("type") != null) {
                                tag = json.getString("type");
                            }
                        } catch (RuntimeException e) {
                            Log.i(TAG, "not JSON: " + text);
                        }
                        EventBus.getDefault().post(new MqttMsg(2, tag, text));
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {
                    }
                });
                MqttConnectOptions options = new MqttConnectOptions();
                // With a clean session and automatic reconnect, the library restores the link
                // itself, but the broker keeps no subscriptions across reconnects. The connect
                // timeout is 10 s and the keep-alive is 60 s.
                options.setCleanSession(true);
                options.setAutomaticReconnect(true);
                options.setConnectionTimeout(10);
                options.setKeepAliveInterval(60);
                client.connect(options);
                sClient = client;
                return;
            } catch (MqttException | IllegalArgumentException e) {
                Log.i(TAG, "connect failed: " + e);
                // A half-built client is closed before the retry, so each attempt leaves nothing
                // open.
                if (client != null) {
                    try {
                        client.close();
                    } catch (MqttException ce) {
                        Log.i(TAG, "close failed: " + ce);
                    }
                }
            }
            try {
                Thread.sleep(RETRY_MILLIS);
            } catch (InterruptedException e) {
                // An interrupt from onDestroy ends the loop at once instead of waiting out the
                // sleep.
                return;
            }
        }
    }

    public static void publish(String topic, String message) {
        // Read once into a local, so a concurrent onDestroy clearing sClient cannot change it
        // between the check and its use.
        MqttClient client = sClient;
        if (client == null || !client.isConnected() || TextUtils.isEmpty(topic)) {
            return;
        }
        try {
            // QoS 1, not retained: the broker delivers at least once and keeps no copy for later
            // subscribers.
            client.publish(topic, message.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            Log.i(TAG, "publish failed: " + e);
        }
    }

    public static void subscribe(String topic) {
        MqttClient client = sClient;
        if (client == null || !client.isConnected() || TextUtils.isEmpty(topic)) {
            return;
        }
        try {
            client.subscribe(topic, 1);
        } catch (MqttException e) {
            Log.i(TAG, "subscribe failed: " + e);
        }
    }

    public static void unsubscribe(String topic) {
        MqttClient client = sClient;
        if (client == null || !client.isConnected() || TextUtils.isEmpty(topic)) {
            return;
        }
        try {
            client.unsubscribe(topic);
        } catch (MqttException e) {
            Log.i(TAG, "unsubscribe failed: " + e);
        }
    }

    @Override
    public void onDestroy() {
        mRunning = false;
        if (mConnectThread != null) {
            mConnectThread.interrupt();
        }
        MqttClient client = sClient;
        // Cleared before closing, so the static calls stop using a client that is shutting down.
        sClient = null;
        if (client != null) {
            try {
                if (client.isConnected()) {
                    client.disconnect();
                }
                client.close();
            } catch (MqttException e) {
                Log.i(TAG, "close failed: " + e);
            }
        }
        super.onDestroy();
    }
}
