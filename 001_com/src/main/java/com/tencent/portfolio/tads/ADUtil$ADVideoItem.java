/*
 * Holds one ad video registration for ADUtil: weak references to the switch listener and its view,
 * so switchADVideo can drop the item once either is collected.
 */
package com.tencent.portfolio.tads;

import android.view.View;

import java.lang.ref.WeakReference;

public class ADUtil$ADVideoItem {
    WeakReference<ADUtil$ADVideoSwitchListener> listenerRef;
    WeakReference<View> viewRef;

    final ADUtil adUtil;

    public ADUtil$ADVideoItem(ADUtil adUtil, ADUtil$ADVideoSwitchListener listener, View view) {
        this.adUtil = adUtil;
        this.listenerRef = new WeakReference<>(listener);
        this.viewRef = new WeakReference<>(view);
    }

}
