/*
 * Holds references to one row's root view and four text views; it has no behaviour of its own.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.view.View;
import android.widget.TextView;

/**
 * “资金流向”里的“大宗交易”视图
 */

public class FundFlowHolderDZJY {
    public View rootView;
    public TextView titleText;
    public TextView valueText;
    public TextView rateText;
    public TextView amountText;
}
