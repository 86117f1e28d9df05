/*
 * Caches a child row's icon, name, code, price and rate views; getChildView saves it as the row
 * tag and reuses it when the row is recycled.
 */
package com.tencent.portfolio.market;

import android.widget.ImageView;
import android.widget.TextView;

public final class LongHuBangListAdapter$ViewHolderChildItem {
  public ImageView icon;
  
  public TextView nameView;
  
  public TextView codeView;
  
  public TextView priceView;
  
  public TextView rateView;

    final LongHuBangListAdapter adapter;

    public LongHuBangListAdapter$ViewHolderChildItem(LongHuBangListAdapter adapter) {
        this.adapter = adapter;
    }
}
