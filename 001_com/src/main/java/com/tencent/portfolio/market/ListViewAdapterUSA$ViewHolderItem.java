/*
 * Caches the icon, name, code, price and change views of one stock row; getView fills them once at
 * inflation and finds them again through the view's tag.
 */
package com.tencent.portfolio.market;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListViewAdapterUSA$ViewHolderItem
{
    public ImageView stockIcon;
    public TextView stockName;
    public TextView stockCode;
    public TextView lastPrice;
    public TextView movePercent;
    final ListViewAdapterUSA adapter;

    public ListViewAdapterUSA$ViewHolderItem(ListViewAdapterUSA adapter)
    {
        this.adapter = adapter;
    }
}
