package com.lorretec;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * An HTTP request over the app's one OkHttp client: GET without a body, POST with one.
 */
public class HttpRequest {
    static final OkHttpClient CLIENT = new OkHttpClient();
    final Request.Builder builder;
    RequestBody body;

    public HttpRequest(String url) {
        builder = new Request.Builder().url(url);
    }

    public HttpRequest headers(String name, String value) {
        builder.header(name, value);
        return this;
    }

    Call call() {
        return CLIENT.newCall(builder.method(body == null ? "GET" : "POST", body).build());
    }

    public Response execute() throws IOException {
        return call().execute();
    }

    /**
     * Runs on OkHttp's threads; any HTTP reply goes to onSuccess, a failed call to onError, both on
     * the main thread.
     */
    public void execute(TextCallback callback) {
        callback.onStart(this);
        Handler main = new Handler(Looper.getMainLooper());
        call().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new HttpResult(null, null, e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                HttpResult result = new HttpResult(response.body().string(), response, null);
                main.post(() -> callback.onSuccess(result));
            }
        });
    }
}
