/*
 * Collects the diagnostics settings (app identity, logger, device info source, optional labels,
 * traffic quota and upload count limit) through a fluent Builder. Each setter writes into one
 * private config instance and returns the Builder so calls can chain. build() checks that appId,
 * appKey and loggerAdapter were set, supplies a default device info adapter if none was given,
 * then hands back that same instance.
 */
package com.tencent.tddiag

import android.os.Build
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor
import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.LoggerAdapter
import java.util.concurrent.TimeUnit

class TDDiagConfig {
    /**
     * Reading any lateinit field before it is set throws UninitializedPropertyAccessException;
     * build() guards the first three and fills the device info adapter.
     */
    lateinit var appId: String
        private set
    lateinit var appKey: String
        private set
    lateinit var loggerAdapter: LoggerAdapter
        private set
    lateinit var deviceInfoAdapter: DeviceInfoAdapter
        private set
    /**
     * Null means the setter was never called.
     */
    var appVersion: String? = null
        private set

    var importantLabels: Set<String>? = null
        private set

    /**
     * 流量限额
     * Pair.first: 总流量限额 Pair.second: 非WIFI流量限额
     */
    var trafficQuota: Pair<Long, Long>? = null
        private set

    /**
     * 上传次数限制
     * Pair.first: 周期内最大上传次数 Pair.second: 限额周期，毫秒
     */
    var countLimit: Pair<Long, Long>? = null
        private set

    class Builder {
        /**
         * build() returns this exact object, so setter calls made after build() still change the
         * config already handed out.
         */
        private val config = TDDiagConfig()

        fun setAppId(appId: String) = config.run {
            this.appId = appId
            this@Builder
        }

        fun setAppKey(appKey: String) = config.run {
            this.appKey = appKey
            this@Builder
        }

        fun setLoggerAdapter(loggerAdapter: LoggerAdapter) = config.run {
            this.loggerAdapter = loggerAdapter
            this@Builder
        }

        fun setDeviceInfoAdapter(deviceInfoAdapter: DeviceInfoAdapter) = config.run {
            this.deviceInfoAdapter = deviceInfoAdapter
            this@Builder
        }

        fun setAppVersion(appVersion: String) = config.run {
            this.appVersion = appVersion
            this@Builder
        }

        fun setImportantLabels(vararg labels: String) = config.run {
            this.importantLabels = labels.toSet()
            this@Builder
        }

        // 设置流量额度
        fun setTrafficQuota(total: Long, metered: Long) = config.run {
            // total 100, metered 50 passes; total 50, metered 100 throws. Because metered must be
            // positive and total is at least metered, total is positive too.
            if (total < metered) {
                throw IllegalStateException("expect total >= metered")
            }
            if (metered <= 0) {
                throw IllegalStateException("expect metered > 0")
            }
            this.trafficQuota = Pair(total, metered)
            this@Builder
        }

        /**
         * @see countLimit
         */
        fun setUploadCountLimit(limit: Long, period: Long, timeUnit: TimeUnit) = config.run {
            if (limit <= 0) throw IllegalStateException("expect limit > 0")
            if (period <= 0) throw IllegalStateException("expect period > 0")
            // limit 5, period 1 with TimeUnit.HOURS is stored as Pair(5, 3600000).
            this.countLimit = Pair(limit, timeUnit.toMillis(period))
            this@Builder
        }

        fun build(): TDDiagConfig {
            // Checks run in this order, so only the first missing field is reported.
            if (!config::appId.isInitialized)
                throw IllegalStateException("appId must set")
            if (!config::appKey.isInitialized)
                throw IllegalStateException("appKey must set")
            if (!config::loggerAdapter.isInitialized)
                throw IllegalStateException("loggerAdapter must set")
            if (!config::deviceInfoAdapter.isInitialized)
                config.deviceInfoAdapter = object : DeviceInfoAdapter {
                    override fun getBrand(): String = Build.BRAND
                    override fun getModel(): String = DeviceInfoMonitor.getModel()
                }
            return config
        }
    }
}
