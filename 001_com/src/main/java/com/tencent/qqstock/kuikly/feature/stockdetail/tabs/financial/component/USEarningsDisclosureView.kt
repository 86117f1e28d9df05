/*
 * Builds an earnings disclosure card from small callable pieces. Each piece holds this view and
 * reads its attr and event when invoked. The body nests a column that contains the header row and
 * one item row showing the first disclosure's title. A tap on the header reaches onMoreClick, and
 * a tap on the item row runs ItemRowClickEvent. HasItemsCondition instances are passed to a(...)
 * twice: once around the whole card and once around the item row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addText

class USEarningsDisclosureView :
    QSBaseComposeView<USEarningsDisclosureViewAttr, USEarningsDisclosureViewEvent>() {
    override fun createAttr(): USEarningsDisclosureViewAttr = USEarningsDisclosureViewAttr()
    override fun createEvent(): USEarningsDisclosureViewEvent = USEarningsDisclosureViewEvent()

    companion object {
        // The separate piece classes reach the attr and event through these companion accessors.
        internal fun attrOf(view: USEarningsDisclosureView): USEarningsDisclosureViewAttr =
            view.attr

        internal fun eventOf(view: USEarningsDisclosureView): USEarningsDisclosureViewEvent =
            view.event
    }

    // The other body's pieces read the attr and event on the view itself: attrOf() and attrOf,
    // eventOf, as they call them.
    internal fun attrOf(): USEarningsDisclosureViewAttr = attr
    internal val attrOf: USEarningsDisclosureViewAttr get() = attr
    internal val eventOf: USEarningsDisclosureViewEvent get() = event

    /**
     * Each piece is built when this builder runs and keeps a reference to the view, so it reads
     * the current items when invoked.
     */
    override fun body(): ViewBuilder = {
        // The whole card is shown only when there are disclosure items
        a(HasItemsCondition(this@USEarningsDisclosureView)) {
            View {
                attr(DisclosureColumnAttr(this@USEarningsDisclosureView))
                View(DisclosureRowBuilder(this@USEarningsDisclosureView))
                a(HasItemsCondition(this@USEarningsDisclosureView)) {
                    View {
                        // ItemRowAttr and ItemColumnAttr are shared objects with no view
                        // reference, because they set only fixed styles.
                        attr(ItemRowAttr)
                        event(ItemRowClickEvent(this@USEarningsDisclosureView))
                        View {
                            attr(ItemColumnAttr)
                            addText {
                                attr(ItemTitleAttr(this@USEarningsDisclosureView))
                            }
                        }
                    }
                }
            }
        }
    }
}
