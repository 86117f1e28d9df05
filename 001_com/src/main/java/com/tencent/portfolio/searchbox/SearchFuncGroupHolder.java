/*
 * Holds the title view of a search function group header row.
 */
package com.tencent.portfolio.searchbox;

import android.widget.TextView;

public class SearchFuncGroupHolder {
    public TextView titleView;
}
