package com.tencent.portfolio.stockdetails.hs.risk;

import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfoTagItem;

/**
 * Presenter side of the risk page: loading, tab switching, tag clicks, refresh, sharing and
 * teardown.
 */
interface IRiskPresenter {
    void loadRiskData();              // 加载数据
    void onTabSelected(int tabIndex); // Tab 切换
    void bindRiskViewHolder(HSRiskAdapter.HSRiskViewHolder holder);
    void onGeneralInfoTagClick(HsRiskGeneralInfoTagItem tagItem);
    void refreshRiskData();
    void onViewDestroyed();
    void onShareRequested();
}
