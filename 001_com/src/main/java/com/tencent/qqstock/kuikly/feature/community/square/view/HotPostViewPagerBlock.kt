/*
 * Builds the hot post pager for a HotPostComposeView. It applies the pager's attributes, ref and
 * event handlers through helper blocks that share the same context, then creates one page per tab
 * item.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.container.ViewPagerView

internal class HotPostViewPagerBlock(private val ctx: HotPostComposeView) : (ViewPagerView<*, *>) -> Unit {
    override fun invoke(pager: ViewPagerView<*, *>) {
        pager.attr { HotPostPageListAttr(this@HotPostViewPagerBlock.ctx).invoke(this) }
        with(pager) { ref { HotPostPageListRef(this@HotPostViewPagerBlock.ctx).invoke(it) } }
        pager.event { HotPostPageIndexEvent(this@HotPostViewPagerBlock.ctx).invoke(this) }
        pager.event { HotPostPageListScroll(this@HotPostViewPagerBlock.ctx).invoke(this) }
        // Pages come from HotPostTabItems(ctx); each page gets a padded outer View and an inner
        // View styled by its item.
        pager.vforIndex({
            HotPostTabItems(this@HotPostViewPagerBlock.ctx)()
        }) { item, index, _ ->
            View {
                attr {
                    HotPostPaddingAttr.invoke(this)
                }
                View {
                    attr {
                        HotPostItemAttr(this@HotPostViewPagerBlock.ctx, item).invoke(this)
                    }
                    // Content is chosen by position alone: index 0 gives the subject page, 1 the
                    // symbols page, and every other index, such as 2, the topic page.
                    if (index == 0) { // 热帖
                        addHotPostSubject(HotPostSubjectContent(this@HotPostViewPagerBlock.ctx))
                    } else if (index == 1) { // 行情
                        addHotPostSymbols(HotPostSymbolsContent(this@HotPostViewPagerBlock.ctx))
                    } else {  // 话题
                        addHotPostTopic(HotPostTopicContent(this@HotPostViewPagerBlock.ctx))
                    }
                }
            }
        }
    }

}
