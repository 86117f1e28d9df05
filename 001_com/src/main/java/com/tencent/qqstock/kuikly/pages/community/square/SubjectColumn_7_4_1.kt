/*
 * Sets up the View added by SubjectColumn_7_4. It applies attributes first, then event handlers,
 * and then nests one child View that SubjectColumn_7_4_1_3 builds.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_7_4_1(
    private val ctx: SubjectComposeView,
) : (DivView) -> Unit {
    override fun invoke(`$this`: DivView) {
                 `$this`.attr(SubjectColumn_7_4_1_1(ctx))
          
                 `$this`.event(SubjectColumn_7_4_1_2(ctx))
          
                 `$this`.View(SubjectColumn_7_4_1_3(ctx))
    }
}
