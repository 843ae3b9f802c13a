// Stand-in for okhttpfinal's HttpRequest (cn.finalteam.okhttpfinal): downloads a URL into a file
// through OkHttp, reporting start, progress, failure and done; a download can be cancelled by URL.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest {
    private static final Map<String, Call> DOWNLOADS = new ConcurrentHashMap<>();

    public static void download(String url, File target, FileDownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        Call call;
        try {
            call = OkHttpFinal.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            main.post(callback::onFailure);
            return;
        }
        DOWNLOADS.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DOWNLOADS.remove(url, call);
                if (!call.isCanceled()) {
                    main.post(callback::onFailure);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = target.getParentFile();
                    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("can't create " + dir);
                    }
                    long total = body.contentLength();
                    long done = 0;
                    long start = System.currentTimeMillis();
                    int reported = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != reported) {
                                reported = progress;
                                long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
                                main.post(() -> callback.onProgress(progress, speed));
                            }
                        }
                    }
                    main.post(callback::onDone);
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        main.post(callback::onFailure);
                    }
                } finally {
                    DOWNLOADS.remove(url, call);
                }
            }
        });
    }

    public static void cancel(String url) {
        Call call = url == null ? null : DOWNLOADS.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
