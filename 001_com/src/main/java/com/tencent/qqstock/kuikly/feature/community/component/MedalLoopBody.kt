/*
 * Loop body that vforIndex in UserRowBlock calls for each UserMedal. It appends one image to the
 * loop view, styled by MedalImageBlock from that medal and the shared header view.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.community.model.UserMedal
import com.tencent.qqstock.kuikly.widget.basic.addImage

class MedalLoopBody(private val composeView: SubjectHeaderComposeView) : (LoopDirectivesView<UserMedal>, UserMedal, Int, Int) -> Unit {
    override fun invoke(
        loopCompose: LoopDirectivesView<UserMedal>,
        item: UserMedal,
        index: Int,
        count: Int,
    ) {
        loopCompose.addImage(MedalImageBlock(item, composeView))
    }
}
