/*
 * Attaches a click listener to the view-all text, handing this TextEvent to ViewAllClick so it can
 * reach the pager for reporting.
 */
package unnamed

import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class ViewAllEvent(private val ctx: SubjectCommentsView) :
    ((TextEvent) -> Unit) {

    override fun invoke(p1: TextEvent) {
        p1.run {
            click(ViewAllClick(ctx, p1))
        }
    }
}
