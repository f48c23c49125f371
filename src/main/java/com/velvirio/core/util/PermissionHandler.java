/*
 * Sends runtime permission requests from an Activity or Fragment and routes the answer to an
 * annotated no-argument method on that same object. The host passes its own
 * onRequestPermissionsResult arguments to onRequestPermissionsResult here. That method reduces the
 * answer to an outcome of 1, 0 or -1, then searches the object's methods for a HandlePermission
 * mark with the same request code and a type matching that outcome.
 */
package com.velvirio.core.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

public class PermissionHandler {
    public static void requestPermissions(final Activity activity, final int requestCode, final String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * The fragment form delivers the answer to the fragment's own callback, so that fragment is
     * the object to pass to onRequestPermissionsResult.
     */
    public static void requestPermissions(final Fragment fragment, final int requestCode, final String... perms) {
        fragment.requestPermissions(perms, requestCode);
    }

    public static void onRequestPermissionsResult(final Object object, final int requestCode,
                                                  final String[] permissions,
                                                  final int[] grantResults) {
        // Outcome 1 needs the granted count to equal the permission count. Empty arrays, a
        // cancelled request, are not a grant.
        int len = grantResults.length;
        int grant = 0;
        for (int i = 0; i < len; i++) {
            grant += grantResults[i] == PackageManager.PERMISSION_GRANTED ? 1 : 0;

        }

        // To distinguish between denied and blocked after denied.
        int result;
        if (permissions.length > 0 && grant == permissions.length) {
            result = 1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The outcome is 0 only when a rationale should be shown for every denied permission; if
            // any denied permission lacks one, it is -1. A granted permission, or an object that is
            // neither an Activity nor a Fragment, counts as refused, giving 0.
            int refuse = 0;
            for (int i = 0; i < permissions.length; i++) {
                final String permission = permissions[i];
                boolean refusePermission = true;
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    refusePermission = true;
                } else if (object instanceof Activity) {
                    refusePermission = ((Activity) object).shouldShowRequestPermissionRationale(permission);
                } else if (object instanceof Fragment) {
                    refusePermission = ((Fragment) object).shouldShowRequestPermissionRationale(permission);

                }

                if (refusePermission) {
                    refuse++;
                }
            }

            result = (refuse == permissions.length) ? 0 : -1;
        } else {
            // Below API 23 a partial grant always gives outcome 0.
            result = 0;
        }

        Method grantedMethod = null;
        Method deniedMethod = null;
        Method blockedMethod = null;
        // getDeclaredMethods sees only the object's own class, not inherited handlers. Type 1
        // handles outcome 1, type 0 handles outcome 0, and any other type handles -1. A later
        // match of the same type replaces an earlier one.
        Method[] methods = object.getClass().getDeclaredMethods();
        for (Method method : methods) {
            HandlePermission handlePermission = method.getAnnotation(HandlePermission.class);
            if (handlePermission == null) {
                continue;
            }
            // Lets private handler methods be invoked.
            method.setAccessible(true);

            if (handlePermission.requestCode() == requestCode) {
                if (handlePermission.type() == 1) {
                    grantedMethod = method;
                } else if (handlePermission.type() == 0) {
                    deniedMethod = method;
                } else {
                    blockedMethod = method;
                }
            }
        }

        try {
            if (result == 1 && grantedMethod != null) {
                // When no handler fits the outcome nothing runs. An exception thrown by a handler
                // is printed and swallowed.
                grantedMethod.invoke(object);
            } else if (result == 0 && deniedMethod != null) {
                deniedMethod.invoke(object);
            } else if (result == -1 && blockedMethod != null) {
                blockedMethod.invoke(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
