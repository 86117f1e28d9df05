/*
 * Predicate that returns true whenever the redbag's platform attribute differs from "mp", read
 * fresh on each call.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal class IsNotMiniProgram(private val redbag: Redbag) : () -> Boolean {
    override fun invoke(): Boolean {
        return redbag.attr.platform != "mp"
    }
}
