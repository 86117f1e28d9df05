package com.tencent.portfolio.stockdetails.hs.risk;

import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfoTagItem;

/**
 * Presenter side of the risk page: feedback and tag clicks, data refresh, the selected tab,
 * scroll offset and teardown.
 */
interface IRiskPresenter {
    void onFeedbackClick();
    void onDataRefreshed();
    void bindRiskViewHolder(HSRiskAdapter.HSRiskViewHolder holder);
    void onGeneralInfoTagClick(HsRiskGeneralInfoTagItem tagItem);
    void saveScrollOffset();
    void setScrollState(int scrollState);
    void release();
}
