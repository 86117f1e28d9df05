package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleByGearOrTable
import com.tencent.qqstock.kuikly.base.screen.scaleDensity
import com.tencent.qqstock.kuikly.shared.widget.QSImage
import com.tencent.qqstock.kuikly.shared.widget.QSText

/**
 * Builds one course row inside a ConditionView: an icon followed by the item label. Icon size and
 * margins use scaleByGearOrTable, while the label's font and line height use scaleDensity.
 */
internal class CourseItemBlock(
    private val view: CoursePageView,
    private val item: CourseItemModel,
) : (ConditionView) -> Unit {
    override fun invoke(container: ConditionView) {
        container.View {
            attr(CourseItemAttr(view))
            // The icon is a fixed 20 by 20 square before scaling, and its source does not depend
            // on the item.
            QSImage {
                attr {
                    size(
                        view.scaleByGearOrTable(20f),
                        view.scaleByGearOrTable(20f),
                    )
                    src("https://cdn.example/resources/shy/news/event/images/white/hot.png")
                }
            }
            QSText {
                attr {
                    text(item.label)
                    fontSize(view.scaleDensity(14f))
                    color(view.theme.white)
                    lineHeight(view.scaleDensity(17f))
                    marginLeft(view.scaleByGearOrTable(5f))
                    // This small bottom margin shifts the label relative to the icon in the same
                    // container.
                    marginBottom(view.scaleByGearOrTable(2.5f))
                }
            }
        }
    }
}
