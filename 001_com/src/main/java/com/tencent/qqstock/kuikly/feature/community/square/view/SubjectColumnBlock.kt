/*
 * A builder lambda that adds a rounded column card into a ConditionView. The card holds a body
 * text, then a second, smaller text that is added only while the vif predicate holds. Every color
 * is chosen by SCREEN.isDarkMode at the moment its attr block runs. A click anywhere on the column
 * opens the subject-detail pager for the current item.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addText

// 主题卡片：正文文本，以及可展示时附带的帖子内容
internal class SubjectColumnBlock(
    private val view: SubjectComposeView
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.addColumn {
            attr {
                // Three sides use SCREEN.leftRightPadding and one side is 0f.
                margin(
                    SCREEN.leftRightPadding,
                    SCREEN.leftRightPadding,
                    0f,
                    SCREEN.leftRightPadding
                )
                borderRadius(SCREEN.radius)
                backgroundColor(
                    if (SCREEN.isDarkMode) DesignColor.BACK_FIRST_DARK
                    else Color.WHITE
                )
            }
            event {
                click {
                    val subjectItem = view.attr.subjectItem!!
                    // All parameters are taken from subjectItem when the click fires. A null
                    // opinionIndex is sent as -1, while entryId, fid and focusTC are fixed values.
                    navTo(
                        view.pager,
                        PagerConstants.PAGER_SUBJECT_DETAIL
                    ) {
                        "TZRecordID" to subjectItem.id
                        "entryId" to 2
                        "fid" to 1
                        "focusTC" to false
                        "index" to (subjectItem.opinionIndex ?: -1)
                    }
                }
            }
            addText {
                attr {
                    margin(16f)
                    lineHeight(LINE_HEIGHT_18)
                    fontSize(FONT_15)
                    lineBreakModeTailTruncation()
                    // The body shows at most ten lines, and any overflow is cut at the tail.
                    maxLines(10)
                    color(
                        if (SCREEN.isDarkMode) DesignColor.TEXT_FIRST_DARK
                        else DesignColor.TEXT_FIRST
                    )
                    this.text(
                        view.attr.subjectItem!!.content
                    )
                }
            }
            // This repeats the check that PostContentCondition makes, inline. If one of them
            // changes, the other must change to match, or the two will disagree about the same
            // item.
            vif({
                val subjectItem = view.attr.subjectItem!!
                view.isDisplayableSubject(subjectItem) &&
                    subjectItem.postContent != null
            }) {
                addText {
                    attr {
                        val subjectItem =
                            view.attr.subjectItem!!
                        // The snippet gets its own rounded fill and a smaller font, so it reads as
                        // a nested block beneath the body.
                        margin(0f, 16f, 8f, 16f)
                        lineHeight(LINE_HEIGHT_18)
                        fontSize(FONT_14)
                        lineBreakModeTailTruncation()
                        // A non-null title is shown as it is. Otherwise the stock name is wrapped
                        // in 【】 and the content follows: stockName "ABC" with content "up" gives
                        // 【ABC】up. A missing part becomes an empty string, so the text is never
                        // null.
                        text(
                            subjectItem.postContent?.title
                                ?: "【${subjectItem.postContent?.stockName ?: ""}】" +
                                    (subjectItem.postContent?.content ?: "")
                        )
                        color(
                            if (SCREEN.isDarkMode) DesignColor.TEXT_SECOND_SUBSTANCE_DARK
                            else DesignColor.TEXT_SECOND_SUBSTANCE
                        )
                        borderRadius(SCREEN.radius)
                        backgroundColor(
                            if (SCREEN.isDarkMode) DesignColor.FILL_FIRST_DARK
                            else DesignColor.NEUTRAL5_TRANSPARENT
                        )
                    }
                }
            }
        }
    }
}
