/*
 * Builds the serializable request body for BST queries, with snake_case wire names set through
 * SerialName. The two factories fill the query item, account mode, stock and market fields, and
 * callers then apply withPlatformParams to add the platform fields. Because the factories leave
 * channel, from and code null, those fields reach the request only through that second step.
 */
package com.tencent.qqstock.kmp.lib.core.bst.internal

import com.tencent.qqstock.kmp.lib.core.platform.androidType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * BST 接口请求参数 DTO。
 *
 * channel/from/code 为可选参数，可通过 [withPlatformParams] 注入。
 */
@Serializable
internal data class BstRequestDto(
    @SerialName("qry_item") val qryItem: String,
    @SerialName("account_mode") val accountMode: String,
    val channel: String? = null,
    val from: String? = null,
    val code: String? = null,
    @SerialName("stock_code") val stockCode: String? = null,
    val market: String? = null,
    val size: Int? = null,
    @SerialName("end_date") val endDate: String? = null,
    @SerialName("start_date") val startDate: String? = null,
    /** 多平台标识，默认 "1" */
    val kmp: String = "1",
) {
    /** 注入平台参数：from 总是设为平台标识；仅当传入 code 时补 channel */
    fun withPlatformParams(code: String? = null): BstRequestDto {
        // copy keeps every other field and overwrites all three platform fields on each call, so a
        // null code clears any earlier channel and code; code "abc" yields channel CHANNEL_ZXG and
        // code "abc".
        return copy(
            channel = code?.let { CHANNEL_ZXG },
            from = platformFrom,
            code = code,
        )
    }

    internal companion object {
        private const val CHANNEL_ZXG = "1"

        /** 平台标识，使用 lazy 缓存 */
        private val platformFrom: String by lazy { androidType().value }

        /**
         * Size and both dates pass through as given, including null, and kmp keeps its default
         * "1".
         */
        fun createQuery(
            queryType: BstQueryType,
            accountMode: String,
            stockCode: String,
            market: String,
            size: Int?,
            endDate: String?,
            startDate: String?,
        ): BstRequestDto {
            return BstRequestDto(
                qryItem = queryType.value,
                accountMode = accountMode,
                stockCode = stockCode,
                market = market,
                size = size,
                endDate = endDate,
                startDate = startDate,
            )
        }

        /**
         * A has-BST check sends no size or date range; those fields stay null.
         */
        fun createHasBst(
            accountMode: String,
            stockCode: String,
            market: String,
        ): BstRequestDto {
            return BstRequestDto(
                qryItem = BstQueryType.HAS_BST.value,
                accountMode = accountMode,
                stockCode = stockCode,
                market = market,
            )
        }
    }
}
