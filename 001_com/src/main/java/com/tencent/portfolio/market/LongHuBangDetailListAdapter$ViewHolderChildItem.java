/*
 * Holds the child-row views that LongHuBangDetailListAdapter.getView looks up once per inflated
 * row and stores as the row's tag, so recycled rows skip the lookups.
 */
package com.tencent.portfolio.market;

import android.widget.ImageView;
import android.widget.TextView;

public final class LongHuBangDetailListAdapter$ViewHolderChildItem {
  public ImageView icon;
  
  public TextView nameView;
  
  public TextView codeView;
  
  public TextView priceView;
  
  public TextView rateView;

    final LongHuBangDetailListAdapter adapter;

    public LongHuBangDetailListAdapter$ViewHolderChildItem(LongHuBangDetailListAdapter adapter) {
        this.adapter = adapter;
    }
}
