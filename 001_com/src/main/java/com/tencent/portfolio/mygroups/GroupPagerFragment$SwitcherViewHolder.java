/*
 * Holds the header views of a market switcher row: the market label and arrow, the price and
 * change headers, and their sort icons.
 */
package com.tencent.portfolio.mygroups;

import android.widget.ImageView;
import android.widget.TextView;

class GroupPagerFragment$SwitcherViewHolder {
    TextView marketView = null;
    TextView priceHeaderView = null;
    TextView changeHeaderView = null;
    ImageView priceSortIcon = null;
    ImageView changeSortIcon = null;
    ImageView priceUnsortedIcon = null;
    ImageView changeUnsortedIcon = null;
    ImageView marketArrowIcon = null;
}
