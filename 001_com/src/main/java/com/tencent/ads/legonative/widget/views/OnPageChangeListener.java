/*
 * Callbacks for a paging view: scroll position as a fraction and in pixels, page selection,
 * ongoing scrolling, and the direction of a touch move.
 */
package com.tencent.ads.legonative.widget.views;

public interface OnPageChangeListener {


    void onPageScrolled(
            int position,
            float positionOffset,
            int positionOffsetPixels
    );

    void onPageSelected(int position);

    void onPageScrolling(int position);

    void onPageTouchMove(boolean left,float positionOffset);

}
