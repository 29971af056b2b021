/*
 * Possible outcomes of a batch task submission: success, an error with a code, no items at all, or
 * no item ready to submit.
 */
package com.evnovan.tz.listener;

/**
 * Answer of submitBatchTask.
 */
public interface TzSubmitTaskListener {
    void onTaskSuccess();

    void onTaskError(int code, String msg);

    void onTaskNoItems();

    void onTaskNoItemToSubmit();

    void onRuntimeError(String msg);
}
