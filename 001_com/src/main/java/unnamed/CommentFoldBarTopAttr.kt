/*
 * Pins the fold bar to the bottom-right corner of its container by absolute positioning, with a
 * small scaled top padding.
 */
package unnamed

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

class CommentFoldBarTopAttr(
    private val view: SubjectCommentsView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.absolutePosition(bottom = 0f, right = 0f)
        attr.paddingTop(view.scaleWithGear5(5f))
    }
}
