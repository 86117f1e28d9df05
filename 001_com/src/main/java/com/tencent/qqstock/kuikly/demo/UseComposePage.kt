/*
 * Builds a page whose body holds only a titled navigation bar, and whose created hook logs once
 * straight away and again after the 2000 delay handed to setTimeout.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.Utils
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView

/**
 * 使用ComposeView的界面
 */
class UseComposePage: BasePager() {
    override fun body(): ViewBuilder {
        return {
            NavigationBarView {
                attr {
                    // 设置标题文字
                    title = "使用ComposeView的界面"
                }
                event {
                    // The back icon only logs a message here; nothing in this handler closes the
                    // page.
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
