/*
 * Plain public-field record of one named attribute with its value, title and extra text; it holds
 * no logic.
 */
package com.tencent.portfolio.graphics.pankou;

public class HsAttrbutes {
    public String attributeName;
    /**
     * 属性值
     */
    public String attributeValue;
    /**
     * 属性的标题
     */
    public String attributeTitle;
    /**
     * 附加属性值
     */
    public String attributeExtra;
}
