/*
 * Shows a prompt asking a signed-out user to log in, with a primary-colored button that asks the
 * host's login bridge module to start login. The view fills its parent through flex 1 and centers
 * its text and button both ways. Tapping the button is the view's only interaction, and nothing is
 * done with the login result.
 */
package com.tencent.qqstock.kuikly.feature.news.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LoginGuidView : QSBaseComposeView<LoginGuidViewAttr, LoginGuidViewEvent>() {
    override fun createEvent(): LoginGuidViewEvent = LoginGuidViewEvent()
    override fun createAttr(): LoginGuidViewAttr = LoginGuidViewAttr()

    override fun body(): ViewBuilder {
        return {
            attr {
                flexDirectionColumn()
                flex(1f)
                backgroundColor(theme.contentLayer)
                // 水平居中、垂直居中
                justifyContentCenter()
                alignItemsCenter()
                // The 157 bottom padding shrinks the centering area, so the centered group sits
                // 78.5 above the true middle.
                paddingBottom(157f)
            }

            addText {
                attr {
                    text("登录后可查看关注人和股票的动态")
                    fontSize(17f)
                    marginBottom(4f)
                    color(theme.midGray)
                }
            }

            View {
                attr {
                    // Each size is written as a value divided by 2: 16f / 2f gives an 8 top
                    // margin, 252f / 2f a width of 126 and 74f / 2f a height of 37.
                    marginTop(16f / 2f)
                    width(252f / 2f)
                    height(74f / 2f)
                    justifyContentCenter()
                    alignItemsCenter()
                    backgroundColor(theme.primary)
                    borderRadius(2f)
                }
                event {
                    click {
                        login2()
                    }
                }
                addText {
                    attr {
                        text("登录")
                        color(theme.white)
                        fontWeightBold()
                        fontSize(17f)
                    }
                }
            }
        }
    }

    private fun login2() {
        // The module is fetched by its bridge name on every tap, and the empty callback means this
        // view takes no action when login returns.
        val login =
            pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        login.login {
        }
    }
}

/** The login guide's DSL entry in the form its callers use: the container and the view's builder. */
internal fun loginGuid(container: ViewContainer<*, *>, builder: LoginGuidView.() -> Unit) {
    container.addChild(LoginGuidView(), builder)
}
