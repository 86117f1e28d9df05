/*
 * Groups the views of one event row (root, icon, title, subtitle, more link and divider) as public
 * fields.
 */
package com.tencent.portfolio.stockdetails;

import android.view.View;
import android.widget.TextView;

public class BigEventHolder {

    public View rootView;
    public View iconView;
    public TextView titleView;
    public TextView subtitleView;
    public View moreView;
    public View dividerView;
}
