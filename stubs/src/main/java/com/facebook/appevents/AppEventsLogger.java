// Stand-in for the Facebook core SDK's AppEventsLogger in this project: activateApp only writes a
// log line; no event is recorded or sent.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
    }
}
