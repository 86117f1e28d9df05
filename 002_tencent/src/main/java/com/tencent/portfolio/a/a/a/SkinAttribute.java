package com.tencent.portfolio.a.a.a;

import android.view.View;

import java.util.List;

/**
 * One skin-able attribute of a view: its name, the resource it points at (id, type and entry
 * name) and how to apply that resource to the view. AttrRegistry keeps one handler per attribute
 * name and copies it for each view.
 */
public abstract class SkinAttribute implements Cloneable {

    public String attrName;
    public int resId;
    /** The resource type name, such as "color" or "drawable". */
    public String typeName;
    public String valueName;
    /** Colour resource ids for attributes that take several colours. */
    public List<Integer> colorIds;

    /** Applies the attribute's current skin value to the view. */
    public void apply(View view) {
        if (view != null) {
            applyTo(view);
        }
    }

    protected abstract void applyTo(View view);

    public boolean isColor() {
        return "color".equals(typeName);
    }

    public boolean isDrawable() {
        return "drawable".equals(typeName) || "mipmap".equals(typeName);
    }

    /** A new attribute of the same kind, for another view. */
    public SkinAttribute copy() {
        try {
            return (SkinAttribute) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return attrName + "=" + typeName + "/" + valueName + "(" + resId + ")";
    }
}
