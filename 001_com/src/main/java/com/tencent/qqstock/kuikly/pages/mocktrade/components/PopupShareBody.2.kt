/*
 * Builds a popup's share body into a DivView, scaling every padding, font size and image size
 * through share.scaleForDensity. The root view takes the attributes from bodyPart1, then gets a
 * child built by bodyPart2 and a container styled by bodyPart3. That container holds the bodyPart4
 * and bodyPart5 children and a final row of two text lines beside an image. Children appear in the
 * order they are declared.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Popup主体
 */
internal class PopupShareBody(private val share: PopupShare) : (DivView) -> Unit {

    /**
     * The view passed in is filled in place, so the order of calls below sets the order of its
     * children.
     */
    override fun invoke(view: DivView) {

        // bodyPart1's attributes go on the passed view itself rather than on a new child.
        view.attr(bodyPart1(share))
        view.View(bodyPart2(share))
        view.View {
            attr(bodyPart3(share))
            View(bodyPart4(share))
            View(bodyPart5(share))
            // Row packed to the right with justifyContentFlexEnd, and its text block and image
            // centred vertically.
            View {
                attr {
                    flexDirectionRow()
                    justifyContentFlexEnd()
                    alignItemsCenter()
                    paddingRight(share.scaleForDensity(18f))
                    paddingBottom(share.scaleForDensity(16.5f))
                }

                // 提示语
                View {
                    attr {
                        paddingRight(share.scaleForDensity(13.5f))
                    }
                    View {
                        attr {
                            paddingBottom(share.scaleForDensity(5f))
                        }

                        addText {
                            attr {
                                text("\u53c2\u4e0eA\u80a1\u6a21\u62df\u5468\u8d5b")
                                fontSize(share.scaleForDensity(14f))
                                // The text colour switches on share.attr.isAct, choosing
                                // Color.e() when it is true and Color.a() otherwise.
                                color(if (share.attr.isAct) Color.e() else Color.a())
                            }
                        }
                    }
                    // This view's own padding adds to the wrapper's 13.5, so its content area ends
                    // 27 scaled units from the wrapper's right edge; the first line ends 13.5 from
                    // it.
                    View {
                        attr {
                            paddingRight(share.scaleForDensity(13.5f))
                        }

                        addText {
                            attr {
                                text("\u6bcf\u5468\u74dc\u5206\u4e07\u5143\u73b0\u91d1")
                                fontSize(share.scaleForDensity(14f))
                                color(if (share.attr.isAct) Color.e() else Color.a())
                            }
                        }
                    }
                }


                // The image is square, 44 scaled units a side, and comes last, so it sits at the
                // row's right end.
                addImage {
                    attr {
                        a("https://static.example/design/9dfda82f15f129d19be9f1d50ca8c04d.png")
                        width(share.scaleForDensity(44f))
                        height(share.scaleForDensity(44f))
                    }
                }
            }

        }

    }

}
