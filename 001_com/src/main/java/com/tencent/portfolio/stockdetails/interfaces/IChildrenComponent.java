package com.tencent.portfolio.stockdetails.interfaces;

import android.view.View;

/**
 * Supplies the child rows of a list section, with view creation split from binding so that
 * recycled views can be reused.
 */
public interface IChildrenComponent {

    int getChildCount();
    /**
     * convertView may be a recycled view to reuse, or null when a new one must be built.
     */
    View getChildView(int position, View convertView);
    void bindChildView(int position, View convertView);
    int getChildViewType(int position);
    void onShow();
    /**
     * onShow and onHide let a section start or stop its work as it enters or leaves the screen.
     */
    void onHide();
    /**
     * Releases what the section holds when its page is torn down; a section that holds nothing
     * keeps this empty default.
     */
    default void destroy() {
    }

    /**
     * The page's data changed (after the groups refreshed): a section redraws its rows; a section
     * that keeps no rows of its own to redraw keeps this empty default.
     */
    default void refreshChildren() {
    }

}
