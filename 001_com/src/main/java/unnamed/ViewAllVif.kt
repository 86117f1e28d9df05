package unnamed

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ViewAllVif(private val ctx: SubjectCommentsView) :
    (ConditionView.() -> Unit) {

    override fun invoke(p1: ConditionView) {
        // Shown only while the loop's condition holds, for example CommentCountExceeds.
        com.tencent.qqstock.kuikly.shared.widget.addText(ViewAllText(ctx))
    }
}
