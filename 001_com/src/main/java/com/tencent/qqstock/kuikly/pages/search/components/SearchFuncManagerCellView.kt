/*
 * Renders one list row for a manager: a round avatar, a middle column with the name, a fixed label
 * and the ljcysj text, an optional row of up to two fund chips, and a thin divider along the
 * bottom. All content is read from the manager object on this view's attr while body() builds the
 * tree, so it reflects the attr at build time. Any null field simply leaves that image source or
 * text unset instead of failing. createAttr and createEvent hand the framework the concrete attr
 * and event types through newAttr and newEvent.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
internal class SearchFuncManagerCellView : QSBaseComposeView<SearchFuncManagerCellViewAttr, SearchFuncManagerCellViewEvent>() {
    override fun createAttr(): SearchFuncManagerCellViewAttr {
        return newAttr()
    }

    override fun createEvent(): SearchFuncManagerCellViewEvent {
        return newEvent()
    }

    public override fun body(): ViewBuilder {
        // Holds this component for use inside the nested builder lambdas, where the receiver
        // changes.
        val ctx = this;
        return {
            attr {
                paddingLeft(15f)
                paddingRight(15f)
                flexDirectionRow()
                // The 15f side padding matches the divider's left/right insets, so the divider
                // lines up with the content.
                backgroundColor(theme.contentLayer)
            }

            //头像
            addImage {
                attr {
                    alignSelfCenter()
                    // A 40x40 image with a borderRadius of 20 (half its side) is drawn as a
                    // circle.
                    size(40f, 40f)
                    ctx.attrOf().manager?.avatar?.let {
                        src(it)
                    }
                    borderRadius(20f)
                }
            }

            View { attr { width(12f) } }
            //中间信息
            View {
                attr {
                    // flex(1f) lets the info column take all the width left after the avatar and
                    // the 12f spacer.
                    flex(1f)
                    alignSelfCenter()
                    flexDirectionColumn()
                }

                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    addText {
                        attr {
                            attrOf().manager?.name?.let { text(it) }
                            color(theme.heavyGray)
                            fontSize(16f)
                        }
                    }
                    View { attr { width(12f) } }
                    addText {
                        attr {
                            text("累计从业")
                            fontSize(12f)
                            color(theme.lightGray)
                        }
                    }
                    View { attr { width(8f) } }
                    addText {
                        attr {
                            attrOf().manager?.ljcysj?.let { text(it) }
                            fontSize(12f)
                            color(theme.heavyGray)
                        }
                    }
                }
                // The chip row and its 6f top gap are built only when fund is non-null and
                // non-empty, so rows without funds stay compact.
                attrOf().manager?.fund?.let {fund ->
                    if (fund.isNotEmpty()) {
                        View { attr { height(6.0f) } }
                        View {
                            attr {
                                alignSelfStretch()
                                flexDirectionRow()
                            }


                            // Exactly two chips are always laid out, each with flex 1, so they
                            // split the row evenly whatever the list size; entries past index 1
                            // are not shown.
                            attrOf().manager?.fund?.let { itFund ->
                                View {
                                    attr {
                                        flex(1.0f)
                                        flexDirectionRow()
                                        backgroundColor(
                                            if (!itFund.isEmpty()) {
                                                // Inside this branch the list is non-empty, so the
                                                // first chip gets the card background and shows
                                                // fund[0].jjjc.
                                                theme.card
                                            } else {
                                                theme.contentLayer
                                            }
                                        )
                                        borderRadius(4f)
                                        paddingTop(4.0f)
                                        paddingBottom(4.0f)
                                        paddingLeft(8.0f)
                                        paddingRight(8.0f)
                                    }

                                    if (!itFund.isEmpty()) {
                                        addText {
                                            attr {
                                                // One line with flex 1 keeps a long jjjc inside its
                                                // half of the row instead of wrapping.
                                                lines(1)
                                                flex(1f)
                                                fontSize(12f)
                                                color(theme.lightGray)
                                                textAlignCenter()
                                                itFund.get(0).jjjc?.let { text(it) }
                                            }
                                        }
                                    }

                                }

                                // 4f gap between the two chips.
                                View { attr { width(4f) } }

                                View {
                                    attr {
                                        flex(1.0f)
                                        flexDirectionRow()
                                        backgroundColor(
                                            if (itFund.size  >= 2) {
                                                theme.card
                                            } else {
                                                theme.contentLayer
                                            }
                                        )
                                        borderRadius(4f)
                                        paddingTop(4.0f)
                                        paddingBottom(4.0f)
                                        paddingLeft(8.0f)
                                        paddingRight(8.0f)
                                    }

                                    if (itFund.size  >= 2) {
                                        addText {
                                            attr {
                                                lines(1)
                                                flex(1f)
                                                fontSize(12f)
                                                color(theme.lightGray)
                                                textAlignCenter()
                                                itFund.get(1).jjjc?.let { text(it) }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }


            //分割线
            View {
                attr {
                    // Absolute positioning takes the divider out of the row's flex flow, so it
                    // adds no height; it sits 0.5f above the bottom edge and is 0.5f tall.
                    positionAbsolute()
                    left(15f)
                    right(15f)
                    bottom(0.5f)
                    height(0.5f)
                    backgroundColor(theme.lightDivider)
                }
            }
        }
    }

    companion object {
        /**
         * Casts the generic attr to this view's attr type; the cast holds because createAttr
         * returns that type.
         */
        fun SearchFuncManagerCellView.attrOf() = this.attr as SearchFuncManagerCellViewAttr
    }


    /**
     * Called by createEvent to give the framework this view's event object.
     */
    fun newEvent(): SearchFuncManagerCellViewEvent {
        return SearchFuncManagerCellViewEvent()
    }

    /**
     * Called by createAttr; this is the object attrOf later reads manager from.
     */
    fun newAttr(): SearchFuncManagerCellViewAttr {
        return SearchFuncManagerCellViewAttr()
    }
}
