/*
 * Renders one community-square subject card in three stacked parts. First comes an optional
 * SubjectSection, shown when the subject item is present, not removed and has a non-blank flow
 * source. Next is a padded column with a header bound to squareSubjectItem, followed by either a
 * removed-post notice or a clickable area that opens the square subject. Last is a content area
 * whose child view is picked by contentParseData.viewType. Every branch reads the shared attr
 * state (subjectItem, squareSubjectItem, useShortContent), so both attrs must be set before body
 * builds.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.div
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.pages.community.components.SubjectHeaderCompose
import com.tencent.qqstock.kuikly.pages.community.data.SubjectItem
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.Row
import com.tencent.qqstock.kuikly.shared.widget.column

/**
 * Bound to its own attr and event types, which the base compose view gets from the two factory
 * methods below.
 */
class SubjectComposeView : QSBaseComposeView<SubjectComposeViewAttr, SubjectComposeViewEvent>() {

    /**
     * Gives the base view a fresh event holder for this instance.
     */
    override fun createEvent(): SubjectComposeViewEvent {
        return SubjectComposeViewEvent()
    }

    /**
     * Gives the base view a fresh attr holder; subjectItem and squareSubjectItem are read from it
     * throughout body.
     */
    override fun createAttr(): SubjectComposeViewAttr {
        return SubjectComposeViewAttr()
    }

