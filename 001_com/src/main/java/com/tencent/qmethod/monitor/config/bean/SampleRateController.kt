/*
 * Supplies the relative config router path and passes a global sample rate through unchanged.
 */
package com.tencent.qmethod.monitor.config.bean

/**
 * Description 本地采样率配置
 */
internal object SampleRateController {

    fun getRouter(): String = "compliance/v1/config/"

    /**
     * 直接返回传入的采样率
     */
    fun limitGlobalSampleRateToMax(realRate: Double): Double {
        return realRate
    }
}
