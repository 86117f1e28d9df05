/*
 * Draws a row of avatar images followed by a line of text, and the row is visible only while
 * postCount is above zero. setData is the only writer of the three observable fields. The view
 * therefore stays hidden until a caller passes a positive count. The avatars are replaced as a
 * whole on every call.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The followed users' posts at the head of the square: their latest avatars and the unread count,
 * shown once the follow list has posts.
 */
class FriendsInfoComposeView : QSBaseComposeView<FriendsInfoComposeViewAttr, FriendsInfoComposeViewEvent>() {
    var unReadNum: String by observable("")
        private set
    var postCount: Int by observable(0)
        private set
    var avatars by observableList<String>()
        private set

    override fun createAttr() = FriendsInfoComposeViewAttr()

    override fun createEvent() = FriendsInfoComposeViewEvent()

    /**
     * Takes the follow list's unread count, its number of posts and up to three avatars.
     */
    fun setData(unReadNum: String, postCount: Int, avatars: List<String>) {
        this.unReadNum = unReadNum
        this.postCount = postCount
        // Clearing before adding replaces the previous avatars instead of appending to them. The
        // method adds every URL it is given, without capping the count.
        this.avatars.clear()
        this.avatars.addAll(avatars)
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The whole row, avatars included, is left out when postCount is 0 or negative.
            vif({ ctx.postCount > 0 }) {
                addRow {
                    attr {
                        height(40f)
                        alignItemsCenter()
                    }
                    vfor({ ctx.avatars }) { url ->
                        addImage {
                            attr {
                                size(24f, 24f)
                                // A radius of half the 24 size makes each avatar round.
                                borderRadius(12f)
                                marginRight(4f)
                                src(url)
                            }
                        }
                    }
                    addText {
                        attr {
                            // A blank or "0" unread count falls back to the generic label; "5"
                            // gives "5条新动态".
                            text(if (ctx.unReadNum.isNotBlank() && ctx.unReadNum != "0") "${ctx.unReadNum}条新动态" else "关注的动态")
                            fontSize(14f)
                            color(ctx.theme.heavyGray)
                        }
                    }
                }
            }
        }
    }
}

/**
 * DSL helper that adds a new instance as a child and runs init on it.
 */
fun ViewContainer<*, *>.friendsInfoCompose(init: FriendsInfoComposeView.() -> Unit) {
    addChild(FriendsInfoComposeView(), init)
}
