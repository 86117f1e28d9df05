/*
 * Predicate that reads the redbag's current state on every call and is true only for OPEN.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal class IsOpen(private val redbag: Redbag) : () -> Boolean {
    override fun invoke(): Boolean {
        return redbag.state == RedbagState.OPEN
    }
}
