/*
 * Renders one news search result as a column: a row with the title (optional badge, highlighted
 * hit words) above a source-and-time line, an optional cover image on its right, and an optional
 * divider underneath. viewWillLoad derives the source line, cover URL and hit words from
 * attr.newsItem once, before body builds the tree. body then reads the stored srcStr and imgUrl
 * fields instead of recomputing them. SearchNewsCell passes a new view and the caller's init block
 * to addChild.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.layout.FlexWrap
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.search.data.SearchNewsBean
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class SearchNewsCellView : QSBaseComposeView<SearchNewsCellViewAttr, SearchNewsCellViewEvent>() {

    /**
     * Built once by formatSourceStr in viewWillLoad and shown as the grey line under the title.
     */
    var srcStr: String by observable("")
    /**
     * Null when the item has no images; the cover image is hidden whenever this is null or empty.
     */
    var imgUrl: String? by observable(null)
    var hitWord: ObservableList<String> by observableList<String>()


    /**
     * Runs before body, so the derived fields already hold their values when the tree is first
     * built. With a null newsItem, srcStr takes the else branch and imgUrl is null.
     */
    override fun viewWillLoad() {
        super.viewWillLoad()
        srcStr = formatSourceStr(attr.newsItem)
        imgUrl = imageUrl(attr.newsItem)
        // addAll appends rather than replaces, so running this step twice would duplicate the
        // words.
        attr.newsItem?.hitSearch?.let {
            hitWord.addAll(it)
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                paddingLeft(ctx.scaleForDensity(15f))
                paddingRight(ctx.scaleForDensity(15f))
                backgroundColor(ctx.theme.contentLayer)
            }

            // 标题区和封面图
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingTop(ctx.scaleForDensity(10f))
                    paddingBottom(ctx.scaleForDensity(10f))
                }

                //标题和来源
                View {
                    attr {
                        flexDirectionColumn()
                        flex(1f)
                    }

                    //标题
                    View {
                        attr {
                            flexDirectionRow()
                            flexWrap(FlexWrap.WRAP)
                        }

                        // 标题前的icon,如果是专题，则显示icon
                        vif({ ctx.attr.newsItem?.type == 3 }) {
                            // 专题
                            addImage {
                                attr {
                                    src(ImageUri.b("zixun_zhuanti_icon.png"))
                                    size(ctx.scaleForDensity(26f), ctx.scaleForDensity(12f))
                                    resizeContain()
                                }
                            }
                        }

                        SearchResultMultiHighlightText {
                            attr {
                                flex(1f)
                                // A missing title shows "--". The text is capped at two lines and
                                // highlights the item's hitSearch words.
                                title = ctx.attr.newsItem?.newsTitle ?: "--"
                                hitWord = ctx.attr.newsItem?.hitSearch
                                lines = 2
                                fontSize = 16f
                                normalColor = ctx.theme.heavyGray
                                fontWeight = TextFontWeight.WEIGHT400
                                lineSpace = 4f
                            }
                        }
                    }

                    //来源和发布时间
                    addText {
                        attr {
                            fontSize(ctx.scaleWithGear3(12f))
                            color(ctx.theme.lightGray)
                            text(ctx.srcStr)
                            marginTop(ctx.scaleForDensity(8f))
                        }
                    }
                }
                //封面图片
                vif({ !ctx.imgUrl.isNullOrEmpty() }) {
                    addImage {
                        attr {
                            ctx.imgUrl?.let { src(it) }
                            width(ctx.scaleForDensity(90f))
                            height(ctx.scaleForDensity(60f))
                            marginLeft(ctx.scaleForDensity(15f))
                            resizeCover()
                        }
                    }
                }
            }

            // 分割线
            vif({ ctx.attr.showBottomDivider }) {
                View {
                    attr {
                        height(ctx.scaleForDensity(0.5f))
                        backgroundColor(ctx.theme.lightDivider)
                    }
                }
            }
        }
    }

    /**
     * Joins an optional label, the source and the relative publish time with four-space gaps. Type
     * 0 and type 1 each get their own fixed label first. For example, type 1 with source "A" gives
     * the label, then "A", then the time. A missing source becomes "", and a missing publishTime
     * is passed to formatEpochSecondsAgo as "".
     */
    private fun formatSourceStr(newsItemData: SearchNewsBean.NewsItemData?): String {
        val source = newsItemData?.source ?: ""
        val publishTime = BaseUtil.formatEpochSecondsAgo(pager, newsItemData?.publishTime?.toString() ?: "")

        return when (newsItemData?.type) {
            0 -> {
                "公告    $source    $publishTime"
            }
            1 -> {
                "研报    $source    $publishTime"
            }
            else -> {
                "$source    $publishTime"
            }
        }
    }

    /**
     * Returns the first image, or null when the list is null or empty, so get(0) never runs on an
     * empty list.
     */
    private fun imageUrl(newsItemData: SearchNewsBean.NewsItemData?): String? {
        return newsItemData?.images?.takeIf { it.isNotEmpty() }?.get(0)
    }


    /**
     * Supplies the attr object that viewWillLoad and body read newsItem and showBottomDivider
     * from.
     */
    override fun createAttr(): SearchNewsCellViewAttr {
        return SearchNewsCellViewAttr()
    }

    override fun createEvent(): SearchNewsCellViewEvent {
        return SearchNewsCellViewEvent()
    }


}

/**
 * Lets a container declare a cell in its DSL; init runs against the new SearchNewsCellView, where
 * attr.newsItem is typically set.
 */
fun ViewContainer<*, *>.SearchNewsCell(init: SearchNewsCellView.() -> Unit) {
    addChild(SearchNewsCellView(), init)
}
