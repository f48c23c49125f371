/*
 * Finds, attaches and removes fragments in a FragmentManager, either by container view id or by
 * tag. The findOrAddFragment overloads first look for a fragment already in the frame. Only when
 * the frame is empty do they build one, either by reflection through a no-argument constructor or
 * through a FragmentCreator, and pass it to addFragmentToActivity. Every transaction here is
 * committed with commitAllowingStateLoss, so it may run after the host has saved its state, but
 * that change can then be lost on restore. Commits are scheduled rather than run at once, so an
 * immediate lookup may not yet find a newly added fragment.
 */
package com.velvirio.core.util;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.base.Preconditions;

/**
 * @description:Activity相关
 * @method:1 通过反射方法findOrAddFragment加载fragment
 */
public class ActivityUtil {

    /**
     * cls needs an accessible no-argument constructor. If newInstance fails, the stack trace is
     * printed and null is returned. The cast to T is unchecked, so a fragment of another class
     * already in the frame is returned as is, and the mismatch only surfaces at the caller.
     */
    public static <T extends Fragment> T findOrAddFragment(Class<T> cls, final FragmentManager fragmentManager, int frameId) {
        Fragment fragment = fragmentManager.findFragmentById(frameId);
        if (null == fragment) {
            try {
                fragment = cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (null != fragment) {
                addFragmentToActivity(fragmentManager, fragment, frameId);
            }
        }

        return (T) fragment;
    }

    public static <T extends Fragment> T findOrAddFragment(FragmentCreator<T> creator, final FragmentManager fragmentManager, int frameId) {
        Fragment fragment = fragmentManager.findFragmentById(frameId);
        if (null == fragment) {
            // The creator runs only when the frame is empty. If it returns null, nothing is added
            // and null is returned.
            fragment = creator.create();
            if (null != fragment) {
                addFragmentToActivity(fragmentManager, fragment, frameId);
            }
        }

        return (T) fragment;
    }

    public static <T extends Fragment> T findOrAddFragment(Class<T> cls, final FragmentManager fragmentManager, int frameId, Bundle arguments) {
        Fragment fragment = fragmentManager.findFragmentById(frameId);
        if (null == fragment) {
            try {
                fragment = cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (null != fragment) {
                addFragmentToActivity(fragmentManager, fragment, frameId);
            }
        }

        // This runs for a fragment found in the frame as well as for a new one, so an existing
        // fragment gets its arguments bundle replaced.
        if (null != fragment) {
            fragment.setArguments(arguments);
        }
        return (T) fragment;
    }


    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);

        // The isAdded check skips the transaction for an instance that is already attached, which
        // FragmentManager would otherwise reject as already added.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, @IdRes int frameId, @NonNull String tag) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        Preconditions.checkNotNull(tag);

        // Any fragment already holding this tag, even a different instance, stops the add. A
        // second call with the same tag is therefore a no-op.
        Fragment oldFragment = fragmentManager.findFragmentByTag(tag);
        if (null != oldFragment) {
            return;
        }

        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, fragment, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    public static void removeFragmentFromActivity(@NonNull FragmentManager fragmentManager, @NonNull Fragment removingFragment) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(removingFragment);

        // Unlike the tag variant, this commits the removal without first checking isAdded.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(removingFragment);
        transaction.commitAllowingStateLoss();
    }


    public static void removeFragmentToActivity(@NonNull FragmentManager fragmentManager, @NonNull String tag) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(tag);

        Fragment removingFragment = fragmentManager.findFragmentByTag(tag);
        if (null == removingFragment) {
            return;
        }

        // A tagged fragment that is found but no longer added is left alone. The method returns
        // without committing any transaction.
        if (removingFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(removingFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    //使用匿名内部类创建fragment
    public interface FragmentCreator<T> {
        /**
         * Called by findOrAddFragment only when the frame has no fragment, and it may return null.
         */
        T create();
    }
}
