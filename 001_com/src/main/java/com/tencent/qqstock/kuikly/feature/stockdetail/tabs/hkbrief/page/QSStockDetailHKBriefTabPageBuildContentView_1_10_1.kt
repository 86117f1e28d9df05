package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefStockHolderView

/**
 * The stock-holder view's setup, written from its caller (_1_10) and the view's attr and event:
 * the model's gudong section, and the view's four events on the page's handlers.
 */
internal class QSStockDetailHKBriefTabPageBuildContentView_1_10_1(
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<HKBriefStockHolderView, Unit> {
    override fun invoke(it: HKBriefStockHolderView) {
        it.attr {
            gudong = page.briefData?.gudong
        }
        it.event {
            onJgccDetailClick = { page.onJgccDetailClick() }
            onGdtjDetailClick = { page.onGdtjDetailClick() }
            onCggdClick = { page.onCggdTabClick() }
            onGdfbClick = { page.onGdfbTabClick() }
        }
    }
}
