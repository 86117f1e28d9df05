/*
 * Narrower form of IsAllOrManagerTab: true only when the current tab title is exactly "全部".
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class IsAllTab(val view: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.attr.curItemConfig.title == "全部"
    }
}
