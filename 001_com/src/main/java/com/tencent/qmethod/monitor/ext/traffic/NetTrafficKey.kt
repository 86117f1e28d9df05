/*
 * String keys for the traffic monitor settings; only the key names are defined here.
 */
package com.tencent.qmethod.monitor.ext.traffic

object NetTrafficKey {
    /**
     * 是否允许全局监听
     */
    const val enableGlobal: String = "traffic_enable_global"

    /**
     * 上报次数阈值
     */
    const val reportCount: String = "traffic_report_count"
}
