/*
 * Holds trade session keys read from JSON under their wire names, checks that both skey fields are
 * non-empty, and renders whichever fields are set as a cookie header value.
 */
package com.tencent.qqstock.kmp.lib.core.traderequest.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TradeSessionDto(
    @SerialName("wzq_qlskey") val wzqQlskey: String? = null,
    @SerialName("qlskey") val qlskey: String? = null,
    @SerialName("wzq_qluin") val wzqQluin: String? = null,
    @SerialName("qluin") val qluin: String? = null,
    @SerialName("wzq_qlappid") val wzqQlappid: String? = null,
    @SerialName("qlappid") val qlappid: String? = null
) {
    /**
     * Only the two skey fields are checked, so the uin and appid fields may be null and still
     * pass.
     */
    fun isValid(): Boolean = qlskey != null && wzqQlskey != null && qlskey.isNotEmpty() && wzqQlskey.isNotEmpty()

    // Joins the non-null session fields into a cookie header value
    fun toCookieString(): String = buildList {
        // Output follows this fixed order; with only qlskey "a" and qluin "b" set the result is
        // "qlskey=a; qluin=b", and with all fields null it is an empty string.
        wzqQlskey?.let { add("wzq_qlskey=$it") }
        qlskey?.let { add("qlskey=$it") }
        wzqQluin?.let { add("wzq_qluin=$it") }
        qluin?.let { add("qluin=$it") }
        wzqQlappid?.let { add("wzq_qlappid=$it") }
        qlappid?.let { add("qlappid=$it") }
    }.joinToString("; ")
}
