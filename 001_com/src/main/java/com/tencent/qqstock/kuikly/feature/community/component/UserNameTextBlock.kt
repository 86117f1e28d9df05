/*
 * Builds the author name text view by applying UserNameTextAttr bound to the header view.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.TextView

class UserNameTextBlock(private val composeView: SubjectHeaderComposeView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(UserNameTextAttr(composeView))
    }
}
