/*
 * Builds the body of a reposted subject card inside a Kuikly DivView from the host view's
 * turnBean. It sets the container attributes and adds a user header. It then shows either a
 * tappable text column or a compact subject view, and finally appends images and a title block
 * when the reposted item meets their conditions.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.component.userHeaderCompose
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SubjectTurnBlock(
    private val view: SubjectComposeView,
) : (DivView) -> Unit {

    override fun invoke(composeView: DivView) {
        // Both assertions throw when subjectItem or its turnBean is null, so this block must only
        // run for items that carry one.
        val turnBean = view.attr.subjectItem!!.turnBean!!
        composeView.apply {
            attr(ComposeContainerAttr(view))
            userHeaderCompose({ TurnHeaderLambda(turnBean).invoke(it) })
            vif(TurnHeaderCondition(turnBean)) {
                addColumn {
                    attr(TurnColumnAttr(view))
                    event(TurnColumnEvent(view, turnBean))
                    addText(init = TurnColumnText(turnBean, view))
                    vif(TurnColumnCondition(turnBean)) {
                        addText(init = TurnTextContent(turnBean, view))
                    }
                }
            }
            // This branch pairs with the vif above and is rendered only when that condition fails,
            // the subject is displayable and postContent is non-null.
            velseif({ view.isDisplayableSubject(turnBean) && turnBean.postContent != null }) {
                shortSubjectCompose {
                    attr {
                        subjectItem(turnBean)
                        // squareSubjectItem must also be non-null, both here and again when the
                        // click handler reads it.
                        index = view.attr.squareSubjectItem!!.index
                        turn = true
                    }
                    event {
                        click {
                            SubjectJumpUtils.jumpToSubject(view.pager, turnBean, view.attr.squareSubjectItem!!.index)
                        }
                    }
                }
            }
            // This vif stands apart from the chain above, so images can follow either branch.
            vif({
                turnBean.subjectType.isTurn.not() && !turnBean.origin.image_list.isNullOrEmpty()
            }) {
                subjectImageCompose {
                    attr {
                        subjectItem = turnBean
                        turn = true
                        marginBottom(view.scaleForDensity(6f))
                    }
                }
            }

            // The title appears only for turn-news, short or share types whose origin title is not
            // blank.
            vif({
                (turnBean.subjectType.isTurnNews || turnBean.subjectType.isShort || turnBean.subjectType.isShare) &&
                    !turnBean.origin.title.isNullOrBlank()
            }) {
                TurnTitleBlock(view, turnBean).invoke(this)
            }

        }
    }

}
