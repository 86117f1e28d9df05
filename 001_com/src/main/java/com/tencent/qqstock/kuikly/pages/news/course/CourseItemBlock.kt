/*
 * Builds a View inside a ConditionView and takes its attributes from CourseItemAttr. It then
 * appends a fixed icon image and the item's label text in that order, so the icon comes before the
 * label among the children.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView
internal class CourseItemBlock(
    private val view: CoursePageView,
    private val item: CourseItemModel,
) : (ConditionView) -> Unit {
    override fun invoke(container: ConditionView) {
        container.View {
            // Container attributes are delegated to CourseItemAttr, which receives the same page
            // view that scales the children below.
            attr(CourseItemAttr(view))
            addImage {
                attr {
                    // Width and height use the same scaled value of 20, so the icon stays square
                    // at any density.
                    size(
                        view.scaleLimitedGear3(20f),
                        view.scaleLimitedGear3(20f),
                    )
                    src("https://cdn.example/resources/shy/news/event/images/white/hot.png")
                }
            }
            addText {
                attr {
                    text(item.label)
                    fontSize(view.scaleForDensity(14f))
                    color(view.theme.white)
                    lineHeight(view.scaleForDensity(17f))
                    // The 5-unit left margin separates the label from the icon added just before
                    // it, and the 2.5-unit bottom margin raises the text slightly.
                    marginLeft(view.scaleLimitedGear3(5f))
                    marginBottom(view.scaleLimitedGear3(2.5f))
                }
            }
        }
    }
}
