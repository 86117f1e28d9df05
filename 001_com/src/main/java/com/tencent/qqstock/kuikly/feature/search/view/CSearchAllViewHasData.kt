/*
 * Reads the search view's hasData flag fresh on every invocation.
 */
package com.tencent.qqstock.kuikly.feature.search.view

internal class CSearchAllViewHasData(private val ctx: CSearchAllView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.hasData
    }
}
