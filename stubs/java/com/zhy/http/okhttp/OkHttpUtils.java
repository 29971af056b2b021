// Stand-in for OkHttpUtils (hongyang, not served), over OkHttp 3: get().url(..).build().execute(FileCallBack) downloads the url into the callback's file; progress and result arrive on the main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpClient client;

    /**
     * Returns nothing here, while the library's initClient returns the OkHttpUtils instance.
     */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder build() {
            return this;
        }

        public void execute(final FileCallBack callback) {
            // Without initClient, each call here builds a new OkHttpClient, while the library
            // keeps one default client.
            OkHttpClient okHttpClient = client != null ? client : new OkHttpClient();
            okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.deliverError(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        callback.deliverResponse(callback.saveFile(response, 0));
                    } catch (Exception e) {
                        callback.deliverError(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
