package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class NewsPageTopBarBuilder(
    private val page: NewsPage
) : (DivView) -> Unit {
    /**
     * The two a blocks come first, so the edit image is added after the top bar content. Tapping
     * the image calls page.onEditBtnClick.
     */
    override fun invoke(view: DivView) {
        view.a(newsTopBarCondition(page)) {
            newsTopBarBranch(page)
        }
        view.a {
            newsTopBarFallback(page)
        }
        // 编辑按钮
        view.addImage {
            attr {
                newsEditImageAttr(page)
            }
            event {
                click { page.onEditBtnClick() }
            }
        }
    }
}
