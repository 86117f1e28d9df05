/*
 * True only when the view holds more than three managers; exactly three gives false.
 */
package com.tencent.qqstock.kuikly.feature.search.view

internal class HasMoreManagers(
    private val view: CSearchFundView
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return view.managers.size > 3
    }
}
