/*
 * Same test as HasMoreManagers: true only for more than three managers.
 */
package com.tencent.qqstock.kuikly.feature.search.view

internal class HasMoreManagersAlt(
    private val view: CSearchFundView
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return view.managers.size > 3
    }
}
