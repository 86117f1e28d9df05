/*
 * Holds a section's title view and its top and bottom divider views.
 */
package com.tencent.portfolio.searchbox;

import android.view.View;
import android.widget.TextView;

public class SearchSectionHolder {
    public TextView titleView;
    public View topLine;
    public View bottomLine;
}
