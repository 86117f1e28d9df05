/*
 * Builds the news page top bar from a conditional tabs section and an edit button image. The
 * button takes its attributes from NewsPageEditButtonAttr and calls page.onEditBtnClick on click.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class NewsPageTopBarBuilder(
    private val page: NewsPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.a(NewsPageIsOhOs(page), NewsPageTabsVif(page))
        view.a(NewsPageTabsVelse(page))
        // 编辑按钮
        view.addImage {
            attr {
                NewsPageEditButtonAttr(page)(this)
            }
            event {
                click { page.onEditBtnClick() }
            }
        }
    }
}

/**
 * Exposes the builder as a DivView receiver lambda bound to this page.
 */
internal fun NewsPage.divContent(): DivView.() -> Unit = NewsPageTopBarBuilder(this)
