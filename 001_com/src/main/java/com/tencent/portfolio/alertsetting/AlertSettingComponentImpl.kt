/*
 * Implements the alert-setting component by handing stock selection and screen opening to
 * AlertSettingOptionHelper, and by fetching a stock's alert history through
 * AlertSettingCallCenter. Of the call center's callbacks, only history success is acted on. It
 * turns the stored upper and lower target prices into floats and passes them to the caller's
 * delegate. Every failure callback and every other callback is empty, so the delegate gets no call
 * when the request fails.
 */
package com.tencent.portfolio.alertsetting

import android.content.Context

import com.example.libinterfacemodule.modules.alertsetting.AlertSettingComponent
import com.example.libinterfacemodule.modules.alertsetting.AlertSettingDelegate
import com.tencent.foundation.utility.TPDouble
import com.tencent.portfolio.alertsetting.request.AlertSettingCallCenter
import com.tencent.portfolio.alertsetting.request.AlertSettingHistoryItem
import com.tencent.portfolio.alertsetting.request.AlertSettingTitleGen
import com.tencent.portfolio.alertsetting.request.AlertSettingUpdateInfoItem
import com.tencent.portfolio.alertsetting.request.AlettingSettingConfirmInfoItem
import com.tencent.portfolio.common.data.BaseStockData

class AlertSettingComponentImpl : AlertSettingComponent {
    override fun requestAlertSetting(uin: String?, stockCode: String?, isFund: Boolean, delegate: AlertSettingDelegate?) {
        AlertSettingCallCenter.getInstance().requestAlertHistory(uin, stockCode, isFund, object : AlertSettingCallCenter.AlertSettingDelegate {
            override fun onAlertSettingSubmitComplete(updateInfo: AlertSettingUpdateInfoItem?) {

            }

            override fun onAlertSettingSubmitFailed(stockCode: String?, connectionError: Int, requestError: Int) {

            }

            override fun onAlertSettingQtDataCompleted(mGenItem: AlertSettingTitleGen?) {

            }

            override fun onAlertSettingQtDataFailed(stockCode: String?, connectionError: Int, requestError: Int) {

            }

            override fun onAlertSettingAlertHistoryDataCompleted(historyData: AlertSettingHistoryItem?) {
                // `let` is applied without `?.`, so when there is no history or price,
                // TPDouble.parseDouble still runs and receives null.
                val high = historyData?.price?.priceHighTo.let { TPDouble.parseDouble(it) }
                val low = historyData?.price?.priceLowTo.let { TPDouble.parseDouble(it) }
                // The parsed doubles are narrowed to Float, which can lose precision. A null
                // delegate means the result is dropped.
                delegate?.onAlertPriceReceived(high.toFloat(), low.toFloat())
            }

            override fun onAlertSettingAlertHistoryDataFailed(
                stockCode: String?,
                connectionError: Int,
                requestError: Int
            ) {

            }

            override fun onAlertSettingConfirmComplete(confirmInfo: AlettingSettingConfirmInfoItem?) {

            }

            override fun onAlertSettingConfirmFailed(stockCode: String?, connectionError: Int, requestError: Int) {

            }

        })
    }

    override fun onStockSelected(stockData: BaseStockData) {
        AlertSettingOptionHelper.getInstance().setStockData(stockData)
    }

    override fun openAlertSetting(baseStockData: BaseStockData, context: Context) {
        AlertSettingOptionHelper.getInstance().openAlertSetting(baseStockData, context)
    }

    /**
     * Nothing is set up here; the helper and the call center are reached through getInstance on
     * each call.
     */
    override fun init() {}
}
