/*
 * Holds the date label and subject view found once per inflated row, so FriendMainPageAdapter can
 * reuse them through the row's tag.
 */
package com.tencent.portfolio.social.ui;

import android.widget.TextView;

public final class FriendMainPageAdapter$ViewHolderItem {
    public TextView dateView;
    public StockRssSubjectView subjectView;
    final FriendMainPageAdapter adapter;

    public FriendMainPageAdapter$ViewHolderItem(FriendMainPageAdapter adapter) {
        this.adapter = adapter;
    }

}
