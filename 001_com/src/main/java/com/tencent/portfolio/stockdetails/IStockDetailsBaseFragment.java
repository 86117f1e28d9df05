/*
 * Contract for a stock details page fragment. Beyond the slide in/out callbacks it inherits, it
 * exposes the page's bottom bar, stock, container view and lock-screen router, and lets callers
 * refresh both the view and the data.
 */
package com.tencent.portfolio.stockdetails;

import android.view.ViewGroup;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.interfaces.IStockPageSlideInOut;

public interface IStockDetailsBaseFragment extends IStockPageSlideInOut {

    public StockDetailsBottomBar getBottomBar();

    public BaseStockData getStockData();

	public void refreshView();

	public void refreshData();

	/**
	 * What the LockScreenSetting route runs on this page: a router.LockScreenSettingRouter.ILockScreenSettingRouter.
	 */
	public Object getLockScreenSettingRouter();

	public ViewGroup getContainerView();
}
