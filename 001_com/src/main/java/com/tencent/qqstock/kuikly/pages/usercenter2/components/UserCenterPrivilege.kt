/*
 * Renders one user center privilege row from its attribute object. The left side shows a title
 * with an optional small dot. The right side shows an optional image, a tips text and an optional
 * arrow image. The framework gets the attr and event from createAttr and createEvent, and body
 * builds the view tree. The privilege getter casts that shared attr so the layout can read title,
 * tips and three boolean flags, and the theme colors are read whenever they are used.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 个人中心 - 权益信息
 */
class UserCenterPrivilege : QSBaseComposeView<UserCenterPrivilegeAttr, UserCenterPrivilegeEvent>() {

    /**
     * Both overrides only delegate to the public factories below, so overriding
     * createPrivilegeEvent or createPrivilegeAttr changes the object the base view receives.
     */
    override fun createEvent(): UserCenterPrivilegeEvent = createPrivilegeEvent()
    override fun createAttr(): UserCenterPrivilegeAttr = createPrivilegeAttr()
    /**
     * Returns a new instance on every call, with nothing cached.
     */
    fun createPrivilegeAttr(): UserCenterPrivilegeAttr {
        return UserCenterPrivilegeAttr()
    }
    fun createPrivilegeEvent(): UserCenterPrivilegeEvent {
        return UserCenterPrivilegeEvent()
    }

    // 数据
    private val privilege: UserCenterPrivilegeAttr
        get() = attr as UserCenterPrivilegeAttr

    // 标题文字颜色
    private val heavyGray2Color: Color
        get() = this.theme.heavyGray

    // 提示文字颜色
    private val lightGray2Color: Color
        get() = this.theme.lightGray

    /**
     * this is captured as ctx because inside each attr lambda the receiver is the attribute
     * object, so the scaling helpers are reached through ctx.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            // Outer row: flexDirectionRow with justifyContentSpaceBetween pushes the left group
            // (title and dot) and the right group (image, tips and arrow) to opposite edges.
            View {
                attr {
                    this.marginTop(ctx.scaleForDensity(0f))
                    // Uses the same scaled 20 height as the title text, so the row is as tall as
                    // one line of title.
                    this.height(ctx.scaleLimitedGear5(20f))
                    this.marginLeft(ctx.scaleForDensity(0f))
                    this.backgroundColor(Color.g())
                    this.flexDirectionRow()
                    this.justifyContentSpaceBetween()
                }
                // Left group, which places the dot directly after the title in the same row.
                View {
                    attr {
                        this.flexDirectionRow()
                        this.justifyContentSpaceBetween()
                        this.height(ctx.scaleLimitedGear5(20f))
                    }
                    View {
                        attr {
                            // flex(0f) keeps this column at its content size instead of letting it
                            // grow to fill the row.
                            this.flex(0f)
                            this.marginLeft(ctx.scaleForDensity(0f))
                            this.flexDirectionColumn()
                            this.justifyContentCenter()
                            this.alignItemsFlexStart()
                        }
                        addText {
                            attr {
                                this.flex(0f)
                                // The 15 left inset matches the 15 right margin on the arrow,
                                // giving the row equal padding on both ends.
                                this.marginLeft(ctx.scaleForDensity(15f))
                                // Text sizes and heights go through scaleLimitedGear5, while the
                                // dot and icon sizes use scaleForDensity, so text and shapes can
                                // scale differently.
                                this.fontSize(ctx.scaleLimitedGear5(16f))
                                this.height(ctx.scaleLimitedGear5(20f))
                                this.textAlignCenter()
                                this.color(this@UserCenterPrivilege.heavyGray2Color)
                                this.text(this@UserCenterPrivilege.privilege.title)
                            }
                        }
                    }
                    // vif reads showreddot through the getter each time it is evaluated, so the
                    // dot is added or removed as the attr changes.
                    vif({ this@UserCenterPrivilege.privilege.showreddot }) {
                        View {
                            attr {
                                this.flex(0f)
                                this.marginLeft(ctx.scaleForDensity(0f))
                                this.flexDirectionColumn()
                                this.justifyContentCenter()
                                this.alignItemsFlexStart()
                            }
                            View {
                                attr {
                                    this.flex(0f)
                                    this.marginLeft(ctx.scaleForDensity(5f))
                                    // Width, height and borderRadius all use the same scaled 7, so
                                    // the corners round into a dot.
                                    this.width(ctx.scaleForDensity(7f))
                                    this.height(ctx.scaleForDensity(7f))
                                    this.borderRadius(ctx.scaleForDensity(7f))
                                    this.backgroundColor(Color(0xFFE63535L))
                                }
                            }
                        }
                    }
                }
                // Right group. Its children appear in this order: image, tips, arrow.
                View {
                    attr {
                        this.flexDirectionRow()
                        this.justifyContentSpaceBetween()
                    }
                    View {
                        attr {
                            this.flex(0f)
                            this.flexDirectionColumn()
                            this.justifyContentCenter()
                        }
                        // The image is built only when showImg is true. Otherwise its centering
                        // column stays in the row with nothing inside.
                        vif({ this@UserCenterPrivilege.privilege.showImg }) {
                            addImage {
                                attr {
                                    this.flex(0f)
                                    this.marginTop(ctx.scaleForDensity(0f))
                                    this.backgroundColor(Color.g())
                                    this.width(ctx.scaleForDensity(22f))
                                    this.height(ctx.scaleForDensity(22f))
                                    this.src("https://static.example/pkg/hybrid/22bb212cefde9ff28f5a014808665dd0.png")
                                }
                            }
                        }
                    }
                    View {
                        attr {
                            this.flex(0f)
                            this.flexDirectionColumn()
                            this.justifyContentCenter()
                        }
                        addText {
                            attr {
                                this.flex(0f)
                                // A scaled 2 gap separates the tips text from the arrow that
                                // follows it.
                                this.marginRight(ctx.scaleForDensity(2f))
                                this.fontSize(ctx.scaleLimitedGear5(14f))
                                this.color(this@UserCenterPrivilege.lightGray2Color)
                                this.text(this@UserCenterPrivilege.privilege.tips)
                            }
                        }
                    }
                    View {
                        attr {
                            this.flex(0f)
                            this.flexDirectionColumn()
                            this.justifyContentCenter()
                        }
                        // The condition is negated, so the arrow shows by default and is hidden
                        // only when hidearrow is true.
                        vif({ !this@UserCenterPrivilege.privilege.hidearrow }) {
                            addImage {
                                attr {
                                    // The arrow is sized at a scaled 10.5 square. Its 15 right
                                    // margin sets the row's end padding.
                                    this.width(ctx.scaleForDensity(10.5f))
                                    this.height(ctx.scaleForDensity(10.5f))
                                    this.marginRight(ctx.scaleForDensity(15f))
                                    this.src("https://static.example/pkg/hybrid/22bb212cefde9ff28f5a014808665dd0.png")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
