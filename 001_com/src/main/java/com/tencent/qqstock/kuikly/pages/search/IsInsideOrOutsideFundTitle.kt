/*
 * Returns true when the current item config's title is exactly 场内基金 or 场外基金, and false for any
 * other title.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class IsInsideOrOutsideFundTitle(private val view: CSearchFundView): () -> Boolean {
    override fun invoke(): Boolean {
        return view.getAttr().curItemConfig.title == "场内基金" ||
                view.getAttr().curItemConfig.title == "场外基金"
    }
}
