/*
 * Builds one tappable row for a selectable dialog list: a round selection image, then a column
 * with a title and an optional description. The row keeps no selection state of its own. It draws
 * the selected value it is given and reports the requested new value through onChange. The caller
 * must store that value and rebuild or update the item before the mark changes.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 可选列表项。
 *
 * 展示：选中状态 + 标题 + 描述
 */
internal fun ViewContainer<*, *>.QSAlertSelectableItem(
    text: String,
    description: String,
    selected: Boolean,
    enabled: Boolean,
    onChange: ((Boolean) -> Unit)?,
) {
    val ctx = this
    val theme = (pager as BasePager).theme
    View {
        attr {
            flexDirectionRow()
            alignItemsCenter()
            // The row has a fixed 44-unit height, and alignItemsCenter centers the image and the
            // label column vertically within it.
            height(ctx.scaleForDensity(44f))
        }
        // A tap does nothing when enabled is false or onChange is null. Otherwise it sends the
        // inverse of the selected value captured at build time, so selected = false sends true.
        event {
            click {
                if (enabled) {
                    onChange?.invoke(!selected)
                }
            }
        }
        // Selection box
        addImage {
            attr {
                width(ctx.scaleForDensity(18f))
                height(ctx.scaleForDensity(18f))
                borderRadius(ctx.scaleForDensity(9f))
                // Both the background and the image follow selected: the theme primary color with
                // selected.png, or a zero color with unselected.png.
                if (selected) {
                    backgroundColor(theme.primary)
                    src(theme.convertByScheme().commonSkinImageAssert("selected.png"))
                } else {
                    backgroundColor(Color(0L))
                    src(theme.convertByScheme().commonSkinImageAssert("unselected.png"))
                }
            }
        }

        // Label column
        Column {
            attr {
                // flex(1f) lets the labels take all width left after the 18-unit image and the
                // 10-unit margin.
                flex(1f)
                marginLeft(ctx.scaleForDensity(10f))
            }
            addText {
                attr {
                    this.text(text)
                    color(theme.heavyGray)
                    fontSize(ctx.scaleLimitedGear5(16f))
                    fontWeight500()
                }
            }
            // The description line is created only for a non-empty string, so an empty description
            // leaves just the title centered in the row.
            vif({ description.isNotEmpty() }) {
                addText {
                    attr {
                        this.text(description)
                        color(theme.lightGray)
                        fontSize(ctx.scaleLimitedGear5(12f))
                        marginTop(ctx.scaleForDensity(2f))
                    }
                }
            }
        }
    }
}
