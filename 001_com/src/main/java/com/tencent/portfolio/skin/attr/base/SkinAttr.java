package com.tencent.portfolio.skin.attr.base;

import android.view.View;

import java.util.List;

/**
 * 一个 View 上需要换肤的一个属性：属性名、资源 id 及其 entry/type 名；
 * 多值属性（如 setPaintColor）带一组 id。apply 时按当前皮肤取资源。
 */
public abstract class SkinAttr {
    protected static final String RES_TYPE_NAME_COLOR = "color";
    protected static final String RES_TYPE_NAME_DRAWABLE = "drawable";
    protected static final String RES_TYPE_NAME_MIPMAP = "mipmap";

    public String attrName;
    public int resourceId;
    public String resourceEntryName;
    public String resourceTypeName;
    public List<Integer> ids;
    /** The resource the subclass applies: the resource id. */
    protected int attrValue;

    public void apply(View view) {
        attrValue = resourceId;
        applySkin(view);
    }

    protected abstract void applySkin(View view);

    public boolean isColor() {
        return RES_TYPE_NAME_COLOR.equals(resourceTypeName);
    }

    public boolean isDrawable() {
        return RES_TYPE_NAME_DRAWABLE.equals(resourceTypeName) || RES_TYPE_NAME_MIPMAP.equals(resourceTypeName);
    }

    /** A fresh attribute of the same kind, for AttrFactory's prototypes. */
    public SkinAttr newInstance() {
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "SkinAttr [attrName=" + attrName + ", resourceId=" + resourceId + ", resourceEntryName=" + resourceEntryName + ", resourceTypeName=" + resourceTypeName + "]";
    }
}
