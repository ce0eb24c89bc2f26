// Stand-in for nabinbhandari's Android Permissions library in this project. check() calls
// onGranted() at once when every permission is already granted. Otherwise it asks for the missing
// ones (when the context is an Activity) and checks again every 500 ms on the main looper for up to
// 60 s, calling onGranted() once all are granted. No rationale or settings dialog is shown; the
// rationale and its title are written to the log instead.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Permissions {
    private static final int REQUEST_CODE = 6739;
    private static final long POLL_INTERVAL_MS = 500;
    private static final long POLL_LIMIT_MS = 60_000;

    private Permissions() {
    }

    public static void check(final Context context, final String[] permissions, String rationale,
                             Options options, final PermissionHandler handler) {
        List<String> missing = missing(context, permissions);
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        Log.i("Permissions", options.rationaleDialogTitle + ": " + rationale + " " + missing);
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
        final Handler looper = new Handler(Looper.getMainLooper());
        looper.postDelayed(new Runnable() {
            private long waited = POLL_INTERVAL_MS;

            @Override
            public void run() {
                if (missing(context, permissions).isEmpty()) {
                    handler.onGranted();
                } else if (waited < POLL_LIMIT_MS) {
                    waited += POLL_INTERVAL_MS;
                    looper.postDelayed(this, POLL_INTERVAL_MS);
                }
            }
        }, POLL_INTERVAL_MS);
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** The dialog titles; this stand-in shows no dialog (the rationale title goes to the log). */
    public static class Options {
        String settingsDialogTitle;
        String rationaleDialogTitle;

        public Options setSettingsDialogTitle(String title) {
            settingsDialogTitle = title;
            return this;
        }

        public Options setRationaleDialogTitle(String title) {
            rationaleDialogTitle = title;
            return this;
        }
    }
}
