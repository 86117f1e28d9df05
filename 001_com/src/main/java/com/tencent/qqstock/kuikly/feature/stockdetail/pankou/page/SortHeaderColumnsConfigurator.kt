/*
 * Styles the sort header row, then adds four columns through page.buildFenjiaSortColumn, each
 * given a label, sort id, width and alignment.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView

internal class SortHeaderColumnsConfigurator(
    private val page: FenJiaDaDanPage,
) : Function1<DivView, Unit> {
    override fun invoke(sortHdr: DivView) {
        sortHdr.attr(SortHeaderRowAttr(page))
        page.buildFenjiaSortColumn(sortHdr, "成交价", 1, 39f, "left")
        // The label is 成交量(手) only when both isHSGP_A_KCB and isHSGP_A_CYB are false; otherwise it
        // is 竞价成交(手).
        val priceLabel =
            if (!page.isHSGP_A_KCB && !page.isHSGP_A_CYB) "成交量(手)" else "竞价成交(手)"
        page.buildFenjiaSortColumn(sortHdr, priceLabel, 2, 80f, "left")
        // Sort ids run 1, 2, 4, 3 across the row, so column order differs from id order.
        page.buildFenjiaSortColumn(sortHdr, "占比", 4, 39f, "right")
        page.buildFenjiaSortColumn(sortHdr, "竞买率", 3, 39f, "right")
    }
}
