/*
 * Builds the course page's top banner as a function applied to a ConditionView, reading its sizes,
 * items and theme from the shared CoursePageView. A container shows the block from bannerBlock
 * when bannerCondition holds, and otherwise a horizontal SliderPage with one card per entry in
 * ctx.topItemArray. The slider saves its reference in ctx.slidePageRef and writes the shown index
 * into ctx.currentSlideIndex. An indicator row drawn over the banner reads that index to mark the
 * active dot.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.SliderPage
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView
internal class CoursePageTopBanner(private val ctx:CoursePageView) : (ConditionView) -> Unit {
  override fun invoke(it:ConditionView) {
    it.View {
      attr(bannerAttr(ctx))
      vif(bannerCondition(ctx), bannerBlock(ctx))
      velse {
        SliderPage {
          attr {
            horizontal = true
            // Each page is the view width less 30 scaled units.
            pageItemWidth = ctx.pagerData.pageViewWidth - ctx.scaleForDensity(30f)
            // Height is 0.56 of that width: at scale 1 and width 375, (375 − 30) × 0.56 = 193.2.
            pageItemHeight = (ctx.pagerData.pageViewWidth - ctx.scaleForDensity(30f)) * 0.56f
            borderRadius(ctx.scaleForDensity(4f))
            initSliderItems(ctx.topItemArray) { item ->
              View {
                attr(itemAttr(ctx, item))
                event(itemEvent(ctx, item))
                View(itemLayout())
                vif(itemCondition(item), itemElse(ctx, item))
                addText(init = itemText(item, ctx))
                View {
                  attr(cellAttr(ctx))
                  addText(init = cellTitle(item, ctx))
                  vif(cellCondition(item), cellBlock(item, ctx))
                  addText {
                    attr(cellTextAttr(item, ctx))
                  }
                }
              }
            }
          }
          ref { ref ->
            ctx.slidePageRef = ref
          }
          event {
            a {
              // The event payload is cast to JSONObject and its "index" becomes the current slide,
              // which decides the highlighted dot.
              ctx.currentSlideIndex = (it as JSONObject).optInt("index")
            }
          }
        }
      }
      // page indicator, one dot per slide
      View {
        attr {
          // Absolute positioning lays the dots over the banner, 15 scaled units from its left and
          // bottom.
          positionAbsolute()
          flexDirectionRow()
          left(ctx.scaleForDensity(15f))
          bottom(ctx.scaleForDensity(15f))
          height(ctx.scaleForDensity(3f))
        }
        // One dot per item, so the dot count always matches the slide count.
        ctx.topItemArray.forEachIndexed { i, _ ->
          View {
            attr {
              borderRadius(ctx.scaleForDensity(16f))
              margin(ctx.scaleForDensity(2f))
              // The active dot is 10.5 units wide and white. The others are 7 units wide and
              // translucent grey.
              if (i == ctx.currentSlideIndex) {
                size(ctx.scaleForDensity(10.5f), ctx.scaleForDensity(3f))
                backgroundColor(ctx.theme.white)
              } else {
                size(ctx.scaleForDensity(7f), ctx.scaleForDensity(3f))
                backgroundColor(Color(0x4ddcdfe6L))
              }
            }
          }
        }
      }
    }
  }

}
