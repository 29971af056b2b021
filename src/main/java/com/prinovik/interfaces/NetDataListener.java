package com.prinovik.interfaces;

import java.util.HashMap;

/**
 * called before the request is started and after the
 * response is finished.
 */
public interface NetDataListener {

    /**
     * called before network request started.
     */
    public void StartAction();

    /**
     * called when network request finished.
     */
    int FinishAction(int statusCode, int errorType, HashMap<String, Object> response, HashMap<String, Object> params);


}
