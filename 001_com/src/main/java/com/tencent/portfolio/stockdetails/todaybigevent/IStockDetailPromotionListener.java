package com.tencent.portfolio.stockdetails.todaybigevent;

/**
 * Callbacks for a promotion's add (subscribe), clicked and closed events, and for the closing of
 * the ETF, ad and topic bars.
 */
public interface IStockDetailPromotionListener {
    public void onAddCalendarClick();

    public void onPromotionClicked();

    public void onPromotionClosed();

    public void a(CStockDetailPromotionBigEventBean.ETFPremiumBean etfPremiumBean);

    public void a(CStockDetailPromotionBigEventBean.AdBean adBean);

    public void a(CStockDetailPromotionBigEventBean.TopicBean topicBean);
}
