package com.tencent.qqstock.kuikly.pages.search.components

/**
 * Throws if fund is null; only evaluate while a fund is bound.
 */
class IsAddedCondition(private val view: SearchRelatedFundCellView): () -> kotlin.Boolean {
    override fun invoke(): kotlin.Boolean {
        return view.attrOf().fund!!.isAdded
    }
}
