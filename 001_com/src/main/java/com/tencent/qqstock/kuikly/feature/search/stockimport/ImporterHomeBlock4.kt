/*
 * Builds one section of the importer home page inside the DivView it is invoked with. It first
 * applies the shared css_importer_home_4 style, then appends children in call order: three item
 * views, and then two step headings ("三、选择分组", "四、导入成功"), each with a hint line and a spacer above
 * it. Every height and font size passes through page.scaleLimitedGear5, and colors come from
 * page.theme.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ImporterHomeBlock4(private val page: ImporterHomePage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr { attr.css_importer_home_4() }
        // Each block4ItemN(page) returns a builder, which is invoked at once inside a new child
        // View, so the items keep this order.
        view.View { block4Item2(page)() }
        view.View { block4Item3(page)() }
        view.View { block4Item4(page)() }
        // This child has no content, so its scaled 30f height is just a gap before the step-three
        // heading.
        view.View {
            attr {
                height(page.scaleLimitedGear5(30f))
            }
        }
        view.View {
            attr {
                height(page.scaleLimitedGear5(38f))
                // Space-between pushes the 16f title and the 14f hint to opposite ends of the 38f
                // container's main axis.
                justifyContentSpaceBetween()
            }
            addText {
                attr {
                    fontSize(page.scaleLimitedGear5(16f))
                    color(page.theme.heavyGray)
                    text("三、选择分组")
                }
            }
            addText {
                attr {
                    fontSize(page.scaleLimitedGear5(14f))
                    color(page.theme.lightGray2)
                    text("你可以把识别结果导入分组中。")
                }
            }
        }
        view.View {
            attr {
                height(page.scaleLimitedGear5(30f))
            }
        }
        // Same layout as the step-three heading above, with only the texts changed.
        view.View {
            attr {
                height(page.scaleLimitedGear5(38f))
                justifyContentSpaceBetween()
            }
            addText {
                attr {
                    fontSize(page.scaleLimitedGear5(16f))
                    color(page.theme.heavyGray)
                    text("四、导入成功")
                }
            }
            addText {
                attr {
                    fontSize(page.scaleLimitedGear5(14f))
                    color(page.theme.lightGray2)
                    text("成功导入股票列表。")
                }
            }
        }
    }
}
