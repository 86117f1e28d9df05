/*
 * Pairs one view with the skin attributes to apply to it. The view is held through a
 * WeakReference, so this entry does not keep it alive. applyAttrs pushes every attribute onto the
 * view, and clearAttrs empties the list.
 */
package com.tencent.portfolio.skin;

import android.view.View;

import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 每个需要换肤的View 和 它的所有属性集合
 */
public class SkinItem {
    public WeakReference<View> view;

    public List<SkinAttr> attrs;

    public SkinItem() {
        attrs = new ArrayList<>();
    }

    /**
     * The view field must be assigned before applyAttrs or toString is called. A collected view is
     * skipped attribute by attribute, so nothing is applied once it is gone.
     */
    public void applyAttrs() {
        if (SkinListUtils.isEmpty(attrs)) {
            return;
        }

        for (SkinAttr skinAttr : attrs) {
            if (view.get() != null) {
                skinAttr.apply(view.get() );
            }
        }
    }

    public void clearAttrs() {
        if (!SkinListUtils.isEmpty(attrs)) {
            attrs.clear();
        }
    }

    @Override
    public String toString() {
        // Once the view has been collected, the string shows view=null and leaves out the
        // attributes.
        String viewName = null;
        if (view.get() != null) {
            viewName = view.get().getClass().getSimpleName();
            return "SkinItem [view=" + viewName + ", attrs=" + attrs + "]";
        }
        return "SkinItem [view=null]";
    }
}
