/*
 * Maps integer result codes onto named outcomes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

enum class AssetResultCode(val value: Int) {
    Normal(0), NeedVerify(1), Error(2);

    companion object {
        fun fromValue(value: Int): AssetResultCode {
            // Searches entries by value; any unmatched code, such as 5, falls back to Error rather
            // than throwing.
            return AssetResultCode.entries.firstOrNull { it.value == value } ?: Error
        }
    }
}
