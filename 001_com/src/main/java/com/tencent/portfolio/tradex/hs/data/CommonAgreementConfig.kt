/*
 * Holds one agreement's name, URL, safe-container flag and report key.
 */
package com.tencent.portfolio.tradex.hs.data

class CommonAgreementConfig(
    val agreementName: String,
    val agreementUrl: String,
    val isSafeContainerOpen: Boolean,
    val reportKey: String
)
