/*
 * Configures the notice text by passing its attributes to SubjectColumn_7_5_1_2_1, along with ctx
 * for the theme and scaling.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_7_5_1_2(
    private val ctx: SubjectComposeView,
) : (TextView) -> Unit {
    override fun invoke(`$this`: TextView) {
                 `$this`.attr(SubjectColumn_7_5_1_2_1(ctx))
    }
}
