/*
 * Attribute block for the login guide view that changes no attribute, leaving the view's values as
 * they are.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.feature.news.view.LoginGuidViewAttr

internal object LoginGuidAttr : (LoginGuidViewAttr) -> Unit{
    override fun invoke(loginGuidViewAttr: LoginGuidViewAttr) {

    }
}
