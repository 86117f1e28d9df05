/*
 * Forwards a click to a static handler in KLineSettingPanelPopupWindow, passing six references
 * captured at construction: the popup window, three layouts, a text view and an icon view. The
 * listener keeps no other state, and these final references never change.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.widget.IconfontTextView;

public final class KLineSettingPanelClickListener1
        implements View.OnClickListener {
    private final KLineSettingPanelPopupWindow window;
    private final LinearLayout firstLayout;
    private final LinearLayout secondLayout;
    private final LinearLayout thirdLayout;
    private final DesignSpecificationTextView textView;
    private final IconfontTextView iconView;

    /**
     * The window is the third argument, between the second and third layouts, not the first.
     */
    public KLineSettingPanelClickListener1(LinearLayout layout, LinearLayout layout1,
                                           KLineSettingPanelPopupWindow window, LinearLayout layout2,
                                           DesignSpecificationTextView view, IconfontTextView view1) {
        this.firstLayout = layout;
        this.secondLayout = layout1;
        this.window = window;
        this.thirdLayout = layout2;
        this.textView = view;
        this.iconView = view1;
    }

    @Override
    public final void onClick(View view) {
        // The captured references go in a fixed order with the clicked view last, so swapping two
        // layouts would give the handler the wrong view.
        KLineSettingPanelPopupWindow._lambda$7UdHWItAwTBpIjOZHlHVfJNOCkI(firstLayout,
                secondLayout,
                window,
                thirdLayout,
                textView,
                iconView,
                view);
    }
}
