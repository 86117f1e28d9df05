/*
 * Builds the body of the news feedback dialog on a DivView: a content row, the dislike-reason list
 * and a content block separated by dividers, then a bottom row holding cancel and confirm texts
 * with a divider between them. Each piece is a config object built with the shared dialog view and
 * invoked on its child view, so all of them read and write the same dialog state. A confirm click
 * sends tracking events, hands a FeedbackSettingConfirmParams to the dialog's action handler, then
 * resets the selection state held on the dialog attributes.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addDivider
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ContentViewCreator(
    private val ctx: FeedbackNewsSettingDialogView,
) : (DivView) -> Unit {

    override fun invoke(it: DivView) {
        it.attr { ContentAttrConfig(this@ContentViewCreator.ctx)(this) }
        it.View { ContentRowConfig(this@ContentViewCreator.ctx)(this) }

        it.addDivider {
            DividerConfig(this@ContentViewCreator.ctx)(this)
        }

        it.View {
            DislikeReasonList(this@ContentViewCreator.ctx)(this)
        }

        it.addDivider {
            DividerSection(this@ContentViewCreator.ctx)(this)
        }

        it.View { ContentBlock(this@ContentViewCreator.ctx)(this) }
        it.addDivider { DividerBlock(this@ContentViewCreator.ctx)(this) }
        it.View {
            this.attr { ButtonRowAttr(this@ContentViewCreator.ctx)(this) }
            this.addText { CancelButton(this@ContentViewCreator.ctx)(this) }
            this.addRow { ButtonDivider(this@ContentViewCreator.ctx)(this) }
            this.addText {
                attr {
                    ConfirmButtonAttr(this@ContentViewCreator.ctx)(this)
                }
                event {
                    click {
                        // The report module is looked up by name from the pager each time the
                        // confirm button is clicked.
                        val reportModule: TPReportModule = this.getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        reportModule.trackCustomEvent("news.zixuntab_yaowentab.feedback_dlg_confirm_click")

                        if (this@ContentViewCreator.ctx.attr.closeFeedBackBtnChecked) {
                            reportModule.trackCustomEvent("news.zixuntab_yaowentab.feedback_dlg_close_all")
                        }
                        // Each of the reason indexes 0 to 3 becomes a "1" or "0" flag; for
                        // example, selected indexes {1, 3} give check1=0, check2=1, check3=0,
                        // check4=1.
                        reportModule.trackCustomEvent(
                            "news.zixuntab_yaowentab.feedback_dlg_reason",
                            hashMapOf(
                                "check1" to if (this@ContentViewCreator.ctx.attr.dislikeReasonIndex.contains(0)) "1" else "0",
                                "check2" to if (this@ContentViewCreator.ctx.attr.dislikeReasonIndex.contains(1)) "1" else "0",
                                "check3" to if (this@ContentViewCreator.ctx.attr.dislikeReasonIndex.contains(2)) "1" else "0",
                                "check4" to if (this@ContentViewCreator.ctx.attr.dislikeReasonIndex.contains(3)) "1" else "0",
                            )
                        )
                        val params = FeedbackSettingConfirmParams().apply {
                            // Confirm always reports index 1; a params object that is never set
                            // keeps the default 0.
                            buttonIndex = 1
                            closeFeedBtnChecked = this@ContentViewCreator.ctx.attr.closeFeedBackBtnChecked
                        }
                        // If no handler is set, nothing is delivered, but the state below is still
                        // reset.
                        this@ContentViewCreator.ctx.event.didClickActionButtonHandlerFn?.invoke(params)
                        // 重置状态
                        this@ContentViewCreator.ctx.attr.dislikeReasonIndex.clear()
                        this@ContentViewCreator.ctx.attr.closeFeedBackBtnChecked = false
                    }
                }
            }
        }
    }
}

/**
 * The four dislike reasons as two rows of two: indexes 0 and 1 in the first row, 2 and 3 in the
 * second.
 */
internal class DislikeReasonList(private val ctx: FeedbackNewsSettingDialogView) : (DivView) -> Unit {
    /**
     * The config objects are themselves the init lambdas, so they are passed directly instead of
     * being wrapped.
     */
    override fun invoke(list: DivView) {
        list.attr(ListAttrConfig(ctx))
        list.View(DislikeReasonPairBuilder(ctx))
        // The second row is assembled inline from a row attribute and two text builders.
        list.View {
            attr(DislikeReasonRowAttr(ctx))
            addText(init = DislikeReasonTextBuilder(ctx))
            addText(init = DislikeText(ctx))
        }
    }
}
