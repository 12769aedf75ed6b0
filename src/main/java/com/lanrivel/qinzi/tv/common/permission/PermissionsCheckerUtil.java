/*
 * Checks runtime permissions for an activity, and one overload also asks the user for those not
 * yet granted. Both overloads go through getDeniedPermissions, which keeps the permissions in
 * their given order.
 */
package com.lanrivel.qinzi.tv.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查
 */
public class PermissionsCheckerUtil {

    private PermissionsCheckerUtil() {
    }

    /**
     * 是否已拥有全部权限（只检查，不申请）
     */
    public static boolean chechPermission(Activity activity, String[] permissions) {
        return getDeniedPermissions(activity, permissions).isEmpty();
    }

    /**
     * 是否已拥有全部权限；缺少的权限用 requestCode 向用户申请，申请期间返回 false
     */
    public static boolean chechPermission(int requestCode, Activity activity, String[] permissions) {
        // Only the denied permissions are requested. The answer arrives in the activity's
        // onRequestPermissionsResult with the same requestCode, so a false return means waiting
        // for that callback.
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        return false;
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // A null or empty array gives an empty list, so both overloads report true.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied;
    }
}
