/*
 * Attaches a click listener to an existing teaching view and forwards each teaching click to the
 * page; it sets no attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefTeachingView

internal class TeachingVifBlock(
    private val page: QSStockDetailHKBriefTabPage
) : (HKBriefTeachingView) -> Unit {
    override fun invoke(view: HKBriefTeachingView) {
        view.event {
            onTeachingClick = {
                page.onTeachingClick()
            }
        }
    }
}
