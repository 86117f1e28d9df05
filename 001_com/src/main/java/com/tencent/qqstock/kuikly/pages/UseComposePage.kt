/*
 * Shows a page that holds only a navigation bar. Tapping its back icon sends a log line to native
 * code. On creation the page logs once at once and again after a 2000 setTimeout delay.
 */
package com.tencent.qqstock.kuikly.pages

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.Utils
import com.tencent.qqstock.kuikly.base.setTimeout

internal class UseComposePage : BasePager() {
    override fun body(): ViewBuilder {
        return {
            NavBar {
                attr {
                    setTitle("使用ComposeView的界面")
                }
                event {
                    // This handler only logs, so nothing shown here closes the page.
                    backIconClick {
                        Utils.logToNative("点击了左上角的返回按钮")
                    }
                }
            }
        }
    }

    override fun created() {
        super.created()
        Utils.logToNative("UseComposePage中created方法调用")
        setTimeout(2000) {
            Utils.logToNative("UseComposePage中延迟后的方法调用")
        }
    }
}
