// Stand-in for okhttpfinal's OkHttpFinal (cn.finalteam.okhttpfinal): holds the OkHttp client that
// HttpRequest downloads with.
package cn.finalteam.okhttpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();

    private OkHttpClient okHttpClient;

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void init(OkHttpFinalConfiguration configuration) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            init(new OkHttpFinalConfiguration.Builder().build());
        }
        return okHttpClient;
    }
}
