/*
 * Callback the adapter calls after a row's checkbox toggles that item's selection.
 */
package com.tencent.portfolio.profitloss.ui;

public interface ProfitLossListSelectedStatus
{
	void onSelectionChanged();
}
