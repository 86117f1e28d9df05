/*
 * Holds the views and strings of one fund-manager search row, so an adapter can fill an inflated
 * row without looking up its views again; it has no logic and all fields are public and set from
 * outside.
 */
package com.tencent.portfolio.searchbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchBoxFundManagerHolder {
    public   String tag;
    public   TextView titleText;
    public View divider;
    public   LinearLayout container;
    public   ImageView icon;
    public   TextView moreText;
    public   SearchStockItemView firstItemView;
    public   SearchStockItemView secondItemView;
    public   TextView subtitleText;
    public   View footer;
    public   TextView countText;
    public   TextView hintText;
    public ImageView headImage;
    public TextView headText;
    public String headImageUrl;
    public TextView nameText;
    public TextView workTimeText;
    public View firstFundContainer;
    public View secondFundContainer;
    public TextView firstFundText;
    public TextView secondFundText;
}
