/*
 * Serializable holder for login values, each field also accepted under a prefixed JSON key; every
 * field defaults to null when absent.
 */
package com.tencent.qqstock.kmp.lib.core.bst.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BstLoginInfoDto(
    @SerialName("wzq_qlskey") val wzqQlskey: String? = null,
    val qlskey: String? = null,
    @SerialName("wzq_qluin") val wzqQluin: String? = null,
    val qluin: String? = null,
    @SerialName("wzq_qlappid") val wzqQlappid: String? = null,
    val qlappid: String? = null,
)
