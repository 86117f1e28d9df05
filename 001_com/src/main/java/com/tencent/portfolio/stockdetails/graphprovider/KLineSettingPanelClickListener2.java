/*
 * Forwards a click to a static handler in KLineSettingPanelPopupWindow with eight references
 * captured at construction: the popup window, an image view, and two groups that each hold a
 * layout, a text view and an icon view. All fields are final, so each listener always passes the
 * same views, and only the clicked view changes from one click to the next.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.widget.IconfontTextView;

public final class KLineSettingPanelClickListener2
        implements View.OnClickListener {
    private final KLineSettingPanelPopupWindow window;
    private final ImageView imageView;
    private final LinearLayout firstLayout;
    private final LinearLayout secondLayout;
    private final DesignSpecificationTextView secondTextView;
    private final IconfontTextView firstIconView;
    private final DesignSpecificationTextView firstTextView;
    private final IconfontTextView secondIconView;

    /**
     * Parameters come in groups of layout, text view and icon view, first group then second, while
     * the fields are declared in another order, so each assignment matches by name and not by
     * position.
     */
    public KLineSettingPanelClickListener2(KLineSettingPanelPopupWindow window,
                                           ImageView view, LinearLayout layout,
                                           DesignSpecificationTextView view1, IconfontTextView view2,
                                           LinearLayout layout1, DesignSpecificationTextView view3,
                                           IconfontTextView view4) {
        this.window = window;
        this.imageView = view;
        this.firstLayout = layout;
        this.firstTextView = view1;
        this.firstIconView = view2;
        this.secondLayout = layout1;
        this.secondTextView = view3;
        this.secondIconView = view4;
    }

    @Override
    public final void onClick(View view) {
        // The window and image view come first, then both groups in construction order, with the
        // clicked view last.
        KLineSettingPanelPopupWindow._lambda$zbJLWRxgZuhFWQgKLuesaSKCXKU(this.window,
                this.imageView,
                this.firstLayout,
                this.firstTextView,
                this.firstIconView,
                this.secondLayout,
                this.secondTextView,
                this.secondIconView,
                view);
    }
}
