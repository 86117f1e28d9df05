/*
 * Callbacks a tab control uses to report a position gaining or losing selection.
 */
package com.tencent.portfolio.tradex.hs.interfaces;

public interface OnTabSelectListener {
    void onTabSelected(int position);
    void onTabUnselected(int position);
}
