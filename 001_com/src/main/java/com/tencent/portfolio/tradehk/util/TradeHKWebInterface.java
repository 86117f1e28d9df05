/*
 * Callbacks through which the web bridge helpers notify the hosting trading page of requests such
 * as stock detail, image selection start and trade tab navigation.
 */
package com.tencent.portfolio.tradehk.util;

public interface TradeHKWebInterface {

    void onDetailStock(String marketTxt, String productCode);

    void onProgressChanged(int progress);

    /**
     * Called before an image or ID photo picker is launched, with the page's level and type
     * values.
     */
    void onImageSelectStart(String level, String type);

    void onPageTitle(String title);

    void onUrlChanged(String url);

    void setNavigationBarVisible(boolean visible);

    void onEventReported(String eventId, String jsonData);

    void setLoadingVisible(boolean visible);

    void onClose();

    void onTradeTab();

}
