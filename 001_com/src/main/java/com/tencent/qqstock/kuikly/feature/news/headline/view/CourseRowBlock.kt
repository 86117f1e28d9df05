/*
 * Builds a horizontal course row inside a condition view: a round badge image, the course title,
 * the course subtitle and a trailing icon-font glyph. All text comes from the item's videoInfo.
 * Font sizes pass through scaleLimitedGear5, and colours come from the context's theme.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class CourseRowBlock(
    private val ctx: VideoItemView,
) : (ConditionView) -> Unit {

    override fun invoke(conditionView: ConditionView) {
        // The row sits 12 points below the content before it and centres its children on the cross
        // axis, which is vertical for a row.
        conditionView.addRow {
            attr {
                marginTop(12f)
                flexDirectionRow()
                alignItemsCenter()
            }
            addImage {
                attr {
                    // master and basic courses use different badge icons
                    src(
                        if (ctx.isMasterCourse()) "https://cdn.example/image/course/master.png"
                        else "https://cdn.example/image/course/basic.png"
                    )
                    width(25f)
                    height(25f)
                    // A radius of half the 25-point side makes the badge a circle.
                    borderRadius(12.5f)
                }
            }
            addText {
                attr {
                    text(ctx.attr.yaoWenItemModel.videoInfo.course_title)
                    // flex(1f) lets the title take all leftover width, which pushes the subtitle
                    // and glyph to the row's right end.
                    flex(1f)
                    marginLeft(8f)
                    fontSize(ctx.scaleLimitedGear5(14f))
                    fontWeight500()
                    color(ctx.theme.heavyGray)
                }
            }
            addText {
                attr {
                    text(ctx.attr.yaoWenItemModel.videoInfo.course_subtitle)
                    color(ctx.theme.lightGray)
                    fontSize(ctx.scaleLimitedGear5(12f))
                    fontWeight400()
                }
            }
            addText {
                attr {
                    // This private-use code point only draws the intended glyph because
                    // QQStockNewsFamily is set as the font on the next line.
                    text("\ue605")
                    fontFamily(QQStockNewsFamily)
                    fontSize(ctx.scaleLimitedGear5(10f))
                    marginLeft(2f)
                    color(ctx.theme.midGray)
                }
            }
        }
    }
}
