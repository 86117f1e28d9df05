/*
 * Answers whether the user has signed for a broker tool, using user-setting JSON cached per broker
 * ID before falling back to a fetch through TradeWebViewModeManager. The cache is written only by
 * cacheSetting, and getSignStatus reads it but never fills it. The value "1" in the tool's sign
 * field means signed, and any other non-empty value means unsigned. A fetch that fails or lacks
 * the field yields UNAVAILABLE.
 */
package com.tencent.portfolio.tradex.hs.manager

import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData
import org.json.JSONObject

object TradeBrokerUserSettingManager {

    private const val TAG = "BrokerTool"
    /**
     * Compared as an exact string, so only "1" counts as signed.
     */
    private const val SIGNED_VALUE = "1"

    /** 签约状态 */
    enum class SignStatus {
        /**
         * 已签约
         */
        SIGNED,

        /**
         * 未签约
         */
        UNSIGNED,

        /**
         * 兜底
         */
        UNAVAILABLE
    }

    /**
     * Keyed by broker ID, with one JSON object per broker. A later cacheSetting for the same ID
     * replaces the earlier one, and no code here removes entries.
     */
    private val settingCache = mutableMapOf<String, JSONObject>()

    fun getSignStatus(
        broker: BrokerInfoData,
        config: BrokerToolConfigItem,
        callback: (SignStatus) -> Unit
    ) {
        // A cache hit needs both a cached setting and a non-empty sign field. A cached setting
        // without the field falls through to the network instead of reporting UNAVAILABLE.
        val cachedSetting = getCachedSetting(broker.mBrokerID)
        if (cachedSetting != null) {
            val cachedValue = signStatusValue(cachedSetting, config.signStatusField)
            if (cachedValue != null) {
                val cachedStatus = parseSignStatus(cachedValue)
                QLog.d(
                    TAG,
                    "getSignStatus from cache: broker=${broker.mBrokerID}, field=${config.signStatusField}, status=$cachedStatus"
                )
                callback(cachedStatus)
                return
            }
        }

        // 缓存不存在
        QLog.d(TAG, "getSignStatus cache miss, force usersetting. broker=${broker.mBrokerID}, field=${config.signStatusField}")
        // The fetched setting is not stored in settingCache here, so repeated cache misses fetch
        // again unless something calls cacheSetting.
        TradeWebViewModeManager.fetchUserSettingForBrokerTool(broker) { setting ->
            val status = setting?.let { signStatusValue(it, config.signStatusField) }
            // A null setting or an empty or missing field both end here, and the caller gets
            // UNAVAILABLE rather than UNSIGNED.
            if (status == null) {
                // 拉取失败或字段缺失
                QLog.d(
                    TAG,
                    "getSignStatus unavailable: usersetting fetch failed or field missing. broker=${broker.mBrokerID}"
                )
                callback(SignStatus.UNAVAILABLE)
                return@fetchUserSettingForBrokerTool
            }
            val resolvedStatus = parseSignStatus(status)
            QLog.d(
                TAG,
                "getSignStatus from network: broker=${broker.mBrokerID}, field=${config.signStatusField}, status=$resolvedStatus"
            )
            callback(resolvedStatus)
        }
    }

    internal fun getCachedSettingForBroker(brokerId: String?): JSONObject? = getCachedSetting(brokerId)

    private fun parseSignStatus(status: String): SignStatus {
        // "1" maps to SIGNED, while "0", "2" or "true" all map to UNSIGNED. Empty strings never
        // arrive here because signStatusValue turns them into null.
        return if (SIGNED_VALUE == status) SignStatus.SIGNED else SignStatus.UNSIGNED
    }

    /**
     * 根据 [signStatusField] 从 [setting] 中取签约状态值，字段缺失或空值时返回 null
     */
    private fun signStatusValue(setting: JSONObject, signStatusField: String): String? {
        // The default of "" makes a missing key look the same as an empty value, and both become
        // null.
        val status = setting.optString(signStatusField, "")
        if (status.isEmpty()) return null
        return status
    }

    /**
     * 更新缓存
     */
    fun cacheSetting(brokerId: String?, setting: JSONObject?) {
        // A null or empty ID, or a null setting, is ignored, and any existing entry is left
        // unchanged.
        if (brokerId.isNullOrEmpty() || setting == null) return
        settingCache[brokerId] = setting
    }

    private fun getCachedSetting(brokerId: String?): JSONObject? {
        // A null or empty ID never matches a cached entry.
        if (brokerId.isNullOrEmpty()) return null
        return settingCache[brokerId]
    }
}
