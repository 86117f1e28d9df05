/*
 * Supplies the level-one market check and the Beacon report for the base class. The check reads
 * MarketsStatus flags chosen by the subscribed stock's market, and a timeout sends one Beacon
 * event naming the stock.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.stock

import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.portfolio.common.data.MarketsStatus

class LevelOnePushStateReportHelper : AbstractPushStateReportHelper() {

    override fun marketOpen(): Boolean {
        return if (mSubStock == null) {
            false
        } else if (mSubStock!!.isUSMarket()) {
            MarketsStatus.shared().mMarketOpen[3]
        } else if (mSubStock!!.isHSMarket()) {
             // For HS stocks, flag 1 or flag 2 alone is enough, while flags 5, 6 and 27 count only
             // for their matching stock kind. Stocks that are neither US nor HS are never open.
             if (mSubStock!!.isHsNHG() && MarketsStatus.shared().mMarketOpen[5]) {
                 true
            } else if ((mSubStock!!.isHSGP_A_KCB() && MarketsStatus.shared().mMarketOpen[6])
                    || (mSubStock!!.isHSZQZS() && MarketsStatus.shared().mMarketOpen[27])
                    || MarketsStatus.shared().mMarketOpen[1]
                     || MarketsStatus.shared().mMarketOpen[2]) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun reportPushStateEvent(stockCode: String) {
        // The market param is "us" only for codes starting with "us", so an empty code is sent as
        // "hs".
        val beaconEvent = BeaconEvent
                    .builder()
                    .withAppKey("YOUR_BEACON_APP_KEY")
                    .withCode("level1_push_suspend")
                    .withParams("market", if (stockCode.startsWith("us")) "us" else "hs")
                    .withParams("stockid", stockCode).build()
        BeaconReport.getInstance().report(beaconEvent)
    }
}
