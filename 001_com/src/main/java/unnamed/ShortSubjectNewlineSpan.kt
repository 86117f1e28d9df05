/*
 * Emits a line break as a text span, styled with the view's plain text colour and size like the
 * ordinary text spans.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class ShortSubjectNewlineSpan(private val view: ShortSubjectView) : ((TextSpan) -> Unit) {
    override fun invoke(p1: TextSpan) {
        p1.text("\n")
        p1.color(view.textColor())
        p1.fontSize(view.textSize())
    }
}
