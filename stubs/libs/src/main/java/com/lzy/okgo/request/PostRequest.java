// Stand-in for OkGo 3's PostRequest (com.lzy.okgo.request): a POST of the request body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return newRequestBuilder().url(url).post(generateRequestBody()).build();
    }
}
