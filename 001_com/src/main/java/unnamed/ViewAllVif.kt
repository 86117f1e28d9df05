/*
 * Branch body for a conditional view; it adds a single text view configured by ViewAllText.
 */
package unnamed

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class ViewAllVif(private val ctx: SubjectCommentsView) :
    ((ConditionView) -> Unit) {

    override fun invoke(p1: ConditionView) {
        p1.addText(init = ViewAllText(ctx))
    }
}
