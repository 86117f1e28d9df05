/*
 * Plain holder that pairs an attribute name with a resource id for skinning at runtime.
 */
package com.tencent.portfolio.skin.attr.base;

public class DynamicAttr {
    public String attrName;

    public int resourceId;
}
