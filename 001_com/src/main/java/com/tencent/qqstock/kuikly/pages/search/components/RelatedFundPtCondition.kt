package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.common.model.QSTypeToken
import unnamed.matchesType
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

// Sector (BK) entries only qualify when their code starts with "pt"; all other types always qualify.
class RelatedFundPtCondition(private val view: SearchRelatedFundCellView): () -> kotlin.Boolean {
    /**
     * Dereferences fund with !!, so this must only run once the cell's fund is set; a null fund
     * throws.
     */
    override fun invoke(): kotlin.Boolean {
        return if (view.attr.fund!!.stockType.matchesType(QSTypeToken.BK)) {
            view.attr.fund!!.stockCode.startsWith("pt")
        } else true
    }
}
