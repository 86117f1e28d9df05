/*
 * Styles a span holding a single newline, colored with the view's text color, matching
 * ContentTextSpan.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

// 换行
internal class LineBreakSpan(private val view: SubjectCommentsView) : (TextSpan) -> Unit {
    override fun invoke(it: TextSpan) {
        it.text("\n")
        it.color(view.textColor())
    }
}
