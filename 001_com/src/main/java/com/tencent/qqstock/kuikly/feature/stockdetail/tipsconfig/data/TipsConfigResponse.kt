/*
 * Serializable reply envelope; absent keys decode to code -1 and null data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

import kotlinx.serialization.Serializable

@Serializable
data class TipsConfigResponse(val code: Int = -1, val msg: String = "", val data: TipsConfigResponseData? = null)
