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
        // Keys are passed to the native component as they stand and must match the names it reads.
        this.with("brokerInfo", jsonString)
        return this
    }
    
    /**
     * 设置安全模式
     */
    fun secureMode(enabled: Boolean): SafeAssetContentViewAttr {
        this.with("secureMode", enabled)
        return this
    }
    
    /**
     * 设置收益标签名称
     */
    fun profitLabel(text: String): SafeAssetContentViewAttr {
        this.with("profitLabel", text)
        return this
    }
    
    /**
     * 设置资产标签名称
     */
    fun assetLabel(text: String): SafeAssetContentViewAttr {
        this.with("assetLabel", text)
        return this
    }
    
    /**
     * 设置标签字体大小
     */
    fun labelFontSize(size: Float): SafeAssetContentViewAttr {
        this.with("labelFontSize", size)
        return this
    }
    
    /**
     * 设置标签颜色
     */
    fun labelColor(color: String): SafeAssetContentViewAttr {
        this.with("labelColor", color)
        return this
    }
    
    /**
     * 设置数值字体大小
     */
    fun valueFontSize(size: Float): SafeAssetContentViewAttr {
        this.with("valueFontSize", size)
        return this
    }
    
    /**
     * 设置数值颜色
     */
    fun valueColor(color: String): SafeAssetContentViewAttr {
        this.with("valueColor", color)
        return this
    }
    
    /**
     * 设置收益为正的颜色
     */
    fun profitUpColor(color: String): SafeAssetContentViewAttr {
        this.with("profitUpColor", color)
        return this
    }
    
    /**
     * 设置收益为负的颜色
     */
    fun profitDownColor(color: String): SafeAssetContentViewAttr {
        this.with("profitDownColor", color)
        return this
    }
    
    /**
     * 设置收益为零的颜色
     */
    fun profitFlatColor(color: String): SafeAssetContentViewAttr {
        this.with("profitFlatColor", color)
        return this
    }
    
    /**
     * 设置掩码文本
     */
    fun maskText(text: String): SafeAssetContentViewAttr {
        this.with("maskText", text)
        return this
    }
    
    /**
     * 设置掩码颜色
     */
    fun maskColor(color: String): SafeAssetContentViewAttr {
        this.with("maskColor", color)
        return this
    }
}
