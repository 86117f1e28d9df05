/*
 * A modal dialog view, built once at init, shown while either the caller's showAlert or its own
 * showAlerting flag is true. didInit copies showAlert into showAlerting, installs a default
 * content creator and background creator if the caller gave none, then builds the body. The body
 * is a full-window container holding two transitions, both driven by showAlert. One is a
 * background mask that forwards clicks. The other holds the content, which fades and scales from
 * 0.7 to 1. When the content transition finishes, its result is written back to showAlerting, and
 * the exit callback runs once both flags are false.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.EventName
import com.tencent.kuikly.core.directives.a as vif
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a as observable
import com.tencent.kuikly.core.views.TransitionView
import com.tencent.kuikly.core.views.a as View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.theme.Theme

class FeedbackNewsSettingDialogView : FeedbackNewsBaseVirtualView<FeedbackNewsSettingDialogAttr, FeedbackNewsSettingDialogEvent>() {

    override fun createAttr(): FeedbackNewsSettingDialogAttr {
        return FeedbackNewsSettingDialogAttr()
    }

    override fun createEvent(): FeedbackNewsSettingDialogEvent {
        return FeedbackNewsSettingDialogEvent()
    }



    /**
     * The cast requires the pager to be a BasePager, otherwise it throws at access.
     */
    val theme: Theme get() = (pager as BasePager).theme


    /**
     * 内部属性:是否弹窗弹出
     */
    var showAlerting by observable(ObservableThreadSafetyMode.a(), false)


    override fun didInit() {
        super.didInit()

        // Seeds the internal flag from the caller's value; after this only the content
        // transitionFinish handler changes it.
        showAlerting = attr.showAlert

        initContentViewCreator()

        initBackgroundViewCreator()

        // 内容视图
        body().invoke(this)
    }

    private fun initContentViewCreator() {
        // A caller-supplied creator is kept as is; the default is installed only when the slot is
        // null.
        if(attr.contentViewCreator != null) {
            return
        }
        attr.contentViewCreator = {
            View {
                event {
                    // The empty handler consumes taps on the content so they do not reach the
                    // background mask's click handler.
                    click {
                        //点击弹层阻止事件传递底层
                    }
                }
                ContentViewCreator(this@FeedbackNewsSettingDialogView)(this)
            }
        }
    }

    private fun initBackgroundViewCreator() {
        if(attr.backgroundViewCreator != null) {
            return
        }
        // 默认背景层：铺满的透明视图
        attr.backgroundViewCreator = {
            View {
                attr {
                    // Stretches the default mask over the whole background transition area.
                    absolutePositionAllZero()
                }
            }
        }
    }


    private fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            // When showAlert turns false, showAlerting stays true until the exit transition
            // reports back, so the subtree stays mounted long enough to animate out.
            vif({ ctx.showAlerting || ctx.attr.showAlert }) {
                // 容器
                View {
                    attr {
                        allCenter()
                        // Sized to the pager's window dimensions so the background mask covers the
                        // full screen.
                        size((ctx.pager as BasePager).screenSetting.windowWidth, (ctx.pager as BasePager).screenSetting.windowHeight)
                    }
                    TransitionView {
                        attr {
                            // Both transitions read the same showAlert and animation, so mask and
                            // content enter and leave together.
                            transitionAppear(ctx.attr.showAlert)
                            absolutePositionAllZero()
                            customAnimation(Animation.b(0.3f, 0.8f, 0.9f))
                        }
                        event {
                            click {
                                //点击背景层
                                ctx.event.clickBackgroundMaskHandlerFn?.invoke(it)
                                // The specific mask handler runs first, then the generic CLICK
                                // event is fired with the same argument.
                                ctx.event.onFireEvent(EventName.CLICK.value, it)
                            }
                        }
                        ctx.attr.backgroundViewCreator?.invoke(this)
                    }
                    // 弹窗内容
                    TransitionView {
                        attr {
                            transitionAppear(ctx.attr.showAlert)
                            // 自定义起始样式：透明、缩放至 0.7
                            customBeginAnimationAttr {
                                opacity_2(0f)
                                transform(Scale(0.7f, 0.7f))
                            }
                            // 自定义结束样式
                            customEndAnimationAttr {
                                opacity_2(1f)
                                transform(Scale(1.0f, 1.0f))
                            }
                            customAnimation(Animation.b(0.3f, 0.8f, 0.9f))
                        }
                        // 动画结束，更新内部弹窗状态
                        event {
                            transitionFinish {
                                ctx.showAlerting = it
                                // 弹窗完全退出后回调
                                if (!ctx.showAlerting && !ctx.attr.showAlert) {
                                    ctx.event.alertDidExitHandlerFn?.invoke()
                                }
                            }
                        }
                        View {
                            event {
                                click {
                                    //点击弹层阻止事件传递底层
                                }
                            }
                            ctx.attr.contentViewCreator?.invoke(this)
                        }
                    }
                }
            }
        }
    }

}

/**
 * DSL helper that adds a new dialog as a child of this container and applies the init block to it.
 */
fun ViewContainer<*, *>.feedbackNewsSettingDialog(init: FeedbackNewsSettingDialogView.() -> Unit) {
    addChild(FeedbackNewsSettingDialogView(), init)
}
