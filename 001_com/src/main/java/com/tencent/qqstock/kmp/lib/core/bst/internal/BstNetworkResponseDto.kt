/*
 * Models the bst response decoded with kotlinx.serialization, mapping snake_case JSON keys to
 * properties, and derives Boolean flags by comparing string fields with fixed codes. Every field
 * has a default, so absent keys still decode, leaving the list and login fields null rather than
 * empty.
 */
package com.tencent.qqstock.kmp.lib.core.bst.internal

import com.tencent.qqstock.kmp.lib.core.bst.api.BstBasicDataDto
import com.tencent.qqstock.kmp.lib.core.bst.api.BstSpecDataDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * bst 接口统一响应 DTO（内部）。
 *
 * 说明：
 * - 所有字段均可缺省，缺省时取下方默认值。
 */
@Serializable
internal data class BstNetworkResponseDto(
    val retcode: String = "",
    val retmsg: String = "",
    @SerialName("bst_status")
    val bstStatus: String = "0",
    @SerialName("login_info")
    val loginInfo: BstLoginInfoDto? = null,
    @SerialName("history_bst")
    val historyBst: List<BstBasicDataDto>? = null,
    @SerialName("today_bst")
    val todayBst: List<BstBasicDataDto>? = null,
    /**
     * 存在标记字段，"1" 表示存在。
     */
    @SerialName("bst_exist")
    val bstExist: String? = null,
    @SerialName("history_bst_spec")
    val historyBstSpec: List<BstSpecDataDto>? = null,
    @SerialName("today_bst_spec")
    val todayBstSpec: List<BstSpecDataDto>? = null,
) {
    /**
     * Exact string match: a missing retcode decodes to the empty default and counts as failure, as
     * would "00".
     */
    val isSuccess: Boolean
        get() = retcode == "0"

    /**
     * With the default "0", a response lacking bst_status reads as disabled; only the exact string
     * "1" enables it.
     */
    val isBstEnabled: Boolean
        get() = bstStatus == "1"

    /**
     * bst_exist 为 "1" 时返回 true；字段缺失或为其它值时返回 false。
     */
    val hasBstExist: Boolean
        get() = bstExist == "1"

    /**
     * 根据返回码判断会话是否已过期。
     */
    val isSessionExpired: Boolean
        get() = retcode.startsWith("510010") ||
            retcode == "51088820" ||
            retcode == "176288883"
}
