/*
 * Checks whether an Activity or Fragment already holds a set of runtime permissions, and in the
 * request helpers asks the system only for the ones still missing. Each named helper builds a
 * fixed permission array and hands it to one of the two checkAndRequestPermissions forms or to
 * checkPermissions. True means everything is held and the caller can go on now. False means a
 * request was sent, and the answer arrives later through the host's onRequestPermissionsResult
 * with the given request code. isAllPermissionGranted judges that answer.
 */
package com.velvirio.core.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    public static boolean  checkAndRequestPermissions(Activity activity, int requestCode, String[] permissions) {
        // Only missing permissions are collected, so the system dialog lists just those. For
        // example, with CAMERA held and storage missing, only WRITE_EXTERNAL_STORAGE is requested.
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String perm: permissions) {
            int permissionState = ContextCompat.checkSelfPermission(activity, perm);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(perm);
            }
        }

        // An empty permissions array requests nothing and returns true.
        if (listPermissionsNeeded.size()>0) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
            return false;
        } else {
            return true;
        }
    }

    private static boolean checkAndRequestPermissions(Fragment fragment, int requestCode, String[] permissions){

        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String perm: permissions) {
            // When the fragment has no activity nothing can be checked or requested, so the method
            // returns false: the permissions are not known to be held.
            FragmentActivity activity = fragment.getActivity();
            if (activity!=null){
                int permissionState = ContextCompat.checkSelfPermission(activity, perm);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(perm);
                }
            } else {
                return false;
            }
        }

        if (listPermissionsNeeded.size()>0) {
            // Requesting through the fragment sends the answer to the fragment's
            // onRequestPermissionsResult, not the activity's.
            fragment.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkPermissions(Context context, String[] permissions){
        // Stops at the first permission not granted and never sends a request; an empty array
        // gives true.
        for (String perm: permissions) {
            int permissionState = ContextCompat.checkSelfPermission(context, perm);

            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkCameraAndStoragePermissions(Activity activity) {
        // Only checks, unlike the checkAndRequest helpers; it is true only when both permissions
        // are already held.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        return checkPermissions(activity, permissions);
    }

    public static boolean checkAndRequestCameraAndStoragePermissions(Fragment fragment, int requestCode) {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        return checkAndRequestPermissions(fragment, requestCode, permissions);
    }

    public static boolean checkAndRequestCameraAndStorageAndAudioPermissions(Fragment fragment, int requestCode) {
        // Same flow as the Fragment camera-and-storage helper, with RECORD_AUDIO added to the set.
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        };

        return checkAndRequestPermissions(fragment, requestCode, permissions);
    }

    public static boolean checkAndRequestCameraAndStoragePermissions(Activity activity, int requestCode) {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        return checkAndRequestPermissions(activity, requestCode, permissions);
    }

    public static boolean checkAndRequestStoragePermission(Activity activity, int requestCode) {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        return checkAndRequestPermissions(activity, requestCode, permissions);
    }

    public static boolean checkAndRequestStoragePermission(Fragment fragment, int requestCode) {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        return checkAndRequestPermissions(fragment, requestCode, permissions);
    }

    /**
     * 检查定位相关的权限
     */
    public static boolean checkLocationPermissions(Activity activity, int requestCode) {
        // Fine and coarse location are checked and requested together; false means one or both
        // were requested.
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        return checkAndRequestPermissions(activity, requestCode, permissions);
    }

    /**
     * 检查定位相关的权限
     */
    public static boolean checkLocationPermissions(Fragment fragment, int requestCode) {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        return checkAndRequestPermissions(fragment, requestCode, permissions);
    }

    /**
     * 验证所有权限是否都已经授权
     */
    public static boolean isAllPermissionGranted(int[] grantResults) {
        // An empty array, a cancelled request, gives false, as in
        // PermissionManageUtil.verifyPermissions; otherwise only PERMISSION_DENIED changes it.
        boolean isGranted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isGranted = false;
                break;
            }
        }
        return isGranted;
    }
}
