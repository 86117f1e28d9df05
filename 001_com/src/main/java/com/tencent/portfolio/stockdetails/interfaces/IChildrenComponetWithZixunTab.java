/*
 * Child rows that also receive stock data, tab and page indexes, report a tab count, and learn
 * when requests finish.
 */
package com.tencent.portfolio.stockdetails.interfaces;

import com.tencent.portfolio.common.data.BaseStockData;

public interface IChildrenComponetWithZixunTab extends IChildrenComponent {

    void setStockData(BaseStockData stockData);
    void setTabIndex(int tabIndex);
    int getTabCount();
    void onRequestFinished(int errCode, boolean isCache);
    void setPageIndex(int pageIndex);

}
