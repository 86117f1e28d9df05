package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGear
import com.tencent.qqstock.kuikly.base.screen.scaleDensity
import com.tencent.qqstock.kuikly.pages.community.data.UserMedal

/**
 * A medal whose ID is absent from modelMap gets no src but still takes its margin and size.
 */
internal fun subjectHeaderMedalImageAttr(
    item: UserMedal,
    ctx: SubjectHeaderComposeView
): ImageAttr.() -> Unit = {
    modelMap[item.medal_id]?.let { url ->
        src(url)
    }
    marginLeft(ctx.scaleDensity(3f))
    size(ctx.scaleByGear(17f), ctx.scaleByGear(15f))
}
