package com.evnovan.tz.library;

/**
 * Receives the text answer of an AsyncBepHttpClient request.
 */
public interface TextProcessor {
    void onSuccess(String responseText);

    void onFailure(String failInfo);
}
