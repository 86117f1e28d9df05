/*
 * Builds a page with a centered text label and a 50 by 50 image whose click and long-press events
 * log a message to native, and logs each lifecycle callback as it fires. In created() it logs the
 * page and device sizes, the status bar height and the params passed in, reads the "my" param, and
 * writes two values into the memory cache module.
 */
package com.tencent.qqstock.kuikly.pages

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.module.MemoryCacheModule
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.Utils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
class HelloWorldPage : BasePager() {

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            // allCenter() on the root container centers its children, so the text and image sit in
            // the middle of the page.
            attr {
                allCenter()
            }
            addText {
                attr {
                    text("Hello Kuikly")
                    fontSize(14f)
                }
            }

            addImage {
                attr {
                    size(50f, 50f)
                    src("https://cdn.example/wupload/xy/componenthub/TbyiIqBP.jpeg")
                }
                event {
                    click {
                        Utils.logToNative("event方法->click()调用")
                    }
                    longPress {
                        Utils.logToNative("event方法->longPress()调用")
                    }
                }
            }
        }
    }

    override fun created() {
        // The base created() runs before this page's logging and cache writes.
        super.created()
        Utils.logToNative("生命周期方法->created()调用")
        Utils.logToNative("page宽度为" + pagerData.pageViewWidth)
        Utils.logToNative("page高度为" + pagerData.pageViewHeight)
        Utils.logToNative("设备宽度为" + pagerData.deviceWidth)
        Utils.logToNative("设备高度度为" + pagerData.deviceHeight)
        Utils.logToNative("状态栏高度为" + pagerData.statusBarHeight)
        Utils.logToNative("传递的params为" + pagerData.params)
        // pagerData中获取传递的params参数
        val my = pagerData.params.optString("my")
        Utils.logToNative("传递的params中my=$my")
        // 获取内存cache module
        val memoryCacheModule = acquireModule<MemoryCacheModule>("KRMemoryCacheModule")
        val optionalMemoryCacheModule = getModule<MemoryCacheModule>("KRMemoryCacheModule")
        // 通过MemoryCacheModule写内存缓存的使用例子
        memoryCacheModule.setObject("key1", 13)
        // getModule gives a nullable result, so this safe call skips writing key2 when no module
        // comes back, while key1 above is written through acquireModule's non-null result.
        optionalMemoryCacheModule?.setObject("key2", "janedoe")
    }

    /**
     * 页面被添加到容器内部，并且开始展示回调
     */
    override fun pageDidAppear() {
        super.pageDidAppear()
        Utils.logToNative("生命周期方法->pageDidAppear()调用")
    }

    /**
     * 页面消失回调
     */
    override fun pageDidDisappear() {
        super.pageDidDisappear()
        Utils.logToNative("生命周期方法->pageDidDisappear()调用")
    }

    /**
     * 页面即将被销毁回调
     */
    override fun pageWillDestroy() {
        super.pageWillDestroy()
        Utils.logToNative("生命周期方法->pageWillDestroy()调用")
    }
}
