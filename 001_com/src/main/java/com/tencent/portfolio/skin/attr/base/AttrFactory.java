/*
 * Keeps a fixed table from attribute names to prototype SkinAttr objects, and builds new
 * attributes from it. A static block fills the table once when the class loads. createAttr and
 * createAttrWithIds look up the prototype for a name, ask it for an instance with newInstance, and
 * fill in the fields the caller passes. isSupportedAttr only checks whether a name is in the
 * table.
 */
package com.tencent.portfolio.skin.attr.base;

import android.content.Context;

import com.tencent.portfolio.skin.attr.BackgroundAttr;
import com.tencent.portfolio.skin.attr.ButtonAttr;
import com.tencent.portfolio.skin.attr.DrawableRightAttr;
import com.tencent.portfolio.skin.attr.ImageViewSrcAttr;
import com.tencent.portfolio.skin.attr.IndeterminateDrawableAttr;
import com.tencent.portfolio.skin.attr.ListChildDividerAttr;
import com.tencent.portfolio.skin.attr.ListDividerAttr;
import com.tencent.portfolio.skin.attr.ListScrollbarThumbVertical;
import com.tencent.portfolio.skin.attr.ListSelectorAttr;
import com.tencent.portfolio.skin.attr.ProgressDrawableAttr;
import com.tencent.portfolio.skin.attr.RealTimeBlurViewOverLayColorAttr;
import com.tencent.portfolio.skin.attr.SetPaintAttr;
import com.tencent.portfolio.skin.attr.TextColorAttr;
import com.tencent.portfolio.skin.attr.TextHintColorAttr;
import com.tencent.portfolio.skin.attr.ThumbAttr;

import java.util.HashMap;
import java.util.List;

public class AttrFactory {
    /**
     * Most keys are layout attribute names. "setPaintColor" and "overLayColor" are keys for
     * attributes set from code. The stored objects are used only as sources for newInstance and
     * are never returned.
     */
    private static HashMap<String, SkinAttr> attrCreators = new HashMap<>();

    static {
        attrCreators.put("background", new BackgroundAttr());
        attrCreators.put("textColor", new TextColorAttr());
        attrCreators.put("src", new ImageViewSrcAttr());
        attrCreators.put("indeterminateDrawable", new IndeterminateDrawableAttr());
        attrCreators.put("listSelector", new ListSelectorAttr());
        attrCreators.put("divider", new ListDividerAttr());
        attrCreators.put("childDivider", new ListChildDividerAttr());
        attrCreators.put("textColorHint", new TextHintColorAttr());
        attrCreators.put("setPaintColor", new SetPaintAttr());
        attrCreators.put("button", new ButtonAttr());
        attrCreators.put("drawableRight", new DrawableRightAttr());
        attrCreators.put("scrollbarThumbVertical", new ListScrollbarThumbVertical());
        attrCreators.put("progressDrawable", new ProgressDrawableAttr());
        attrCreators.put("thumb", new ThumbAttr());
        attrCreators.put("overLayColor", new RealTimeBlurViewOverLayColorAttr());
    }

    /**
     * Returns null when attrName is not registered or its prototype yields null. Otherwise the result
     * carries the attribute name plus the resource id, entry name and type name.
     */
    public static SkinAttr createAttr(String attrName, int resourceId, String resourceEntryName, String resourceTypeName) {
        SkinAttr attr = null;
        if (attrCreators.containsKey(attrName)) {
            // A null from newInstance is handled the same way as an unknown name: the method
            // returns null below.
            attr = attrCreators.get(attrName).newInstance();
        }
        if (attr == null) {
            return null;
        }
        attr.attrName = attrName;
        attr.resourceId = resourceId;
        attr.resourceEntryName = resourceEntryName;
        attr.resourceTypeName = resourceTypeName;
        return attr;
    }

    /**
     * Only the name and the id list are set here. resourceId and the two name strings keep
     * whatever values newInstance gave them. The context parameter is not read.
     */
    public static SkinAttr createAttrWithIds(Context context, String attrName, List<Integer> ids) {
        SkinAttr attr = null;
        if (attrCreators.containsKey(attrName)) {
            attr = attrCreators.get(attrName).newInstance();
        }
        if (attr == null) {
            return null;
        }
        attr.attrName = attrName;
        attr.ids = ids;
        return attr;
    }

    /**
     * True only for names in the static table. It says nothing about whether the attribute's value
     * can be resolved.
     */
    public static boolean isSupportedAttr(String attrName) {
        return attrCreators.containsKey(attrName);
    }
}
