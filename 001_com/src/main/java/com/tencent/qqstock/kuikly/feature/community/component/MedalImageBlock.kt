/*
 * Builds one medal image view by applying MedalImageAttr for the given medal and header view. It
 * is the per-item body that MedalLoopBody adds.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.community.model.UserMedal

class MedalImageBlock(private val item: UserMedal, private val composeView: SubjectHeaderComposeView) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        view.attr(MedalImageAttr(item, composeView))
    }
}
