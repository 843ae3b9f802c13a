// Stand-in for OkGo 3's BodyRequest (com.lzy.okgo.request.base): a request with a body, which is
// the one given to upRequestBody, else a multipart body when files are added, else a form of the
// params.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * OkGo's upString, upJson, upBytes, upFile and isMultipart are not here, so a body comes only from
 * upRequestBody or the params.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    protected RequestBody requestBody;

    public BodyRequest(String url) {
        super(url);
    }

    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return (R) this;
    }

    protected RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
                for (String value : param.getValue()) {
                    form.add(param.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
            for (String value : param.getValue()) {
                multipart.addFormDataPart(param.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> param : params.fileParamsMap.entrySet()) {
            for (File file : param.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                multipart.addFormDataPart(param.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
        }
        return multipart.build();
    }
}
