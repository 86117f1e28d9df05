/*
 * Fills a condition branch with the login guide view by handing the container and LoginGuidBuilder
 * to loginGuid.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.news.view.loginGuid

/**
 * 登录引导区域
 */
internal object ElseLoginBuilder:  (ConditionView) -> Unit{
    override fun invoke(container: ConditionView) {
        loginGuid(container,builder = LoginGuidBuilder)
    }
}