    override fun body(): ViewBuilder {
        // Captured so the nested DSL lambdas, whose receiver is each child view, can still reach
        // this view's attr, theme, pager and pageData.
        val ctx = this
        return {
            vif({
                // The && checks short-circuit, so each later !! runs only after subjectItem is
                // known to be non-null; a null or blank flow_source_show hides the section.
                ctx.attr.subjectItem != null && !ctx.attr.subjectItem!!.removed && !ctx.attr.subjectItem!!.origin.flow_source_show.isNullOrBlank()
            }) {
                SubjectSection {
                    attr {
                        // The non-null assertion is backed by the vif condition above.
                        subjectItem = ctx.attr.subjectItem!!
                    }
                }
            }

            column {
                attr {
                    // All three paddings use the same 15f base, scaled for screen density, and
                    // bottom padding is left unset.
                    paddingLeft(ctx.scaleForDensity(15f))
                    paddingRight(ctx.scaleForDensity(15f))
                    paddingTop(ctx.scaleForDensity(15f))
                }

                SubjectHeaderCompose {
                    attr {
                        // squareSubjectItem must be non-null before this header is built, since it
                        // is force-unwrapped here.
                        subjectItem(ctx.attr.squareSubjectItem!!)
                    }
                }

                // Removed posts only show a notice instead of their content
                vif({ ctx.attr.subjectItem != null && ctx.attr.subjectItem!!.removed }) {
                    Row {
                        attr {
                            paddingLeft(ctx.scaleForDensity(15f))
                            height(ctx.scaleForDensity(45f))
                            alignItemsCenter()
                        }

                        addText {
                            attr {
                                text("很抱歉，该帖目前不支持浏览哦")
                                color(ctx.theme.midGray)
                                fontSize(ctx.scaleWithGear5(14f))
                            }
                        }
                    }
                }
                // Taken when subjectItem is null or not removed.
                velse {
                    div {
                        event {
                            click {
                                // Clicking this area opens the square subject from
                                // squareSubjectItem, which must be set by then.
                                SubjectJumpUtils.jumpToSquareSubject(ctx.pager, ctx.attr.squareSubjectItem!!)
                            }
                        }
                        ctx.isSubjectSupported(ctx.attr.subjectItem!!) || ctx.hasTurnSourceResults()
                    }
                }
            }

            div {
                // A plain Kotlin check that runs while this builder lambda executes, unlike the
                // vif directives above. A null or removed subject leaves this div empty.
                if (ctx.attr.subjectItem != null) {
                    if (!ctx.attr.subjectItem!!.removed) {
                        // A null contentParseData makes the safe call yield null, and null falls
                        // through to the else branch. For example, a subject with no parsed
                        // content gets a PlainTextContentView of its raw content.
                        when(ctx.attr.subjectItem!!.contentParseData?.viewType) {
                            0 -> {
                                ArticleDetailContentView {
                                    attr {
                                        // subjectId must be non-null for subjects parsed as
                                        // article type 0.
                                        subjectID = ctx.attr.subjectItem!!.subjectId!!
                                        viewType = ctx.attr.subjectItem!!.contentParseData?.viewType
                                        // Missing parsed values fall back to neutral defaults: 0
                                        // duration, an empty timestamp list, non-clickable sound,
                                        // turn flags of 0 and a length of 0.
                                        duration = ctx.attr.subjectItem?.contentParseData?.duration ?: 0
                                        timeStamps = ctx.attr.subjectItem?.contentParseData?.markLabelData?.videoDurationData?.timeStamps ?: arrayListOf()
                                        soundClickable = ctx.attr.subjectItem?.contentParseData?.markLabelData?.audioSource?.soundClickable ?:false
                                        showTurnSolution = ctx.attr.subjectItem?.contentParseData?.markLabelData?.turnData?.showSolution ?: 0
                                        showClickSeeSolution = ctx.attr.subjectItem?.contentParseData?.markLabelData?.turnData?.showClickSeeSolution ?:0
                                        contentLength = ctx.attr.subjectItem?.contentParseData?.contentLength ?: 0
                                        width(ctx.pageData.pageViewWidth)
                                        // Reaching branch 0 means contentParseData?.viewType
                                        // equalled 0, so contentParseData is non-null and this !!
                                        // holds. The same reasoning applies in every numbered
                                        // branch.
                                        elements = ctx.attr.subjectItem!!.contentParseData!!.elements
                                        mediaTypeMap = ctx.attr.subjectItem!!.contentParseData?.mediaTypeMap ?: hashMapOf()
                                    }
                                }
                            }
                            1 -> {
                                AssetsDetailContentView {
                                    attr {
                                        viewType = ctx.attr.subjectItem!!.contentParseData?.viewType
                                        // Unlike the article branch, missing values here stay null
                                        // rather than defaulting, and duration is widened to Long.
                                        duration = ctx.attr.subjectItem!!.contentParseData?.duration?.toLong()
                                        timeStamps = ctx.attr.subjectItem!!.contentParseData?.markLabelData?.videoDurationData?.timeStamps
                                        images = ctx.attr.subjectItem!!.contentParseData?.images
                                        videos = ctx.attr.subjectItem!!.contentParseData?.videos
                                        soundUrl = ctx.attr.subjectItem!!.contentParseData?.soundUrl
                                        showClickSeeAnswer = ctx.attr.subjectItem!!.contentParseData?.markLabelData?.assetsSource?.showClickSeeAnswer
                                        width(ctx.pageData.pageViewWidth)
                                        // useShortContent is passed only to the assets view, which
                                        // lets the owner ask for a shortened body.
                                        useShortContent = ctx.attr.useShortContent
                                        elements = ctx.attr.subjectItem!!.contentParseData!!.elements
                                        mediaTypeMap = ctx.attr.subjectItem!!.contentParseData?.mediaTypeMap
                                        assetsType = ctx.attr.subjectItem!!.contentParseData?.assetsType
                                        schoolAuthenticationStatus = ctx.attr.subjectItem!!.schoolAuthenticationStatus
                                    }
                                    event {
                                        onJumpToDetailPage {
                                            // This jump is null-checked, so a missing
                                            // squareSubjectItem makes the callback do nothing.
                                            if (ctx.attr.squareSubjectItem != null) {
                                                SubjectJumpUtils.jumpToSquareSubject(ctx.pager, ctx.attr.squareSubjectItem!!)
                                            }
                                        }
                                    }
                                }
                            }
                            2 -> {
                                TurnNewsDetailContentView {
                                    attr {
                                        // As in the article branch, subjectId must be set for
                                        // turn-news content.
                                        subjectID = ctx.attr.subjectItem!!.subjectId!!
                                        showTurnSolution = ctx.attr.subjectItem?.contentParseData?.markLabelData?.turnData?.showSolution ?: 0
                                        showClickSeeSolution = ctx.attr.subjectItem?.contentParseData?.markLabelData?.turnData?.showClickSeeSolution ?: 0
                                        width(ctx.pageData.pageViewWidth)
                                        elements = ctx.attr.subjectItem!!.contentParseData!!.elements
                                        mediaTypeMap = ctx.attr.subjectItem!!.contentParseData?.mediaTypeMap
                                    }

                                }
                            }
                            3 -> {
                                TurnRobotDetailContentView {
                                    attr {
                                        subjectID = ctx.attr.subjectItem!!.subjectId!!
                                        elements = ctx.attr.subjectItem!!.contentParseData!!.elements
                                        mediaTypeMap = ctx.attr.subjectItem!!.contentParseData!!.mediaTypeMap
                                        // robotList is passed as-is, so any null handling is left
                                        // to the robot view.
                                        robotList = ctx.attr.subjectItem!!.contentParseData!!.robotList
                                        width(ctx.pageData.pageViewWidth)
                                    }
                                }
                            }
                            4 -> {
                                ReplyDetailContentView {
                                    attr {
                                        elements = ctx.attr.subjectItem!!.contentParseData!!.elements
                                        mediaTypeMap = ctx.attr.subjectItem!!.contentParseData!!.mediaTypeMap
                                        // The reply view gets the whole subject item as well as
                                        // its parsed elements.
                                        subjectItem = ctx.attr.subjectItem!!
                                        width(ctx.pageData.pageViewWidth)
                                    }
                                }
                            }

                            5 -> {
                                TurnH5DetailContentView {
                                    attr {
                                        elements = ctx.attr.subjectItem!!.contentParseData!!.elements
                                        mediaTypeMap = ctx.attr.subjectItem!!.contentParseData!!.mediaTypeMap
                                        // The H5 view is the only numbered branch that sets no
                                        // explicit width here.
                                        subjectItem = ctx.attr.subjectItem!!
                                    }
                                }
                            }
                            else -> {
                                // Handles a null viewType and any value outside 0 to 5.
                                PlainTextContentView {
                                    attr {
                                        text = ctx.attr.subjectItem!!.content
                                        fontSize(ctx.scaleWithGear5(14f))
                                        color = ctx.theme.gray
                                    }
                                    // These 15f margins are passed unscaled, while the header
                                    // column pads with scaleForDensity(15f).
                                    marginHorizontal(15f)
                                    marginTop(15f)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the subject type is short, turn news or reply. The reply check appears
     * twice, so three distinct types pass.
     */
    fun isSubjectSupported(subjectItem: SubjectItem): Boolean {
        return subjectItem.subjectType.isShort() ||
                        subjectItem.subjectType.isTurnNews() ||
                        subjectItem.subjectType.isReply() ||
                        subjectItem.subjectType.isReply()
    }

    /**
     * Reads attr.subjectItem and its postContent and force-unwraps both, so both must be non-null.
     * Returns true only for a turn subject whose first turnLog entry has a source with a non-empty
     * pResult.
     */
    private fun hasTurnSourceResults(): Boolean {
        // Each && stops at the first failing check, so the !! after a null test holds. For
        // example, an empty turnLog stops at isNotEmpty and returns false before index 0 is read.
        if (attr.subjectItem!!.subjectType.isTurn() &&
            attr.subjectItem!!.postContent!!.turnLog != null &&
            attr.subjectItem!!.postContent!!.turnLog!!.isNotEmpty() &&
            attr.subjectItem!!.postContent!!.turnLog!![0].source != null &&
            attr.subjectItem!!.postContent!!.turnLog!![0].source!!.pResult != null &&
            attr.subjectItem!!.postContent!!.turnLog!![0].source!!.pResult!!.isNotEmpty()) {
            return true
        } else {
            return false
        }
    }
}
