/*
 * Predicate for the divider branch; exact string equality, so any other or differently spelled
 * title returns false.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class IsAllOrManagerTab(val view: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        // 全部/基金经理都会有分割线；场内/场外没有
        return view.attr.curItemConfig.title == "全部" || view.attr.curItemConfig.title == "基金经理"
    }
}
