/*
 * Holds the views of one profit row, with the market and delay marks as text views, not images.
 */
package com.tencent.portfolio.mygroups;

import android.widget.LinearLayout;
import android.widget.TextView;

class GroupPagerFragment$ProfitViewHolder
{
    public LinearLayout container;
    public TextView nameView;
    public TextView codeView;
    public TextView priceView;
    public TextView changeView;
    public TextView marketIcon;
    public TextView delayIcon;
}
