/*
 * Builds the login guide view by applying LoginGuidAttr, which leaves its attributes unchanged.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.feature.news.view.LoginGuidView

internal object LoginGuidBuilder :(LoginGuidView) -> Unit{
    override fun invoke(loginGuidView: LoginGuidView) {
        loginGuidView.attr(LoginGuidAttr)
    }
}
