/*
 * Fills a DivView row with a subject's function bar, reading all state from the SubjectFuncView it
 * was built with. Invoking it applies the row attributes, then adds a leading mark, a spacer, the
 * left content and a like row built from helper objects. When the view's attr allows liking, it
 * also adds an inline like row. That row's icon and count follow the like state, and a click on it
 * runs a state check before calling checkOrLike.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.util.CommunityUserActionUtils
import com.tencent.qqstock.kuikly.feature.community.util.UserAction
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Keeps no per-row state, only the view, so every child reads its values through that view.
 */
internal class SubjectFuncViewBodyRow(private val view: SubjectFuncView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        // Runs the builder with the row as receiver, so attr and the add calls target that row.
        row.body()
    }

    private fun DivView.body() {
        attr(RowAttr)

        // Children are added in source order, which sets their order inside the row.
        View(LeadingMarkView(view))

        addBlank(BlankSpacer)

        addRow(LeftRowContent(view))

        addRow {
            attr(LikeRowAttr(view))

            addRichText {
                LikeRichTextContent(view)()
            }

            addText {
                LikeTextContent(view)()
            }

            event(LikeEvent(view))
        }

        // Like button, shown only when liking is allowed
        vif({ view.attr.allow_like }) {
            addRow {
                attr {
                    height(view.scaleForDensity(41F))
                    marginLeft(view.scaleForDensity(20F))
                    alignItemsCenter()
                }
                event {
                    click {
                        // The like_add state check runs first, and checkOrLike runs only from its
                        // callback. Because the id is read through !!, squareSubjectItem,
                        // subjectItem and subject_id must all be non-null when the row is clicked,
                        // or a NullPointerException is thrown.
                        CommunityUserActionUtils.checkState(
                            view.pager,
                            UserAction.like_add,
                            view.attr.squareSubjectItem!!.subjectItem!!.origin.subject_id!!
                        ) {
                            view.checkOrLike()
                        }
                    }
                }
                addRichText {
                    attr {
                        marginRight(view.scaleForDensity(5F))
                    }

                    addSpan {
                        // The glyph depends on hasLike and is drawn in the QQStockNews font, in
                        // the same funcColor as the count.
                        text(if (view.attr.hasLike) "\uE62F" else "\uE62E")
                        fontFamily("QQStockNews")
                        fontSize(view.scaleWithGear5(11.5f))
                        color(view.funcColor(view))
                    }
                }
                addText {
                    attr {
                        // A positive likeNum shows as its number, so 12 shows "12"; zero or a
                        // negative value shows a fixed label instead.
                        text(if(view.attr.likeNum > 0) view.attr.likeNum.toString() else "很牛")
                        fontSize(view.scaleWithGear5(13F))
                        color(view.funcColor(view))
                    }
                }
            }
        }
    }

}
