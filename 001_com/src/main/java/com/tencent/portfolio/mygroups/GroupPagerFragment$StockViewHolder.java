/*
 * Caches one stock row's child views so buildStockView looks them up once per inflated layout,
 * then reuses them.
 */
package com.tencent.portfolio.mygroups;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GroupPagerFragment$StockViewHolder
{
    LinearLayout container;
    ImageView marketIcon = null;
    TextView nameView = null;
    TextView codeView = null;
    TextView priceView = null;
    TextView changeView = null;
    ImageView delayIcon = null;
}
