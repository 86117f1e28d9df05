package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.sp
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.widget.basic.QSImage
import com.tencent.qqstock.kuikly.widget.basic.QSText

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
            height(ctx.dp(44f))
        }
        event {
            click {
                // Taps on a disabled item are dropped, and a null onChange also makes the tap a
                // no-op.
                if (enabled) {
                    // The item keeps no state: it reports the flipped value, and only a new
                    // selected argument changes what it shows.
                    onChange?.invoke(!selected)
                }
            }
        }
        // Selection box
        QSImage {
            attr {
                width(ctx.dp(18f))
                height(ctx.dp(18f))
                // Radius 9dp is half the 18dp side, so the box draws as a circle.
                borderRadius(ctx.dp(9f))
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
                flex(1f)
                marginLeft(ctx.dp(10f))
            }
            QSText {
                attr {
                    this.text(text)
                    color(theme.heavyGray)
                    fontSize(ctx.sp(16f))
                    fontWeight500()
                }
            }
            // An empty description adds no second line, leaving the title alone in the 44dp row.
            vif({ description.isNotEmpty() }) {
                QSText {
                    attr {
                        this.text(description)
                        color(theme.lightGray)
                        fontSize(ctx.sp(12f))
                        marginTop(ctx.dp(2f))
                    }
                }
            }
        }
    }
}
