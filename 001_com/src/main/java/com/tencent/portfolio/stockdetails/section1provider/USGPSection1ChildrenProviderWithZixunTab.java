/*
 * Adapts the US stock section provider to a host that pages by index: it hides the news filter,
 * maps page indexes 0, 1 and 2 to tabs 0, 1 and 4, and redirects analysis requests for unsupported
 * stocks to tab 0. Filter selection and the tab count are forwarded to the news builder.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;

public class USGPSection1ChildrenProviderWithZixunTab extends USGPSection1ChildrenProvider implements IChildrenComponetWithZixunTab{

	public USGPSection1ChildrenProviderWithZixunTab(Context context,
			BaseStockData stockData, IAdapterNotify listener) {
		super(context, stockData, listener);
		newsBuilder.setShowFilter(false);
	}

	@Override
	public void loadTab(int tabType, boolean isDraging) {
		// Unsupported stocks have no analysis adapter, so tab 0 is loaded instead and 0 is stored
		// as market setting 3.
		if(tabType == 4 && !isAnalysisSupported){
			tabType = 0;
			SessionOneTabMemory.getInstance().setMarketSetting(3, 0);
		}
		super.loadTab(tabType, isDraging);
	}

	@Override
	public void setStockData(BaseStockData stockData) {
		// Starts no reload; the next loadTab uses the new stock.
		this.stockData = stockData;
	}

	@Override
	public void setPageIndex(int pageIndex) {
		int curTab =0;
		// Unknown indexes load tab 0; index 2 asks for tab 4, which loadTab may turn into 0.
		switch (pageIndex) {
		case 0:
			curTab = 0;
			break;
		case 1:
			curTab = 1;
			break;
		case 2:
			curTab = 4;
			break;
		default:
			break;
		}
		loadTab(curTab, false);
	}

	@Override
	public void setTabIndex(int tabIndex) {
		if(newsBuilder != null) {
			newsBuilder.selectFilter(tabIndex);
		}
	}

	@Override
	public int getTabCount() {
		if(newsBuilder != null) {
			return newsBuilder.getBigEventDisplayCount();
		}
		return 0;
	}

}
