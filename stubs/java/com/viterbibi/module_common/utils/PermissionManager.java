// Stand-in for the maker's common module (not served by any registry): runtime permission requests.
package com.viterbibi.module_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionManager {
    private static final int REQUEST_CODE = 1000;

    public interface PermissionListener {
        void requestResult(boolean isGrant);
    }

    /** Reports true when the app holds every permission; otherwise asks the system and reports false. */
    public static void requestPermissions(Fragment fragment, PermissionListener listener, String... permissions) {
        boolean granted = hasAll(fragment.requireContext(), permissions);
        if (!granted) {
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }
        listener.requestResult(granted);
    }

    public static void requestPermissions(Activity activity, PermissionListener listener, String... permissions) {
        boolean granted = hasAll(activity, permissions);
        if (!granted) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        listener.requestResult(granted);
    }

    private static boolean hasAll(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
