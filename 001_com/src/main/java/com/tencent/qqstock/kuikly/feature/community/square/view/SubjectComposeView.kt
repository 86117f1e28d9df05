/*
 * Renders one community subject card from the attributes in SubjectComposeViewAttr. body builds up
 * to three blocks in order. The first is an optional section for items that are not removed and
 * have a non-blank flow_source_show. The second is a padded column with a header built from
 * squareSubjectItem, followed by either a fixed notice for removed items or a clickable Div that
 * navigates through SubjectJumpUtils. The third is an empty Div. Every display condition is passed
 * to vif as a lambda over attr. SubjectCompose lets a container add this view through addChild.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Div
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderCompose
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

class SubjectComposeView : QSBaseComposeView<SubjectComposeViewAttr, SubjectComposeViewEvent>() {
    override fun createAttr(): SubjectComposeViewAttr = SubjectComposeViewAttr()

    override fun createEvent(): SubjectComposeViewEvent = SubjectComposeViewEvent()

    /**
     * Captures this as ctx so that nested attr and event lambdas, whose receivers are child views,
     * can still reach this view's attr, theme and pager.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The && chain short-circuits, so the !! calls only run once subjectItem is known to
            // be non-null inside this same closure.
            vif({ ctx.attr.subjectItem != null && !ctx.attr.subjectItem!!.removed && !ctx.attr.subjectItem!!.origin.flow_source_show.isNullOrBlank() }) {
                addSubjectSection {
                    attr {
                        subjectItem = ctx.attr.subjectItem!!
                    }
                }
            }

            addColumn {
                attr {
                    paddingLeft(ctx.scaleForDensity(15F))
                    paddingRight(ctx.scaleForDensity(15F))
                    paddingTop(ctx.scaleForDensity(15F))
                }
                SubjectHeaderCompose {
                    // squareSubjectItem must be set before body builds, or this !! throws.
                    attr { subjectItem(ctx.attr.squareSubjectItem!!) }
                }
                // A removed item gets a 45-unit row with a gray notice instead of the clickable
                // area.
                vif({ ctx.attr.subjectItem != null && ctx.attr.subjectItem!!.removed }) {
                    addRow {
                        attr {
                            paddingLeft(ctx.scaleForDensity(15F))
                            height(ctx.scaleForDensity(45F))
                            alignItemsCenter()
                        }
                        addText {
                            attr {
                                text("很抱歉，该帖目前不支持浏览哦")
                                color(ctx.theme.midGray)
                                fontSize(ctx.scaleWithGear5(14F))
                            }
                        }
                    }
                }
                // Also taken when subjectItem is null, because the vif condition above is then
                // false.
                velse {
                    Div {
                        event {
                            click {
                                // Reads squareSubjectItem at tap time, so it must still be
                                // non-null when the user clicks.
                                SubjectJumpUtils.jumpToSquareSubject(ctx.pager, ctx.attr.squareSubjectItem!!)
                            }
                        }
                    }
                }
            }

            Div {
            }

        }
    }

    /**
     * Returns true when the subject type flags short, turn-news or reply.
     */
    fun isDisplayableSubject(subjectItem: SubjectItem): Boolean {
        return subjectItem.subjectType.isShort || subjectItem.subjectType.isTurnNews
                || subjectItem.subjectType.isReply || subjectItem.subjectType.isReply
    }

    // True when the subject is a turn whose first turn-log source carries a non-empty result list
    internal fun hasTurnResult(): Boolean {
        // Requires subjectItem and postContent to be non-null. The short-circuiting && reads index
        // 0 only after isNotEmpty has passed.
        return if (ctx().attr.subjectItem!!.subjectType.isTurn
            && attr.subjectItem!!.postContent!!.turnLog != null
            && attr.subjectItem!!.postContent!!.turnLog!!.isNotEmpty()
            && attr.subjectItem!!.postContent!!.turnLog!![0].source != null
            && attr.subjectItem!!.postContent!!.turnLog!![0].source!!.pResult != null
            && attr.subjectItem!!.postContent!!.turnLog!![0].source!!.pResult!!.isNotEmpty()
        ) {
            true
        } else false
    }

    private fun ctx(): SubjectComposeView = this

}

fun ViewContainer<*, *>.SubjectCompose(init: SubjectComposeView.() -> Unit) {
    // Creates a fresh SubjectComposeView for each call and applies init to it through addChild.
    addChild(SubjectComposeView(), init)
}
