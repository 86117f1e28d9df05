/*
 * Styles one medal image. It looks up its source by medal id, then adds a density-scaled left gap
 * and a gear-scaled 17 by 15 size.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.model.UserMedal

class MedalImageAttr(private val item: UserMedal, private val composeView: SubjectHeaderComposeView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        // When modelMap has no entry for medal_id, src is not set, but the margin and size below
        // still apply.
        modelMap[item.medal_id]?.let {
            attr.src(it)
        }
        attr.marginLeft(composeView.scaleForDensity(3f))
        attr.size(
            composeView.scaleLimitedGear5(17f),
            composeView.scaleLimitedGear5(15f)
        )
    }
}
