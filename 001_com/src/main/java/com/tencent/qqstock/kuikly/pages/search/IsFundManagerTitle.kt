/*
 * Returns true only when the current item config's title is exactly 基金经理.
 */
package com.tencent.qqstock.kuikly.pages.search

internal class IsFundManagerTitle(private val view: CSearchFundView): () -> Boolean {
    override fun invoke(): Boolean {
        return view.getAttr().curItemConfig.title == "基金经理"
    }
}
