/*
 * A LayoutInflater.Factory2 that creates views itself and records which of their attributes refer
 * to resources, so those attributes can be applied again when the skin changes. onCreateView
 * builds a view only when forceSkin is on or the tag opts in with skin:enable. Otherwise it
 * returns null and normal inflation goes ahead. collectSkinAttrs turns style-resolved values and
 * compiled "@id" values into SkinAttr objects through AttrFactory, and stores them as a SkinItem
 * keyed by a weak reference to the view. The apply methods skin views created in code and merge
 * them into the same map. refreshAll applies every stored item again, and release clears them all.
 */
package com.tencent.portfolio.skin.loader;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.skin.SkinItem;
import com.tencent.portfolio.skin.attr.base.AttrFactory;
import com.tencent.portfolio.skin.attr.base.DynamicAttr;
import com.tencent.portfolio.skin.attr.base.SkinAttr;
import com.tencent.portfolio.skin.utils.SkinListUtils;
import com.tencent.portfolio.skin.utils.SkinLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SkinInflaterFactory2 implements LayoutInflater.Factory2 {
    private Activity activity;
    /**
     * Each key is a new WeakReference object, and WeakReference uses identity equality. A lookup
     * by view therefore has to scan the entries and compare referents. The map is null after
     * release.
     */
    private Map<WeakReference<View>, SkinItem> skinItems = new HashMap<>();
    /**
     * When true, every view that passes through this factory is created and scanned, whatever its
     * skin:enable flag says.
     */
    private boolean forceSkin = false;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Returning null from the three-argument form leaves creation to the inflater. All
        // skinning happens in the four-argument form.
        return null;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View onCreateView = null;
        if (this.forceSkin) {
            // A null from ViewProducer means this class could not build the view. Null is returned
            // so the inflater builds it instead, and no attributes are collected.
            onCreateView = ViewProducer.createView(context, name, attrs);
            if (onCreateView == null) {
                return null;
            }
            collectSkinAttrs(context, attrs, onCreateView);
        } else if (attrs.getAttributeBooleanValue("http://schemas.android.com/android/skin", "enable", false)) {
            onCreateView = ViewProducer.createView(context, name, attrs);
            if (onCreateView == null) {
                return null;
            }
            collectSkinAttrs(context, attrs, onCreateView);
        }
        return onCreateView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onViewInflated(View view) {
    }

    /**
     * Walks every XML attribute once. A "style" attribute triggers a theme lookup of five fixed
     * attributes. A supported attribute whose raw value begins with "@" is parsed as a compiled
     * resource id. All other attributes are ignored. A tag that has both a style and the same
     * attribute set directly gets two entries for that name.
     */
    private void collectSkinAttrs(Context context, AttributeSet attrs, View view) {
        int i = 0;
        List<SkinAttr> skinAttrs = new ArrayList<>();
        int attributeCount = attrs.getAttributeCount();
        while (i < attributeCount) {
            String attributeName = attrs.getAttributeName(i);
            String attributeValue = attrs.getAttributeValue(i);
            if ("style".equals(attributeName)) {
                // Attributes resolved through the style, paired by index with the names below
                int[] styleAttrIds = new int[]{android.R.attr.textColor, android.R.attr.background, android.R.attr.src,
                        android.R.attr.progressDrawable, android.R.attr.thumb};
                // Zero default attribute and zero default style mean that only the tag and its
                // style are consulted. Index i of the result corresponds to styleAttrIds[i] and to
                // styleAttrNames[i].
                TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, styleAttrIds, 0, 0);
                String[] styleAttrNames = new String[]{"textColor", "background", "src", "progressDrawable", "thumb"};
                for (int styleIndex = 0; styleIndex < styleAttrIds.length; styleIndex++) {
                    // -1 marks an attribute that neither the tag nor its style sets. Such slots
                    // are skipped.
                    int resourceId = styledAttrs.getResourceId(styleIndex, -1);
                    if (resourceId != -1) {
                        String resourceEntryName = context.getResources().getResourceEntryName(resourceId);
                        String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                        SkinAttr styledAttr = AttrFactory.createAttr(styleAttrNames[styleIndex], resourceId, resourceEntryName, resourceTypeName);
                        if (styledAttr != null) {
                            skinAttrs.add(styledAttr);
                        }
                    }
                }
                // The TypedArray goes back to the framework's pool and must not be read after this
                // call.
                styledAttrs.recycle();
            } else if (AttrFactory.isSupportedAttr(attributeName) && attributeValue.startsWith("@")) {
                try {
                    // Compiled layouts store a reference as "@" followed by the decimal id, for
                    // example "@2131034112", so substring(1) yields the id. A value such as
                    // "@color/x" fails to parse and is only logged.
                    int referencedId = Integer.parseInt(attributeValue.substring(1));
                    // An id of 0, as in "@0", refers to no resource and is skipped.
                    if (referencedId != 0) {
                        String resourceEntryName2 = context.getResources().getResourceEntryName(referencedId);
                        String resourceTypeName2 = context.getResources().getResourceTypeName(referencedId);
                        SkinAttr referencedAttr = AttrFactory.createAttr(attributeName, referencedId, resourceEntryName2, resourceTypeName2);
                        if (referencedAttr != null) {
                            skinAttrs.add(referencedAttr);
                        }
                    }
                } catch (NumberFormatException e) {
                    SkinLog.error("SkinInflaterFactory2", e.toString());
                }
            }
            i++;
        }
        // Views with no skinnable attributes are not tracked at all.
        if (!SkinListUtils.isEmpty(skinAttrs)) {
            SkinItem skinItem = new SkinItem();
            skinItem.view = new WeakReference<>(view);
            skinItem.attrs = skinAttrs;
            addSkinItem(skinItem);
            // If a skin is already active, the new view gets it at once. Otherwise the view keeps
            // its default resources until a later refreshAll.
            if (SkinManager.getInstance().isSkinLoaded()) {
                skinItem.applyAttrs();
            }
        }
    }

    /**
     * Recreates the map if release has nulled it, so views inflated afterwards are tracked again.
     * Because each item carries its own new WeakReference, adding the same view twice produces two
     * entries.
     */
    public void addSkinItem(SkinItem skinItem) {
        if (this.skinItems == null) {
            this.skinItems = new HashMap<>();
        }
        this.skinItems.put(skinItem.view, skinItem);
    }

    /**
     * Stops skinning the view: its item is cleared and dropped.
     */
    public void removeSkinView(View view) {
        if (this.skinItems == null || view == null) {
            return;
        }
        Iterator<Map.Entry<WeakReference<View>, SkinItem>> iterator = this.skinItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<WeakReference<View>, SkinItem> entry = iterator.next();
            // Matches by referent identity. A reference whose view has been collected returns
            // null, never matches, and stays in the map.
            if (entry.getKey() != null && entry.getKey().get() == view) {
                entry.getValue().clearAttrs();
                iterator.remove();
            }
        }
    }

    /**
     * Applies every tracked item in map iteration order. Entries whose views have been collected
     * are not removed here.
     */
    public void refreshAll() {
        if (this.skinItems != null && !this.skinItems.isEmpty()) {
            for (WeakReference<View> weakReference : this.skinItems.keySet()) {
                if (weakReference != null) {
                    this.skinItems.get(weakReference).applyAttrs();
                }
            }
        }
    }

    /**
     * Clears every item and then nulls the map. After this, refreshAll and removeSkinView do
     * nothing and mergeSkinItem drops its items, while addSkinItem creates a new map.
     */
    public void release() {
        if (this.skinItems != null) {
            for (WeakReference<View> weakReference : this.skinItems.keySet()) {
                if (weakReference != null) {
                    this.skinItems.get(weakReference).clearAttrs();
                }
            }
            this.skinItems.clear();
            this.skinItems = null;
        }
    }

    /**
     * Appends to the entry stored for the same view, or else stores the item. Does nothing while
     * the map is null.
     */
    private void mergeSkinItem(SkinItem skinItem) {
        if (this.skinItems != null) {
            SkinItem existing = null;
            // If the view has already been collected, existing stays null and the item is stored
            // under its own new key.
            View view = skinItem.view.get();
            if (view != null) {
                for (Map.Entry<WeakReference<View>, SkinItem> entry : this.skinItems.entrySet()) {
                    if (entry.getKey() != null && entry.getKey().get() == view) {
                        existing = entry.getValue();
                        break;
                    }
                }
            }
            if (existing != null) {
                // Appends to the list of the existing item, so an earlier attribute with the same
                // name stays beside the new one. This needs that list to be mutable. The lists
                // built in this class are ArrayLists.
                existing.attrs.addAll(skinItem.attrs);
            } else {
                this.skinItems.put(skinItem.view, skinItem);
            }
        }
    }

    /**
     * Skins one attribute on a view built in code. The id is resolved to its entry and type names,
     * the attribute is applied at once, and the item is then merged so that later refreshes apply
     * it again. An unsupported name does nothing. An id that is not a resource makes
     * getResourceEntryName throw Resources.NotFoundException.
     */
    public void applyAttrById(Context context, View view, String str, int i) {
        String resourceEntryName = context.getResources().getResourceEntryName(i);
        String resourceTypeName = context.getResources().getResourceTypeName(i);
        SkinAttr createAttr = AttrFactory.createAttr(str, i, resourceEntryName, resourceTypeName);
        if (createAttr != null) {
            SkinItem skinItem = new SkinItem();
            skinItem.view = new WeakReference<>(view);
            List<SkinAttr> arrayList = new ArrayList<>();
            arrayList.add(createAttr);
            skinItem.attrs = arrayList;
            // Applied before the merge, so the view shows the current skin even when the map is
            // null and mergeSkinItem drops the item.
            skinItem.applyAttrs();
            mergeSkinItem(skinItem);
        }
    }

    /**
     * List form of applyAttrById. Unsupported names are skipped. An empty list, or a list with no
     * supported names, still produces an item with no attributes, and that item is applied and
     * merged.
     */
    public void applyDynamicAttrs(Context context, View view, List<DynamicAttr> list) {
        List<SkinAttr> arrayList = new ArrayList<>();
        SkinItem skinItem = new SkinItem();
        skinItem.view = new WeakReference<>(view);
        for (DynamicAttr dynamicAttr : list) {
            int i = dynamicAttr.resourceId;
            String resourceEntryName = context.getResources().getResourceEntryName(i);
            String resourceTypeName = context.getResources().getResourceTypeName(i);
            SkinAttr createAttr = AttrFactory.createAttr(dynamicAttr.attrName, i, resourceEntryName, resourceTypeName);
            if (createAttr != null) {
                arrayList.add(createAttr);
            }
        }
        skinItem.attrs = arrayList;
        skinItem.applyAttrs();
        mergeSkinItem(skinItem);
    }

    public void applyAttrWithIds(Context context, View view, String str, List<Integer> list) {
        // No resource names are looked up here: the attribute carries only its name and the id
        // list, exactly as given.
        SkinAttr createAttrWithIds = AttrFactory.createAttrWithIds(context, str, list);
        if (createAttrWithIds != null) {
            SkinItem skinItem = new SkinItem();
            skinItem.view = new WeakReference<>(view);
            List<SkinAttr> arrayList = new ArrayList<>();
            arrayList.add(createAttrWithIds);
            skinItem.attrs = arrayList;
            skinItem.applyAttrs();
            mergeSkinItem(skinItem);
        }
    }

    /**
     * Affects only views inflated after this call.
     */
    public void setForceSkin(boolean z) {
        this.forceSkin = z;
    }
}
