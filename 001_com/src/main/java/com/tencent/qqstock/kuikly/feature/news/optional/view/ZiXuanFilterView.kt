/*
 * Renders a filter panel with two grids of tappable tiles, one built from the groupInfos JSON
 * array and one from sortInfos, each shown only when its array has items. On creation the view
 * copies each array's isSelected flags into an observable selected index, and the tile attr blocks
 * read that index to choose background, border and text color. A tap rewrites the isSelected flag
 * of every item in the tapped array and sets the index, so the JSON objects held in attr and the
 * highlighted tile stay in step. The two grids keep separate indices, so choosing a sort never
 * clears a group choice.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.base.theme.DarkTheme
import com.tencent.qqstock.kuikly.base.theme.LightTheme
import com.tencent.qqstock.kuikly.widget.basic.addText

class ZiXuanFilterView : QSBaseComposeView<ZiXuanFilterViewAttr, ComposeEvent>() {
    /**
     * Index of the highlighted group tile, where -1 means no tile is highlighted. Because it is
     * observable, assigning it re-applies the attr blocks that compare against it.
     */
    internal var groupInfosSelectedIndex by observable<Int>(-1)
    /**
     * Sort-grid counterpart of the group index, starting at -1 until a flag or a tap sets it.
     */
    internal var sortInfosSelectedIndex by observable<Int>(-1)
    override fun createEvent(): ComposeEvent {
        return ComposeEvent()
    }

    override fun createAttr(): ZiXuanFilterViewAttr {
        return ZiXuanFilterViewAttr()
    }

    override fun created() {
        super.created()
        // Seeds the index from the incoming flags. Only the exact string "1" counts, and if
        // several items carry it the last one wins, so flags "1","0","1" give index 2. An entry
        // that is not a JSON object makes the cast throw.
        attr.groupInfos.let {
            for (i in 0 until it.length()) {
                val item = it.opt(i) as JSONObject
                if (item.optString("isSelected") == "1") {
                    groupInfosSelectedIndex = i
                }
            }
        }
        // Same scan for sorts; if no item is flagged, the index keeps its -1 default.
        attr.sortInfos.let {
            for (i in 0 until it.length()) {
                val item = it.opt(i) as JSONObject
                if (item.optString("isSelected") == "1") {
                    sortInfosSelectedIndex = i
                }
            }
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                justifyContentFlexStart()
                backgroundColor(ctx.theme.contentLayer)
                paddingTop(8f)
                paddingBottom(8f)
            }

            event {
                // An empty click handler on the panel itself, so taps on its padding or gaps are
                // handled here and do nothing.
                click {  }
            }

            // The title and grid are only built when the array is non-empty; with zero groups the
            // whole section is absent.
            vif({ ctx.attr.groupInfos.length() > 0 }) {
                addText {
                    attr {
                        fontSize(ctx.scaleWithGear3(12f))
                        text("分组筛选")
                        color(ctx.theme.lightGray)
                        marginLeft(15f)
                        marginBottom(6f)
                    }
                }
                View {
                    attr {
                        flexDirectionRow()
                        flexWrapWrap()
                        justifyContentFlexStart()
                        marginLeft(11f)
                        marginRight(11f)
                        marginBottom(12f)
                    }
                    val infos = ctx.attr.groupInfos
                    for (i in 0 until infos.length()) {
                        val item = infos.opt(i) as JSONObject
                        View {
                            attr {
                                alignItems(FlexAlign.CENTER)
                                flexDirectionRow()
                                // Four tiles per row fill the width exactly: the 22 of outer
                                // margins plus 8 of tile margins per tile equals 15*2 + 4*6 = 54.
                                // For a 375 page width, each tile is (375 - 54) / 4 = 80.25, and 4
                                // * 80.25 + 54 = 375.
                                width((ctx.pagerData.pageViewWidth - 15f * 2 - 4 * 6f) / 4)
                                height(ctx.scaleWithGear3(24f))
                                marginLeft(4f)
                                marginRight(4f)
                                marginTop(6f)
                                marginBottom(6f)
                                // The selected tile gets the primary color; the others blend into
                                // the panel background and rely on the border below to stay
                                // visible.
                                backgroundColor(if (ctx.groupInfosSelectedIndex == i) ctx.theme.primary else ctx.theme.contentLayer)
                                borderRadius(4f)
                                justifyContentCenter()
                                // Both branches use the same light/dark color pair, and only the
                                // width differs: 0 for the selected tile and 0.5 for the rest.
                                border(if (ctx.groupInfosSelectedIndex == i) Border(0f, BorderStyle.SOLID, ctx.theme.value(LightTheme().lightGray, DarkTheme().heavyDivider)) else Border(0.5f, BorderStyle.SOLID, ctx.theme.value(LightTheme().lightGray, DarkTheme().heavyDivider)))
                            }
                            addText {
                                attr {
                                    alignSelfCenter()
                                    fontSize(ctx.scaleWithGear3(12f))
                                    lines(1)
                                    flex(1f)
                                    text(item.optString("groupName",""))
                                    // White text sits on the primary background of the selected
                                    // tile, and the themed gray is used otherwise.
                                    color(if (ctx.groupInfosSelectedIndex == i) ctx.theme.white else ctx.theme.value(LightTheme().lightGray2, DarkTheme().midGray))
                                    textAlignCenter()
                                }
                            }
                            event {
                                click {
                                    // Rewrites every group item's flag rather than only the tapped
                                    // one, so exactly one item ends up "1". Tapping the already
                                    // selected tile writes the same values again and keeps it
                                    // selected; there is no way to deselect back to -1.
                                    val infos = ctx.attr.groupInfos
                                    for (j in 0 until infos.length()) {
                                        val item = infos.opt(j) as JSONObject
                                        if (i == j) {
                                            item.put("isSelected", "1")
                                            ctx.groupInfosSelectedIndex = j
                                        } else {
                                            item.put("isSelected", "0")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

            // Sort section, built on the same pattern as the group section and likewise skipped
            // when sortInfos is empty.
            vif({ ctx.attr.sortInfos.length() > 0 }) {
                addText {
                    attr {
                        text("排序方式")
                        color(ctx.theme.lightGray)
                        marginLeft(15f)
                        marginBottom(6f)
                        fontSize(ctx.scaleWithGear3(12f))
                    }
                }
                View {
                    attr {
                        flexDirectionRow()
                        flexWrapWrap()
                        // The outer margins here are 11, as in the group grid. The tile
                        // width formula is the same, so the two grids lay out alike.
                        marginLeft(11f)
                        marginRight(11f)
                    }
                    val infos = ctx.attr.sortInfos

                    for (i in 0 until infos.length()) {
                        val item = infos.opt(i) as JSONObject

                        View {
                            attr {
                                alignItems(FlexAlign.CENTER)
                                flexDirectionRow()
                                width((ctx.pagerData.pageViewWidth - 15f * 2 - 4 * 6f) / 4)
                                height(ctx.scaleWithGear3(24f))
                                marginLeft(4f)
                                marginRight(4f)
                                marginTop(6f)
                                marginBottom(6f)
                                backgroundColor(if (ctx.sortInfosSelectedIndex == i) ctx.theme.primary else ctx.theme.contentLayer)
                                borderRadius(4f)
                                justifyContentCenter()
                                border(if (ctx.sortInfosSelectedIndex == i) Border(0f, BorderStyle.SOLID, ctx.theme.value(LightTheme().lightGray, DarkTheme().heavyDivider)) else Border(0.5f, BorderStyle.SOLID, ctx.theme.value(LightTheme().lightGray, DarkTheme().heavyDivider)))
                            }
                            addText {
                                attr {
                                    alignSelfCenter()
                                    fontSize(ctx.scaleWithGear3(12f))
                                    lines(1)
                                    flex(1f)

                                    // Sort items are labelled from their groupName key too, and
                                    // show empty text when the key is absent.
                                    text(item.optString("groupName",""))
                                    color(if (ctx.sortInfosSelectedIndex == i) ctx.theme.white else ctx.theme.value(LightTheme().lightGray2, DarkTheme().midGray))
                                    textAlignCenter()
                                }
                            }
                            event {
                                click {
                                    // Affects only sortInfos and the sort index; the group
                                    // selection is left untouched.
                                    val infos = ctx.attr.sortInfos
                                    for (j in 0 until infos.length()) {
                                        val item = infos.opt(j) as JSONObject
                                        if (i == j) {
                                            item.put("isSelected", "1")
                                            ctx.sortInfosSelectedIndex = j
                                        } else {
                                            item.put("isSelected", "0")
                                        }

                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}

/**
 * Lets a parent add the panel in DSL style, with the builder setting attrs such as groupInfos and
 * sortInfos before the created() scan reads them.
 */
fun ViewContainer<*, *>.zixuanFilter(builder: ZiXuanFilterView.() -> Unit) {
    addChild(ZiXuanFilterView(), builder)
}
