/*
 * Sets up the view-all text view by applying ViewAllAttr for styling and ViewAllEvent for click
 * handling.
 */
package unnamed

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class ViewAllText(private val ctx: SubjectCommentsView) : ((TextView) -> Unit) {

    override fun invoke(p1: TextView) {
        p1.attr(ViewAllAttr(ctx))
        p1.event(ViewAllEvent(ctx))
    }
}
