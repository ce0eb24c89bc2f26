// Stand-in for the Facebook core SDK in this project: setApplicationId and sdkInitialize only
// write a log line; nothing is sent anywhere.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static final String TAG = "FacebookSdk";

    private FacebookSdk() {
    }

    public static void setApplicationId(String applicationId) {
        Log.i(TAG, "setApplicationId " + applicationId);
    }

    public static void sdkInitialize(Context context) {
        Log.i(TAG, "sdkInitialize");
    }
}
