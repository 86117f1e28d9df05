/*
 * Styles the recognize button from the page's current content state: it fills the row, takes its
 * title from ResultButtonTitleAttr, has a fixed bottom margin, height and corner radius, and dims
 * its primary color while a request runs.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class ResultButtonAttr(
    private val page: ImporterResultPage,
) : (ButtonAttr) -> Unit {
    override fun invoke(result: ButtonAttr) { result.apply {
        //占满父布局
        flex(1f)

        titleAttr(ResultButtonTitleAttr(page))

        marginBottom(page.scaleForDensity(20f))

        height(page.scaleLimitedGear5(40f))

        //根据状态切换按钮背景色
        backgroundColor(
            if (page.contentState == ContentState.REQUESTING) {
                // Primary at 30% alpha marks the busy state; ResultButtonClick also ignores taps
                // then, because the state is not IMAGE.
                withAlpha(page.theme.primary, 0.3)
            } else {
                page.theme.primary
            }
        )

        //按钮的圆角
        borderRadius(page.scaleForDensity(4f))
    }}
}
