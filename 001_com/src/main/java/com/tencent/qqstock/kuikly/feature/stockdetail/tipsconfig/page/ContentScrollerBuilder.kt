/*
 * Fills the page's scroller: it applies the page's shared scroller attributes and events, adds the
 * header, then adds conditional history, notice, research, trade and empty-position sections, and
 * ends with a text view. Every builder and condition gets the same page, so they all read the
 * page's state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.TipsConfigHeaderView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ContentScrollerBuilder(
    private val page: QSStockDetailTipsConfigPage
) : Function1<ScrollerView<*, *>, Unit> {
    override fun invoke(QSView: ScrollerView<*, *>) {
        QSView.attr(page.scrollerAttr)
        QSView.event(page.scrollerEvent)
        QSView.TipsConfigHeaderView(HeaderBuilder(page))
        
        // Each section is only built while its condition holds
        QSView.vif(HistoryRowCondition(page), HistoryRowBuilder(page))
        
        QSView.vif(NoticeCondition(page), NoticeConditionBuilder(page))
        
        QSView.vif(NormalUiTypeCondition(page), ResearchConditionBuilder(page))
        
        QSView.vif(TradeRowCondition(page), TradeRowBuilder(page))
        
        QSView.vif(PositionEmptyViewCondition(page), PositionEmptyViewBuilder(page))
        
        // The text view is added after every section above, so it comes last in the scroll
        // content.
        QSView.addText { TextBuilder(page).invoke(this) }
    }
}
