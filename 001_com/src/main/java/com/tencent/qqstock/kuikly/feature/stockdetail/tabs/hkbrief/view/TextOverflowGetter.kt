/*
 * Returns the current overflow flag, boxed as Any, each time it is called.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class TextOverflowGetter(private val view: HKBriefCompanyProfileView) : () -> Any {
    override fun invoke(): Any {
        return view.textOverflow
    }
}
