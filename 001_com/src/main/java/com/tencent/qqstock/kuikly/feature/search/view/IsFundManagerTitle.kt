/*
 * Returns true only when the view's current tab config title exactly matches the fund-manager
 * title string.
 */
package com.tencent.qqstock.kuikly.feature.search.view

/**
 * 当前 tab 标题是否为“基金经理”
 */
internal class IsFundManagerTitle(private val view: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        return with(view){
            getViewAttr().curItemConfig.title == "基金经理"
        }
    }
}
