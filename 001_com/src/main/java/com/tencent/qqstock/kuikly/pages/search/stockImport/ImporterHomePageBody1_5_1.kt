package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import kotlin.jvm.internal.Lambda

/**
 * Vertical gap below the step list, 40 units passed through scaleByGear to follow the screen gear.
 */
internal class ImporterHomePageBody1_5_1(private val page: ImporterHomePage) : Lambda<Unit>(1), Function1<DivAttr, Unit> {

    override fun invoke(it: DivAttr) {
        it.height(page.scaleLimitedGear5(40.0f))
    }
}
