/*
 * Caches the views of one stock cell (name, code, change line, follower count, and the action
 * button with its background, icon and label) so recycled cells skip findViewById lookups.
 */
package com.tencent.portfolio.mygroups;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HotStockGridViewItemAdapter$ViewHolder {
    RelativeLayout actionBackground;
    RelativeLayout actionButton;
    TextView actionText;
    TextView changeView;
    TextView codeView;
    HotStockGridViewItemAdapter$ViewHolder(HotStockGridViewItemAdapter adapter) {
        this.owner = adapter;
    }
    TextView followersView;
    TextView nameView;
    LinearLayout rootLayout;
    ImageView statusIcon;
    final HotStockGridViewItemAdapter owner;
}
