package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.container.ViewPagerView

/**
 * Sets up the hot post pager: attributes, ref, page change and scroll events, and one page per
 * item.
 */
internal class HotPostViewPagerBlock(private val ctx: HotPostComposeView) : (ViewPagerView<*, *>) -> Unit {
    override fun invoke(pager: ViewPagerView<*, *>) {
        pager.attr { HotPostViewPagerAttr(this@HotPostViewPagerBlock.ctx).invoke(this) }
        pager.ref { HotPostViewPagerRef(this@HotPostViewPagerBlock.ctx).invoke(it) }
        pager.event { HotPostPageChangeEvent(this@HotPostViewPagerBlock.ctx).invoke(this) }
        pager.event { HotPostPageScrollEvent(this@HotPostViewPagerBlock.ctx).invoke(this) }
        // HotPostPageCount sets the page count; each page index picks which content block is
        // added.
        pager.vforIndex({
            HotPostPageCount(this@HotPostViewPagerBlock.ctx)()
        }) { item, index, _ ->
            View {
                attr {
                    HotPostItemDivAttr().invoke(this)
                }
                View {
                    attr {
                        HotPostTabItemAttr(this@HotPostViewPagerBlock.ctx, item).invoke(this)
                    }
                    // Index 0 gets the subject block and 1 the symbols block; every other index
                    // gets the topic block.
                    if (index == 0) { // 热帖
                        addHotPostSubject(HotPostSubjectBlock(this@HotPostViewPagerBlock.ctx))
                    } else if (index == 1) { // 行情
                        addHotPostSymbols(HotPostSymbolsBlock(this@HotPostViewPagerBlock.ctx))
                    } else {  // 话题
                        addHotPostTopic(HotPostTopicBlock(this@HotPostViewPagerBlock.ctx))
                    }
                }
            }
        }
    }

}
