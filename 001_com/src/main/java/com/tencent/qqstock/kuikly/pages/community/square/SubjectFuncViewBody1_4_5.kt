/*
 * Builds a row holding a rich text and a plain text, with a right margin and a click action that
 * depend on ctx.attr. Tapping the row opens a personal success page for the subject's owner.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView
        internal class SubjectFuncViewBody1_4_5(private val ctx: SubjectFuncView) : (DivView) -> Unit {
            override fun invoke(_context: DivView) {
                _context.attr {
                    // The 20f right margin is added only when successNum is positive; at zero or
                    // below the row gets no extra margin.
                    if (ctx.attr.successNum > 0) {
                        this.marginRight(ctx.scaleForDensity(20f))
                    }
                }
                _context.addRichText {
                        attr {
                            this.fontSize(14f)
                        }
                }
                _context.addText {
                        attr {
                        }
                }
                _context.event {
                    this.click {
                        // owner_id is read through safe calls, so a missing item or user passes
                        // null to the router instead of throwing.
                        ctx.pager.pageRouter.openPersonalSuccessPage(
                            SourceEnum.FEED_SUCCESS,
                            ctx.attr.squareSubjectItem?.subjectItem?.itemUser?.owner_id,
                            true

                        )
                    }
                }
            }
        }
