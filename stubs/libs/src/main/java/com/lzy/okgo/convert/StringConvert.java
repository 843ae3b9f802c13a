// Stand-in for OkGo 3's StringConvert (com.lzy.okgo.convert): the reply body as text.
package com.lzy.okgo.convert;

import okhttp3.ResponseBody;

public class StringConvert implements Converter<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        try (ResponseBody body = response.body()) {
            return body == null ? null : body.string();
        }
    }
}
