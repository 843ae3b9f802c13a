// Stand-in for OkGo 3's call adapter (com.lzy.okgo.adapter.CallAdapter): turns a request into
// the form the caller consumes.
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {
    R adapt(Request<T, ?> request);
}
