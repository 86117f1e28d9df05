/*
 * Lays out the dialog's text column: a title when titleAttr is set, then the message, then a
 * spacer whose height depends on whether action buttons exist. The message appears in both title
 * branches, so it is always shown exactly once.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 弹窗内容列
 */
internal class ActionContentColumn(
    val ctx: QSAlertDialogView
) : Function1<DivView, Unit> {
    override fun invoke(column: DivView) {
        column.attr {
            flexDirectionColumn()
        }
        //title
        column.vif({ ctx.attr.titleAttr != null }) {
            Text {
                attr {
                    ctx.attr.titleAttr?.invoke(this)
                }
            }
        }
        //message only
        column.velse {
            Text {
                attr {
                    ctx.attr.messageAttr.invoke(this)
                }
            }
        }
        //message below title
        column.vif({ ctx.attr.titleAttr != null }) {
            Text {
                attr {
                    ctx.attr.messageAttr.invoke(this)
                }
            }
        }
        //spacing above buttons
        column.vif({ ctx.isActionButtonExist() }) {
            View {
                attr {
                    height(ctx.scaleForDensity(24f))
                }
            }
        }
        //no button
        column.velse {
            View {
                attr {
                    height(ctx.scaleForDensity(39f))
                }
            }
        }
    }
}
