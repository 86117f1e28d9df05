/*
 * Builds the news list player's body inside a DivView. A player view and an image are added first,
 * then four calls to a each pair a numbered condition object with its matching branch object, in
 * that fixed order. Every child object is built from the same NewsListPlayerView passed as ctx.
 */
package com.tencent.qqstock.kuikly.pages.news.common

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.common.playerView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerView
import com.tencent.qqstock.kuikly.shared.widget.image

internal class NewsListPlayerViewBodyLambda(private val ctx: NewsListPlayerView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.playerView(NewsListPlayerViewBodyPlayer(ctx))
        it.image(NewsListPlayerViewBodyImage(ctx))
        it.a(NewsListPlayerViewBodyCondition1(ctx), NewsListPlayerViewBodyBranch1(ctx))
        it.a(NewsListPlayerViewBodyCondition2(ctx), NewsListPlayerViewBodyBranch2(ctx))
        it.a(NewsListPlayerViewBodyCondition3(ctx), NewsListPlayerViewBodyBranch3(ctx))
        it.a(NewsListPlayerViewBodyCondition4(ctx), NewsListPlayerViewBodyBranch4(ctx))
    }
}
