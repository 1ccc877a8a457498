/*
 * Sends JSON POST requests to the app's server. req builds a BaseRequest carrying base_url joined
 * with the path. res on that object serializes the params, enqueues the call on a shared OkHttp
 * client and posts exactly one of onSuccess or onError through a main-looper Handler. Network
 * failures, unreadable bodies and non-2xx replies all end in onError.
 */
package com.drarilia.chuangye.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.Utils;
import com.drarilia.chuangye.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * Calls to the app's server: new HttpUtil().req(path).res(params, callBack) POSTs the params as a
 * JSON body to base_url + path and hands the reply to the callback on the main thread.
 */
public class HttpUtil {

    /**
     * One client is shared by every request, so connections and its thread pool are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Set only by req; calling res on an HttpUtil not made by req leaves url null.
     */
    protected String url;

    public BaseRequest req(String path) {
        BaseRequest request = new BaseRequest();
        // Joined with no separator added; for example, "cy/user/feedback" is appended directly
        // after the base_url string.
        request.url = Utils.getApp().getString(R.string.base_url) + path;
        return request;
    }

    public void res(Map<String, Object> params, final CallBackImpl callBack) {
        // hutool leaves null values out of the JSON.
        RequestBody body = RequestBody.create(JSON, JSONUtil.toJsonStr(params));
        Request request = new Request.Builder().url(url).post(body).build();
        // OkHttp calls onFailure and onResponse on its own threads, so results are posted through
        // this Handler to reach the main thread, where views can be touched.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                postError(handler, callBack, e.toString());
            }

            @Override
            public void onResponse(Response response) {
                final String string;
                try {
                    // The body is read before the status check, so error replies are consumed too.
                    // A read failure ends in onError.
                    string = response.body().string();
                } catch (IOException e) {
                    postError(handler, callBack, e.toString());
                    return;
                }
                if (!response.isSuccessful()) {
                    // A 404 reply, for example, gives "HTTP 404 " followed by the server's reason
                    // phrase.
                    postError(handler, callBack, "HTTP " + response.code() + " " + response.message());
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(string);
                    }
                });
            }
        });
    }

    private static void postError(Handler handler, final CallBackImpl callBack, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(error);
            }
        });
    }

    /**
     * What req returns: a request bound to its URL, sent by res.
     */
    public static class BaseRequest extends HttpUtil {
    }

    public abstract static class CallBackImpl {

        public abstract void onSuccess(String body);

        /**
         * By default this only logs; subclasses override it to show something to the user.
         */
        public void onError(String error) {
            Log.e("HttpUtil", error);
        }
    }
}
