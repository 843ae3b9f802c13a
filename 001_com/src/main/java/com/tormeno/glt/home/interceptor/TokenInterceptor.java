/*
 * OkHttp interceptor that retries a request once after a 401. It sends the request, and on a 401
 * it fetches a client-credentials token through a blocking OkGo post. It stores the token as
 * "Bearer <token>" via SpUtils and sends a copy of the request. Any other status, or any exception
 * during refresh, returns the first response unchanged.
 */
package com.tormeno.glt.home.interceptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.tormeno.glt.home.utils.SpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Reads the whole body into the buffer before the status check.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        try {
            if(response.code()==401){
                String newSession = getNewToken();
                String session = "Bearer " + newSession;
                SpUtils.setToken(session);
                // Builds a copy of the original request from chain.request(); this code does not
                // add any header to it.
                Request build = chain.request().newBuilder().build();
                return chain.proceed(build);
            }
            return response;
        } catch (Exception e) {
            // This catch also handles an IOException thrown by getNewToken, so a failed refresh
            // returns the original 401 response.
            return response;
        }
    }

    /**
     * Posts client_id, client_secret and grant_type to the oauth2/connect/token path under the
     * base URL from SpUtils. It returns access_token from the JSON reply.
     */
    private String getNewToken() throws IOException{
        Response response = OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "oauth2/connect/token")
                .params("client_id", SpUtils.getClientId())
                .params("client_secret", SpUtils.getclientSecret())
                .params("grant_type", "client_credentials")
                .execute();
        try {
            JSONObject jsonObject = JSON.parseObject(response.body().string());
            if(jsonObject.containsKey("access_token")){
                return jsonObject.getString("access_token");
            }
            // A reply without access_token, or one that fails to parse, yields "", which intercept
            // still stores as "Bearer ".
            return "";
        } catch (Exception e) {
           return "";
        }
    }
}
