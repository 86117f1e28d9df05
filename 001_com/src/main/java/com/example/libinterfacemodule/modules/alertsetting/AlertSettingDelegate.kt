package com.example.libinterfacemodule.modules.alertsetting

/**
 * Receives the alert prices produced by requestAlertSetting.
 */
interface AlertSettingDelegate {

    /**
     * The high and the low alert price; 0 means no alert on that side.
     */
    fun onAlertPriceReceived(highPrice: Float, lowPrice: Float)
}
