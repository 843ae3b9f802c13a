// Stand-in for OkGo 3's HttpLoggingInterceptor (com.lzy.okgo.interceptor): logs each request and
// reply to java.util.logging under the tag, in as much detail as the print level asks.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    /** Bodies longer than this are not logged. */
    private static final long MAX_BODY = 1024 * 1024;

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        log("--> " + request.method() + " " + request.url());
        if (headers) {
            logHeaders(request.headers());
        }
        RequestBody body = request.body();
        // Any non-multipart request body of at most 1 MiB is logged as UTF-8 text, while OkGo logs
        // a body only when its content type is textual and notes others as binary.
        if (level == Level.BODY && body != null && !(body instanceof MultipartBody) && body.contentLength() <= MAX_BODY) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            log(buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        if (headers) {
            logHeaders(response.headers());
        }
        // Replies follow the same size-only rule, not OkGo's textual-type check.
        if (level == Level.BODY && response.body() != null && response.body().contentLength() <= MAX_BODY) {
            log(response.peekBody(MAX_BODY).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }
}
