package com.tencent.portfolio.stockdetails.todaybigevent;

/**
 * Callbacks for a promotion's shown, clicked and closed events.
 */
public interface IStockDetailPromotionListener {
    public void onPromotionShown();

    public void onPromotionClicked();

    public void onPromotionClosed();
}
