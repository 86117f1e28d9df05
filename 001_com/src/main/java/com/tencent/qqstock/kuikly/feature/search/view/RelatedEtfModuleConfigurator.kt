package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView

/**
 * Registers the reference and attributes; no footer event is wired for this module.
 */
internal class RelatedEtfModuleConfigurator(private val view: CSearchAllView, private val index: Int) :
    (WholeStockModuleView) -> Unit {
    override fun invoke(module: WholeStockModuleView) {
        // ref is a member extension, so the module also has to be the dispatch receiver
        with(module) { module.ref(RelatedEtfModuleRefSetter(this@RelatedEtfModuleConfigurator.view)) }
        module.attr(RelatedEtfModuleAttrBuilder(this.index, this.view))
    }
}
