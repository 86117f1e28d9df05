/*
 * Configures one medal image with a source looked up in modelMap by medal id, a small
 * density-scaled left gap and a gear-limited 17 by 15 size.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.model.UserMedal
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

/**
 * If modelMap has no entry for the medal id, src is left unset, but the margin and size are still
 * applied.
 */
internal fun subjectHeaderMedalImageAttr(
    item: UserMedal,
    ctx: SubjectHeaderComposeView
): ImageAttr.() -> Unit = {
    modelMap[item.medal_id]?.let { url ->
        src(url)
    }
    marginLeft(ctx.scaleForDensity(3f))
    size(ctx.scaleLimitedGear5(17f), ctx.scaleLimitedGear5(15f))
}
