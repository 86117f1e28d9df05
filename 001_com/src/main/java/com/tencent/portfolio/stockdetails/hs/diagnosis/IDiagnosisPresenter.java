/*
 * Lists the actions the diagnosis view forwards to its presenter: page launches, section height
 * reports, and the scroll state that governs the radar animation.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis;

import com.tencent.portfolio.common.data.BaseStockData;

/**
 * 解耦自己的Model与View层的逻辑
 */
interface IDiagnosisPresenter {

    void openFeedback();

    void scrollToSection(int diagnoseSection);

    void onSectionHeightChanged(int sectionType, int sectionHeight);

    void openTeachPage(int part, String score, String pos);

    void openStockPk(BaseStockData stockData);

    void saveScrollDistance();

    void setScrollState(int scrollState);

    void unregisterScrollListener();
}
