// Stand-in for the Moku task-wall SDK (not served): there is no task wall here, so starting it only shows a short notice.
package com.fendasz.moku.planet.helper;

import android.content.Context;
import android.widget.Toast;

import com.fendasz.moku.planet.entity.StyleConfig;
import com.fendasz.moku.planet.exception.MokuException;

public class MokuHelper {
    public static void initStyleConfig(StyleConfig config) {
    }

    public static void initOaid(String oaid) {
    }

    public static void startMokuMainActivity(Context context) throws MokuException {
        Toast.makeText(context, "Task wall not available", Toast.LENGTH_SHORT).show();
    }
}
