package com.gun0912.tedpermission;

import java.util.ArrayList;

/**
 * Stand-in for the TedPermission library's callback, which no registry here serves.
 */
public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
