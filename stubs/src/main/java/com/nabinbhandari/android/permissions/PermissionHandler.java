// Stand-in for nabinbhandari's Android Permissions library in this project: told by
// Permissions.check once every asked permission is granted.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();
}
