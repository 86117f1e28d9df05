/*
 * Builds the body of the US earnings disclosure list page inside the given DivView. It applies the
 * shared body style, then adds four sections, each shown through vif and gated by a condition
 * object built from the page. The first three sections delegate to content objects. The last
 * section builds a List whose items render lazily and which ends with a FooterRefresh whose ref,
 * style and events all come from page-bound objects.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.List
import com.tencent.qqstock.kuikly.widget.list.TPFooterContent

internal class UsEarningsBodyView(
    private val page: QSStockDetailUSEarningsDisclosureListPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
        val usBodyViewAttr = UsBodyViewAttr
        attr(usBodyViewAttr)
        // Each condition and content pair is created once per invoke, outside its vif closure, so
        // the closure only calls into an existing instance.
        val usBodyCondition2 = UsBodyCondition2(page)
        val usBodyContent3 = UsBodyContent3(page)
        vif(usBodyCondition2) {
            usBodyContent3.invoke(this) }
        val usBodyCondition4 = UsBodyCondition4(page)
        val usBodyContent5 = UsBodyContent5(page)
        vif(usBodyCondition4) {
            usBodyContent5.invoke(this) }
        val usBodyCondition6 = UsBodyCondition6(page)
        val usBodyContent7 = UsBodyContent7(page)
        vif(usBodyCondition6) {
            usBodyContent7.invoke(this) }
        val usBodyCondition8 = UsBodyCondition8(page)
        vif(usBodyCondition8) {
            // Only this last branch holds the scrolling List; its count, item, footer and
            // footer-content builders all share the same page.
            List {
                val usBodyListAttr = UsBodyListAttr(page)
                attr(usBodyListAttr)
                val usBodyLazyCount = UsBodyLazyCount(page)
                val usBodyLazyItem = UsBodyLazyItem(page)
                // maxLoadItem keeps its default value
                vforLazy(usBodyLazyCount) { item, index, count ->
                    usBodyLazyItem.invoke(this, item, index, count) }
                // The footer is declared after vforLazy, so it follows every lazily rendered item
                // in the List.
                FooterRefresh {
                    val usBodyFooterRef = UsBodyFooterRef(page)
                    ref(usBodyFooterRef)
                    val usBodyFooterAttr = UsBodyFooterAttr(page)
                    attr(usBodyFooterAttr)
                    val usBodyFooterEvent = UsBodyFooterEvent(page)
                    event(usBodyFooterEvent)
                    TPFooterContent {
                        val usBodyFooterContentAttr = UsBodyFooterContentAttr(page)
                        attr(usBodyFooterContentAttr) } } } }
    }
}
}
