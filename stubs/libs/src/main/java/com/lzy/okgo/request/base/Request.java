// Stand-in for OkGo 3's Request (com.lzy.okgo.request.base.Request): the self-typed fluent
// request, sent through the OkHttpClient given to OkGo, with the common headers and the cache.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

/**
 * OkGo's per-request headers, tag, retryCount and cacheTime are not here, and call is found only
 * in this stub, so each request uses OkGo's common headers and global settings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected String cacheKey;
    protected CacheMode cacheMode;
    protected Converter<? extends T> converter;

    public Request(String url) {
        this.url = url;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R converter(Converter<? extends T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public <C extends T, E> E adapt(CallAdapter<C, E> adapter) {
        return adapter.adapt((Request<C, ?>) (Request) this);
    }

    /** Sends the request at once and returns OkHttp's reply. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    /**
     * Sends the request (again, up to the retry count, while the server can't be reached), applies
     * the cache mode and converts the reply. Each OkHttp call made is handed to onCall, so that
     * the caller can cancel it.
     */
    public Response<T> call(Consumer<Call> onCall) throws Exception {
        OkGo okGo = OkGo.getInstance();
        okhttp3.Request request = generateRequest();
        okhttp3.Response raw = null;
        IOException failure = null;
        for (int tries = 0; raw == null && tries <= okGo.getRetryCount(); tries++) {
            Call call = okGo.getOkHttpClient().newCall(request);
            onCall.accept(call);
            try {
                raw = call.execute();
            } catch (IOException e) {
                failure = e;
                if (call.isCanceled()) {
                    break;
                }
            }
        }
        CacheMode mode = cacheMode != null ? cacheMode : okGo.getCacheMode();
        if (mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            // A POST's default key here is the bare URL without its form params, while OkGo's
            // default key appends the params.
            String key = cacheKey != null ? cacheKey : request.url().toString();
            if (raw != null && raw.isSuccessful()) {
                ResponseBody body = raw.body();
                String text = body.string();
                CacheManager.getInstance().put(key, text);
                raw = raw.newBuilder().body(ResponseBody.create(body.contentType(), text)).build();
            } else {
                String cached = CacheManager.getInstance().get(key, okGo.getCacheTime());
                if (cached != null) {
                    if (raw != null) {
                        raw.close();
                    }
                    // A cached reply here is a plain 200, while OkGo's Response reports
                    // isFromCache.
                    raw = new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, cached)).build();
                }
            }
        }
        if (raw == null) {
            throw failure;
        }
        return new Response<>(converter.convertResponse(raw), raw);
    }

    protected abstract okhttp3.Request generateRequest();

    /** A request builder with OkGo's common headers. */
    protected okhttp3.Request.Builder newRequestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }
}
