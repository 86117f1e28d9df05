/*
 * Holds the child views of one AH row, looked up once at inflation and reused while the row is
 * recycled.
 */
package com.tencent.portfolio.market.secondary;

import android.widget.TextView;

public class ViewHolderAHItems {
    public TextView stockNameView;
    //A股
    public TextView aStockMovePriceView;
    public TextView aStockMovePercentView;
    //H股
    public TextView hStockMovePriceView;
    public TextView hStockMovePercentView;
    //AH股比
    public TextView ahRatioView;
}
