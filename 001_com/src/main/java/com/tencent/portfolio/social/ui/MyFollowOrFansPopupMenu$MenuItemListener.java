/*
 * Listener for the two entries of the follow-or-fans popup menu.
 */
package com.tencent.portfolio.social.ui;

public interface MyFollowOrFansPopupMenu$MenuItemListener {
    void onFirstMenuItemSelected();

    void onSecondMenuItemSelected();
}
