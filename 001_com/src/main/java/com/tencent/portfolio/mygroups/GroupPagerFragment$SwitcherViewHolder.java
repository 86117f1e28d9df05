package com.tencent.portfolio.mygroups;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one switcher row so they are looked up once and reused; every field stays
 * null until a caller assigns it.
 */
class GroupPagerFragment$SwitcherViewHolder {
    TextView nameText = null;
    TextView priceText = null;
    TextView changeText = null;
    ImageView leftIcon = null;
    ImageView centerIcon = null;
    ImageView rightIcon = null;
    ImageView badgeIcon = null;
    ImageView markIcon = null;
}
