/*
 * Holds the name, change-percent and nzg views of a collection row between recycles.
 */
package com.tencent.portfolio.market.secondary;

import android.widget.TextView;

public class ViewHolderCollectionItems {
    public TextView nameView;
    public TextView zdfView;
    public TextView nzgView;


}
