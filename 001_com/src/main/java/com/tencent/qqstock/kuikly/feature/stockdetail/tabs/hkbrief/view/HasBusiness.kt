/*
 * Returns true only when the view's data has a non-empty business text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

// 是否有简介（business）文本
internal class HasBusiness(val view: HKBriefCompanyProfileView) : () -> Boolean {
    override fun invoke(): Boolean {
        return !view.attr.data?.business.isNullOrEmpty()
    }
}
