/*
 * Collects props for the native SafeAssetContentView. Each setter records its value under a fixed
 * key using Attr's with and returns this for chaining. The keys cover broker JSON, secure mode,
 * labels, font sizes, colors for each profit direction, and the mask.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.Attr

/**
 * 安全容器 + 资产内容原生组件的属性配置
 */
class SafeAssetContentViewAttr : Attr() {
    
    /**
     * 设置券商信息 JSON 字符串
     */
    fun brokerInfo(jsonString: String): SafeAssetContentViewAttr {
        "brokerInfo" with jsonString
        // Chaining lets a caller write brokerInfo(json).secureMode(true) in a single expression.
        return this
    }
    
    /**
     * 设置安全模式
     */
    fun secureMode(enabled: Boolean): SafeAssetContentViewAttr {
        "secureMode" with enabled
        return this
    }
    
    /**
     * 设置收益标签名称
     */
    fun profitLabel(text: String): SafeAssetContentViewAttr {
        "profitLabel" with text
        return this
    }
    
    /**
     * 设置资产标签名称
     */
    fun assetLabel(text: String): SafeAssetContentViewAttr {
        "assetLabel" with text
        return this
    }
    
    /**
     * 设置标签字体大小
     */
    fun labelFontSize(size: Float): SafeAssetContentViewAttr {
        "labelFontSize" with size
        // The size is stored as given; unlike the card's text styles, no density scaling happens
        // here.
        return this
    }
    
    /**
     * 设置标签颜色
     */
    fun labelColor(color: String): SafeAssetContentViewAttr {
        "labelColor" with color
        // Color values are plain strings, and this class does no format check on them.
        return this
    }
    
    /**
     * 设置数值字体大小
     */
    fun valueFontSize(size: Float): SafeAssetContentViewAttr {
        "valueFontSize" with size
        return this
    }
    
    /**
     * 设置数值颜色
     */
    fun valueColor(color: String): SafeAssetContentViewAttr {
        "valueColor" with color
        return this
    }
    
    /**
     * 设置收益为正的颜色
     */
    fun profitUpColor(color: String): SafeAssetContentViewAttr {
        "profitUpColor" with color
        // The up, down and flat colors are set independently; which one applies is left to the
        // receiving view.
        return this
    }
    
    /**
     * 设置收益为负的颜色
     */
    fun profitDownColor(color: String): SafeAssetContentViewAttr {
        "profitDownColor" with color
        return this
    }
    
    /**
     * 设置收益为零的颜色
     */
    fun profitFlatColor(color: String): SafeAssetContentViewAttr {
        "profitFlatColor" with color
        return this
    }
    
    /**
     * 设置掩码文本
     */
    fun maskText(text: String): SafeAssetContentViewAttr {
        "maskText" with text
        // Mask text and mask color are stored unchanged, with no validation here.
        return this
    }
    
    /**
     * 设置掩码颜色
     */
    fun maskColor(color: String): SafeAssetContentViewAttr {
        "maskColor" with color
        return this
    }
}
