package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView

/**
 * Registers reference, attributes and footer event, in that order, for the ETF rank module.
 */
internal class EtfRankModuleConfigurator(private val view: CSearchAllView, private val index: Int) :
    (WholeStockModuleView) -> Unit {
    override fun invoke(module: WholeStockModuleView) {
        // ref is a member extension, so the module also has to be the dispatch receiver
        with(module) { module.ref(EtfRankModuleRefSetter(this@EtfRankModuleConfigurator.view)) }
        module.attr(EtfRankModuleAttrBuilder(this.index, this.view))
        module.event(EtfRankModuleEventBuilder(this.view))
    }
}
