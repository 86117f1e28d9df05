/*
 * Builds the ImageView block for one medal by applying the attribute block from
 * subjectHeaderMedalImageAttr to the same medal and header view.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.community.model.UserMedal
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal fun subjectHeaderMedalImageView(
    item: UserMedal,
    ctx: SubjectHeaderComposeView
): ImageView.() -> Unit = {
    attr(
        subjectHeaderMedalImageAttr(
            item,
            ctx
        )
    )
}
