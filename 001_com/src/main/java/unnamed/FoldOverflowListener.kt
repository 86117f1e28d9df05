/*
 * Receives a laid-out frame and, for folded comments only, records whether the text is taller than
 * 4.5 times scaleWithGear5(21f).
 */
package unnamed

import com.tencent.kuikly.core.layout.Frame
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class FoldOverflowListener(
    private val commentItem: WrapCommentItem,
    private val view: SubjectCommentsView
) : (Frame) -> Unit {
    override fun invoke(layoutFrame: Frame) {
        // When foldStatus is false, textOverflow keeps whatever value it had.
        if (commentItem.foldStatus) {
            // If scaleWithGear5(21f) gives 21, the limit is 94.5: height 100 sets textOverflow
            // true, height 90 sets it false.
            if (layoutFrame.height > view.scaleWithGear5(21f) * 4.5) {
                commentItem.textOverflow = true
            } else {
                commentItem.textOverflow = false
            }
        }
    }
}
