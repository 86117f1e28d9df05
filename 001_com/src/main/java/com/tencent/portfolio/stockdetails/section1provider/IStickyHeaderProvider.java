/*
 * Contract for a section that supplies a sticky header view, its height, pinned state and
 * position.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.view.View;

public interface IStickyHeaderProvider {
    View getStickyView();
    boolean isHeaderPinned();
    void setStickyPosition(int pixels);
    int getHeaderHeight();
    int getStickyCount();
}
