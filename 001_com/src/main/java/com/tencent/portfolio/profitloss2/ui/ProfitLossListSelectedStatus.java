/*
 * Callback the list adapter fires after a trade row's selection flag flips.
 */
package com.tencent.portfolio.profitloss2.ui;

public interface ProfitLossListSelectedStatus
{
    public void onSelectionChanged();
}
