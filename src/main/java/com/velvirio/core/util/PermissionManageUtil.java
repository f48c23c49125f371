/*
 * Keeps one shared instance that checks permission answers for a single fixed request code and
 * reports them to a one-shot PermissionCallback. A host's onRequestPermissionsResult must forward
 * its arguments here. If every result is granted, hasPermission runs; otherwise noPermission runs.
 * Either way the callback is cleared, so it fires at most once per answer.
 */
package com.velvirio.core.util;

import android.content.pm.PackageManager;

import com.velvirio.core.log.Logger;

public class PermissionManageUtil {

    public static final String TAG = "PermissionManageUtil";

    public static PermissionManageUtil sInstance;

    /**
     * 权限请求码，用于回调的时候验证
     */
    private final int permissionRequestCode = 88;
    /**
     * Set to null after each delivered or rejected answer.
     */
    private PermissionCallback mPermissionCallback;

    private PermissionManageUtil() {
    }

    /**
     * Created lazily on first call; after destroyInstance the next call builds a fresh instance
     * with no callback.
     */
    public static PermissionManageUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionManageUtil();
        }
        return sInstance;
    }

    /**
     * The callback for the next answer.
     */
    public void setPermissionCallback(PermissionCallback permissionCallback) {
        mPermissionCallback = permissionCallback;
    }

    public static void destroyInstance() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * 在需要处理的Activity中重写这个回调，但是必须添加super.onRequestPermissionsResult(requestCode,
     * permissions, grantResults);
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Any other request code clears the callback and throws IllegalArgumentException, so hosts
        // must forward only answers for this code.
        if (requestCode == permissionRequestCode) {
            //判断是否授予了所有权限
            if (verifyPermissions(grantResults)) {
                //用户同意，调用相应的操作
                if (mPermissionCallback != null) {
                    mPermissionCallback.hasPermission();
                    mPermissionCallback = null;
                }
            } else {
                //用户拒绝，也调用相应的操作，用户可自己调用弹窗
                Logger.e(TAG, "权限拒绝");
                if (mPermissionCallback != null) {
                    mPermissionCallback.noPermission();
                    mPermissionCallback = null;
                }
            }
        } else {
            if (mPermissionCallback != null) {
                mPermissionCallback = null;
            }
            Logger.e(TAG,
                    "Must execute super.onRequestPermissionsResult() at first line in this method");
            throw new IllegalArgumentException(
                    "Must execute super.onRequestPermissionsResult() at first line in this method");
        }
    }

    /**
     * 验证所有权限是否都已经授权
     */
    public boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as not granted; otherwise every entry must equal
        // PERMISSION_GRANTED.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }
}
