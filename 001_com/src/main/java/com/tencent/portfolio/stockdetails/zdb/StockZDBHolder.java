/*
 * Holds one image view and four text views for callers to fill and read.
 */
package com.tencent.portfolio.stockdetails.zdb;

import android.widget.ImageView;
import android.widget.TextView;

public class StockZDBHolder {
    ImageView icon;
    TextView nameText;
    TextView changeText;
    TextView priceText;
    TextView extraText;
}
