/*
 * Per-item body for the medal loop, where each UserMedal becomes one image view configured by
 * subjectHeaderMedalImageView.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.community.model.UserMedal
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView
import com.tencent.qqstock.kuikly.shared.widget.image

/**
 * Both Int arguments of the loop callback are ignored, so only the medal item decides the output.
 */
internal fun subjectHeaderMedalLoop(ctx: SubjectHeaderComposeView): LoopDirectivesView<UserMedal>.(UserMedal, Int, Int) -> Unit = { item, _, _ ->
    image(subjectHeaderMedalImageView(item, ctx))
}
