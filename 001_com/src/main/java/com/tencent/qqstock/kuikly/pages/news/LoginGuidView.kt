/*
 * Shows the news list's login prompt: a full-height column with a message and a login button, both
 * centered on the theme's content background. Tapping the button calls the bridge login module.
 * The view keeps no state and ignores the login result, so whatever follows a login happens
 * outside this view.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * 新闻列表未登录时展示的登录引导
 */
class LoginGuidView : QSBaseComposeView<LoginGuidViewAttr, LoginGuidViewEvent>() {

    override fun createAttr(): LoginGuidViewAttr {
        return LoginGuidViewAttr()
    }

    override fun createEvent(): LoginGuidViewEvent {
        return LoginGuidViewEvent()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            // The bottom padding shrinks the space used for centering, so the message and button
            // sit above the true vertical center.
            attr {
                flexDirectionColumn()
                flex(1F)
                backgroundColor(theme.contentLayer)
                justifyContentCenter()
                alignItemsCenter()
                paddingBottom(157F)
            }
            addText {
                attr {
                    text("\u767b\u5f55\u540e\u53ef\u67e5\u770b\u5173\u6ce8\u4eba\u548c\u80a1\u7968\u7684\u52a8\u6001")
                    fontSize(17F)
                    marginBottom(4F)
                    color(theme.midGray)
                }
            }
            // This button box has a fixed size and centers its label, so the label stays centered
            // whatever its text measures.
            View {
                attr {
                    marginTop(8F)
                    width(126F)
                    height(37F)
                    justifyContentCenter()
                    alignItemsCenter()
                    backgroundColor(theme.primary)
                    borderRadius(2F)
                }
                event {
                    click {
                        login2()
                    }
                }
                addText {
                    attr {
                        text("\u767b\u5f55")
                        color(theme.white)
                        fontWeightBold()
                        fontSize(17F)
                    }
                }
            }
        }
    }

    /**
     * Gets the bridge login module by its registered name from the pager on each tap and passes an
     * empty callback, so the result of the login is dropped.
     */
    private fun login2() {
        val loginModule: LoginModule = this.pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        loginModule.login { }
    }

}
