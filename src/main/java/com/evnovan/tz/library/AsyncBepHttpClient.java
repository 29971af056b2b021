package com.evnovan.tz.library;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Posts form parameters to one URL and hands the answer text to a TextProcessor.
 */
public class AsyncBepHttpClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private final String url;

    public AsyncBepHttpClient(String url) {
        this.url = url;
    }

    public void post(Map<String, String> params, final TextProcessor processor) {
        // sent to this app's server setting (Global.getMainUrl), under the URL's own path
        client.post(com.prinovik.util.Global.getMainUrl() + java.net.URI.create(url).getPath().substring(1), new RequestParams(params), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                processor.onSuccess(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                processor.onFailure(statusCode + " " + (throwable != null ? throwable.getMessage() : responseString));
            }
        });
    }
}
