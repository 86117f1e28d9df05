/*
 * Fills the news body container: the framework Tabs view when NewsPageIsOhOs holds, otherwise the
 * custom QSNewsTabs view, then the edit button image in either case.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage
import com.tencent.qqstock.kuikly.feature.news.page.NewsPageIsOhOs
import com.tencent.qqstock.kuikly.widget.basic.addImage
internal class NewsBodyViewBlock(private val page: NewsPage) : Function1<DivView, Unit> {
    override fun invoke(container: DivView) {
        container.vif({ NewsPageIsOhOs(page).invoke() }) { NewsTabsConditionBlock(page).invoke(this) }
        // Paired with the preceding vif, so only one of the two tab bars is built for a given
        // condition result.
        container.velse { NewsTabsElseBlock(page).invoke(this) }

        // 编辑按钮在条件分支之外，始终显示
        container.addImage { EditBtnImageBlock(page).invoke(this) }
    }
}
