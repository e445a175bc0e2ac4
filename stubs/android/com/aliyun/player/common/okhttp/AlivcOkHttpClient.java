// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: a GET through OkHttp,
// answered on the main thread.
package com.aliyun.player.common.okhttp;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AlivcOkHttpClient {
    public abstract static class HttpCallBack {
        public abstract void onError(Request request, IOException e);

        public abstract void onSuccess(Request request, String result);
    }

    private static final AlivcOkHttpClient INSTANCE = new AlivcOkHttpClient();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AlivcOkHttpClient getInstance() {
        return INSTANCE;
    }

    public void get(String url, HttpCallBack callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            main.post(() -> callBack.onError(null, new IOException(e)));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onError(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    String body = response.body() == null ? null : response.body().string();
                    main.post(() -> callBack.onSuccess(request, body));
                } catch (IOException e) {
                    main.post(() -> callBack.onError(request, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
