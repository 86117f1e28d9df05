/*
 * Builds one course-card row inside a ConditionView: a round image, the course title, a blank and
 * the subtitle, spread across the row and centered vertically. The texts are read from the card's
 * video model through VideoCardView.attr each time the row is built.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

// 课程卡片
internal class VideoCardViewBodyVelseif(private val view: VideoCardView) : (ConditionView) -> Unit {
    
    override fun invoke(conditionView: ConditionView) {
        conditionView.addRow {
            attr {
                flexDirection(FlexDirection.ROW)
                justifyContent(FlexJustifyContent.SPACE_BETWEEN)
                alignItems(FlexAlign.CENTER)
                // Row height, side padding and image size use scaleLimitedGear5, while the font
                // sizes use scaleWithGear5.
                height(view.scaleLimitedGear5(49f))
                paddingLeft(view.scaleLimitedGear5(15f))
                paddingRight(view.scaleLimitedGear5(15f))
            }
            addImage {
                attr {
                    src("https://cdn.example/image/course/basic.png")
                    size(view.scaleLimitedGear5(25f), view.scaleLimitedGear5(25f))
                    // The radius is half of the 25 side, so the image draws as a circle.
                    borderRadius(view.scaleLimitedGear5(12.5f))
                }
            }
            addText() {
                attr {
                    // A null video_info or course_title gives an empty title, and the row still
                    // lays out.
                    text(VideoCardView.attr(view).video.video_info?.course_title ?: "")
                    fontSize(view.scaleWithGear5(14f))
                    fontWeight600() 
                    color(view.theme.heavyGray)
                    lines(1) 
                    marginLeft(view.scaleLimitedGear5(10f))
                }
            }
            // The blank sits between title and subtitle, and with SPACE_BETWEEN the subtitle ends
            // against the right padding.
            addBlank {}
            addText {
                attr {
                    fontFamily(QQStockNewsFamily) // 使用新闻字体
                    // A null subtitle still yields a space followed by the fixed character, drawn
                    // in the font family set above.
                    text("${VideoCardView.attr(view).video.video_info?.course_subtitle ?: ""} \uE605")
                    fontSize(view.scaleWithGear5(12f))
                    color(view.theme.lightGray)
                }
            }
        }
    }
}
