/*
 * Styles a span as a full-width colon in bold, tinted with the view's link color rather than its
 * text color.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

// 内容和作者之间的冒号
internal class ColonSpan(private val view: SubjectCommentsView) : (TextSpan) -> Unit {
    override fun invoke(it: TextSpan) {
        it.text("：")
        it.fontWeight700()
        it.color(view.linkColor())
    }
}
