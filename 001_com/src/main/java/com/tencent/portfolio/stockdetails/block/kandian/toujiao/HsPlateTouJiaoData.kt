/*
 * Immutable holder for one parsed item; every field defaults to an empty string.
 */
package com.tencent.portfolio.stockdetails.block.kandian.toujiao

data class HsPlateTouJiaoData(
    val snpId: String = "",
    val title: String = "",
    val img: String = "",
    val videoId: String = "",
    val courseId: String = ""
)
