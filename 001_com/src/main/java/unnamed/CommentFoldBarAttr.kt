/*
 * Styles the fold bar as a fixed-height strip with scaled left padding and its children aligned to
 * the flex end.
 */
package unnamed

import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

class CommentFoldBarAttr(
    private val view: SubjectCommentsView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingLeft(view.scaleLimitedGear5(10f))
        attr.height(view.scaleWithGear5(21f))
        attr.alignItemsFlexEnd()
        // The gradient fades from view.startColor() at the left edge into the card color by 20% of
        // the width, and stays solid card color from there to the right edge.
        attr.backgroundLinearGradient(
            Direction.TO_RIGHT,
            ColorStop(view.startColor(), 0f),
            ColorStop(view.theme.card, 0.2f),
            ColorStop(view.theme.card, 1f)
        )
    }
}
