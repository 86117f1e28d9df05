package com.tencent.qqstock.kuikly.pages.search

internal class IsInsideOrOutsideFundTitle(private val view: CSearchFundView): () -> Boolean {
    override fun invoke(): Boolean {
        // True for either fund list title; any other title, including a manager title, fails this
        // check.
        return view.getAttr().curItemConfig.title == "场内基金" ||
                view.getAttr().curItemConfig.title == "场外基金"
    }
}
