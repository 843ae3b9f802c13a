// Stand-in for OkGo 3's Response (com.lzy.okgo.model.Response): the converted body of a reply
// with its HTTP status.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;

    public Response(T body, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    public int code() {
        return rawResponse.code();
    }

    public T body() {
        return body;
    }
}
