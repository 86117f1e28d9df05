/*
 * Fills a share row as a function object: the row first gets rowAttr, then vfor over
 * rowLoopItems(view) builds one column per ShareType item. WX, PYQ and GYQ columns come from
 * helper builders given the view and the item. QQ and QZONE columns are built inline from an icon,
 * a caption and a click handler. Caption sizes go through view.scaleForDensity and colors through
 * view.theme.color, so they follow the view's density and theme. ShareType values not matched here
 * add nothing to the row.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.shared.widget.column
import com.tencent.qqstock.kuikly.shared.widget.image
import com.tencent.qqstock.kuikly.shared.widget.text

// Builds one column per share target; tapping a column emits "click_item" with that target.
internal class QSShareRowBody(private val view: QSShareView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(rowAttr)

        // Columns follow the order of the list from rowLoopItems(view), and a repeated entry
        // yields a repeated column.
        row.vfor(
            rowLoopItems(view)
        ) { item ->
            when (item) {
                ShareType.WX -> {
                    // The builder gets the item as well as the view, so its click can report the
                    // WX value.
                    column(wxColumn(view, item))
                }

                ShareType.QQ -> {
                    column {
                        attr(qqColumnAttr)

                        image(qqImage(view))

                        text{
                            attr {
                                text("QQ\u597d\u53cb")
                                // Caption size is 12 before density scaling, the same as the QZONE
                                // caption.
                                fontSize(view.scaleForDensity(12f))
                                // theme.color receives a pair of colors and picks one by theme;
                                // the QZONE caption uses the same pair.
                                color(view.theme.color(0x9599A1L, 0xF0F1F5L))
                            }
                        }

                        event {
                            click {
                                // The payload is the ShareType value itself, not a label, so
                                // handlers can switch on it.
                                view.emit("click_item", item)
                            }
                        }
                    }
                }

                ShareType.PYQ -> {
                    column(pyqColumn(view, item))
                }

                ShareType.GYQ -> {
                    column(gyqColumn(view, item))
                }

                ShareType.QZONE -> {
                    column {
                        attr {
                            allCenter()
                        }

                        image {
                            attr {
                                a(ImageUri.a("shares_om_qzone_selector.png"))
                                // The icon is 45 by 45 before scaling, with an 8 gap under it
                                // before the caption.
                                size(view.scaleForDensity(45f), view.scaleForDensity(45f))
                                marginBottom(view.scaleForDensity(8f))
                            }
                        }

                        text {
                            attr {
                                text("QQ\u7a7a\u95f4")
                                fontSize(view.scaleForDensity(12f))
                                color(view.theme.color(0x9599A1L, 0xF0F1F5L))
                            }
                        }

                        event {
                            click {
                                view.emit("click_item", item)
                            }
                        }
                    }
                }

                else -> {
                }
            }
        }
    }
}
