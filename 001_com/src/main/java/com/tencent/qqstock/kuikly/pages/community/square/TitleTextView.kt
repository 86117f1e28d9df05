/*
 * Configures a text view by handing it a TitleTextViewAttr built from the same subject item and
 * compose view, so all title styling lives in that attr class.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class TitleTextView(
    private val turnBean: SubjectItem,
    private val view: SubjectComposeView,
) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(TitleTextViewAttr(turnBean, view))
    }
}
