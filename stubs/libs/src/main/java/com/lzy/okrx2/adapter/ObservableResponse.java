// Stand-in for okrx2's ObservableResponse (com.lzy.okrx2.adapter): an RxJava 2 Observable that
// sends the request when subscribed, emits its Response and cancels the call when disposed.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {

    @Override
    public Observable<Response<T>> adapt(Request<T, ?> request) {
        return Observable.create(emitter -> {
            Response<T> response;
            try {
                response = request.call(call -> emitter.setCancellable(call::cancel));
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(response);
            emitter.onComplete();
        });
    }
}
