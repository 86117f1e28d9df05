package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.qsText
import kotlin.jvm.internal.Lambda

/**
 * Step three row; attributes come first, then title and hint in that order, which space-between
 * places left and right.
 */
internal class ImporterHomePageBody1_4_6(private val page: ImporterHomePage) : Lambda<Unit>(1), Function1<DivView, Unit> {

    override fun invoke(it: DivView) {
        it.attr(ImporterHomePageBody1_4_6_1(this@ImporterHomePageBody1_4_6.page))
        it.qsText(ImporterHomePageBody1_4_6_2(this@ImporterHomePageBody1_4_6.page))
        it.qsText(ImporterHomePageBody1_4_6_3(this@ImporterHomePageBody1_4_6.page))
    }
}
