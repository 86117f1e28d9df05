/*
 * Returns true only when popupShare's attr.type equals exactly "sell". The comparison is
 * case-sensitive, so any other value gives false.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

// ── Share Card ──────────────────────────────────────────────
internal class IsSellCondition(private val popupShare: PopupShare) : Function0<Boolean> {
    override fun invoke(): Boolean {
            return popupShare.attr.type == "sell"
    }
}
