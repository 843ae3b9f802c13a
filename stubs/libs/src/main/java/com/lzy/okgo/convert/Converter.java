// Stand-in for OkGo 3's converter (com.lzy.okgo.convert.Converter): reads an OkHttp reply into T.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Exception;
}
