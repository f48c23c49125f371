/*
 * Abstract contract for ad binders: a view, a bind step and a layout container.
 */
package com.velvirio.ad.display.base;

import android.view.ViewGroup;

public abstract class IAdViewBinder {
    public abstract Object getView();

    public abstract void bindView();

    public abstract ViewGroup getLayout();
}
