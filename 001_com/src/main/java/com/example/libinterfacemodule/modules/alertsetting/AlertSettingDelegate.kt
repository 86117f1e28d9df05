package com.example.libinterfacemodule.modules.alertsetting

/**
 * Receives a min/max range produced by queryAlertSetting.
 */
interface AlertSettingDelegate {

    /**
     * Parameters are passed as given.
     */
    fun onRangeChanged(min: Float, max: Float)
}
