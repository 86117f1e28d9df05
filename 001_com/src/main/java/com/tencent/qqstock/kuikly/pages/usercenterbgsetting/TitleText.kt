/*
 * Creates the section title text view and delegates all of its styling to TitleTextAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.TextView

/**
 * 构建标题文本。
 */
internal class TitleText(private val ctx: UserCenterBgSetting) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(TitleTextAttr(ctx))
    }
}
