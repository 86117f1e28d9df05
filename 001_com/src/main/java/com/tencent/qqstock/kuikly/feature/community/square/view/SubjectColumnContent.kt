/*
 * Builds the body column of a subject card. It registers the column event, then renders one
 * content branch, followed by optional images, scroll content, related stocks, a conditional
 * section and the function bar. Every part reads from the shared view's attr (subjectItem,
 * squareSubjectItem) and its theme.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow

class SubjectColumnContent(private val view: SubjectComposeView) : (DivView) -> Unit
 {
  override fun invoke(column: DivView) {
    column.event(subjectColumnEvent(view))
    // Only the first matching branch of this vif/velseif chain renders; later conditions are
    // checked only when earlier ones fail.
    column.vif(subjectColumnCondition2(view)) {
      headerContent3(view)(this)
    }
    column.velseif(subjectColumnCondition4(view)) {
      textContent5(view)(this)
    }
    column.velseif(subjectColumnCondition6(view)) {
      vif(subjectVelseifCondition1(view)) {
        div2(view)(this)
      }
      vif(subjectVelseifCondition3(view)) {
        View {
          attr(div1Attr(view))
          event(div1Event(view))
          View(div1Content(view))
        }
      }
      // This velse pairs with the vif just above it, so the fixed notice row appears whenever
      // subjectVelseifCondition3 is false, whatever subjectVelseifCondition1 gave.
      velse {
        addRow {
          attr {
            paddingLeft(view.scaleForDensity(15.0f))
            height(view.scaleForDensity(45.0f))
            backgroundColor(view.theme.card)
            alignItemsCenter()
          }
          addText {
            attr {
              text("\u5f88\u62b1\u6b49\uff0c\u8be5\u5e16\u76ee\u524d\u4e0d\u652f\u6301\u6d4f\u89c8\u54e6")
              color(view.theme.midGray)
              fontSize(view.scaleWithGear5(14.0f))
            }
          }
        }
      }
    }
    // Images are shown only when the subject is not a turn and its origin has a non-empty image list
    column.vif({
      // The && chain short-circuits, so image_list!! runs only after the null check has passed.
      !view.attr.subjectItem!!.subjectType.isTurn &&
          view.attr.subjectItem!!.origin.image_list != null &&
          view.attr.subjectItem!!.origin.image_list!!.isNotEmpty()
    }) {
      SubjectComposeImage {
        attr {
          subjectItem = view.attr.subjectItem!!
          marginBottom(view.scaleForDensity(6.0f))
        }
      }
    }
    column.vif(scrollContentCondition10(view)) { scrollContent11(view)(this) }
    // The related-stocks block exists only if squareSubjectItem and its relateStocks are both
    // non-null when the column is built.
    view.attr.squareSubjectItem?.relateStocks?.let { relateStocks ->
      column.vif(subjectColumnCondition12(relateStocks)) {
        subjectColumnContent12(relateStocks, view)(this)
      }
    }
    column.vif(subjectColumnCondition13(view)) {
      subjectColumnContent14(view)(this)
    }
    // The function bar is added unconditionally, as the last child of the column.
    column.SubjectFuncCompose { subjectColumnFunc15(view)(this) }
  }
}
