/*
 * Shows one animated image, picked from three light and three dark GIF addresses by a current
 * index and the theme. setCurrentIndex updates the observable index, getGif resolves the address,
 * and body binds that address as the image source at a fixed scaled size.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addImage

class HotPostGifComposeView: QSBaseComposeView<HotPostGifComposeViewAttr, HotPostGifComposeViewEvent>() {
    /**
     * Observable so that the src binding in body, which reads it through getGif, can follow
     * changes; it starts at 0, the first entry.
     */
    private var _currentIndex by observable(0)
    private val postGif = "https://cdn.example/design/066f285b7ea1448d9c24966ad2ec2068.gif"
    private val topicGif = "https://cdn.example/design/5cc800968112df9649f38e2c303e6955.gif"
    private val symbolGif = "https://cdn.example/design/50b162e4364dcab39d7b081e18b321f5.gif"

    private val postGifDark = "https://cdn.example/design/061fc786e21d914006efc75d90f7da76.gif"
    private val topicGifDark = "https://cdn.example/design/707a0fcaab8f7cc640d37b93877da834.gif"
    private val symbolGifDark = "https://cdn.example/design/26ea815587c0fa99cbba408491045872.gif"

    /**
     * Both arrays keep the same order, post then symbol then topic, so one index picks the
     * matching entry whichever array theme.value returns.
     */
    private val gifLight = arrayOf(postGif, symbolGif, topicGif)
    private val gifDark = arrayOf(postGifDark, symbolGifDark, topicGifDark)

    override fun createEvent(): HotPostGifComposeViewEvent {
        return HotPostGifComposeViewEvent()
    }

    override fun createAttr(): HotPostGifComposeViewAttr {
        return HotPostGifComposeViewAttr()
    }

    fun setCurrentIndex(index: Int) {
        // Values of 3 or more are ignored and the previous index is kept, because each array holds
        // three entries.
        if (index < 3) {
            _currentIndex = index
        }
    }

    fun getGif(): String {
        return theme.value(gifLight, gifDark)[_currentIndex]
    }

    override fun body(): ViewBuilder {
        return {
            addImage {
                attr {
                    src(getGif())
                    size(this@HotPostGifComposeView.scaleLimitedGear3(120f), this@HotPostGifComposeView.scaleLimitedGear3(65f))
                    alignSelfCenter()
                    alignSelf(FlexAlign.CENTER)
                }
            }
        }
    }
}
