/*
 * Every inflate path first asks getView for a view built in code. getView looks the layout up in a
 * process-wide cache, and on a miss findCreator resolves the layout's entry name to a class by
 * reflection. When no creator exists or it returns null, the call falls through to the normal
 * LayoutInflater. Otherwise attachTo gives the root view layout params from its size tags and
 * attaches it or not as requested.
 */
package com.tencent.portfolio.x2c;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout through its X2C creator class when there is one, else through the
 * LayoutInflater. The creator of layout "foo_bar" is com.tencent.portfolio.x2c.foo_bar or
 * com.tencent.portfolio.x2c.layouts.Foo_Bar; its root view carries its own width and height in
 * the x2c_rootview_width/height tags. Returns what LayoutInflater.inflate would: the parent when
 * the view is attached to it, else the view.
 */
public class X2C {
    private static final SparseArray<IViewCreator> sCreators = new SparseArray<>();
    /**
     * Sentinel cached for layouts with no creator. SparseArray.get returns null for a missing key,
     * so null cannot also mean none found; the sentinel keeps the reflection lookup from being
     * repeated.
     */
    private static final IViewCreator NONE = new IViewCreator() {
        @Override
        public View createView(Context context) {
            return null;
        }
    };

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // attach defaults to parent != null, matching LayoutInflater.inflate(int, ViewGroup).
        return inflate(context, layoutId, parent, parent != null);
    }

    public static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        return inflate(inflater, layoutId, parent, parent != null);
    }

    public static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attach) {
        View view = getView(inflater.getContext(), layoutId);
        if (view == null) {
            return inflater.inflate(layoutId, parent, attach);
        }
        return attachTo(view, parent, attach);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attach) {
        View view = getView(context, layoutId);
        if (view == null) {
            return LayoutInflater.from(context).inflate(layoutId, parent, attach);
        }
        return attachTo(view, parent, attach);
    }

    /** A new view from the layout's creator, or null when the layout has none. */
    public static View getView(Context context, int layoutId) {
        IViewCreator creator = getCreator(context, layoutId);
        // A creator that returns null also makes every inflate method fall back to the
        // LayoutInflater.
        return creator == NONE ? null : creator.createView(context);
    }

    private static View attachTo(View view, ViewGroup parent, boolean attach) {
        if (parent == null) {
            // With no parent, no layout params are set, as LayoutInflater does when it has no
            // root.
            return view;
        }
        ViewGroup.LayoutParams params = rootParams(view);
        if (attach) {
            parent.addView(view, params);
            return parent;
        }
        view.setLayoutParams(params);
        return view;
    }

    private static ViewGroup.LayoutParams rootParams(View view) {
        ViewGroup.LayoutParams current = view.getLayoutParams();
        // A size tag wins over the existing params; when neither is present, width falls back to
        // MATCH_PARENT and height to WRAP_CONTENT. Example: a width tag of 300 and no params give
        // MarginLayoutParams(300, WRAP_CONTENT).
        int width = dimen(view.getTag(com.tencent.portfolio.R.id.x2c_rootview_width),
                current != null ? current.width : ViewGroup.LayoutParams.MATCH_PARENT);
        int height = dimen(view.getTag(com.tencent.portfolio.R.id.x2c_rootview_height),
                current != null ? current.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (current instanceof ViewGroup.MarginLayoutParams) {
            current.width = width;
            current.height = height;
            return current;
        }
        return new ViewGroup.MarginLayoutParams(width, height);
    }

    private static int dimen(Object tag, int fallback) {
        // A tag that is missing or not an Integer is ignored in favour of the fallback.
        return tag instanceof Integer ? (Integer) tag : fallback;
    }

    private static IViewCreator getCreator(Context context, int layoutId) {
        // The lookup, the reflection search and the insert all happen under one lock, so
        // concurrent inflates of the same layout share one result.
        synchronized (sCreators) {
            IViewCreator creator = sCreators.get(layoutId);
            if (creator == null) {
                creator = findCreator(context, layoutId);
                sCreators.put(layoutId, creator);
            }
            return creator;
        }
    }

    private static IViewCreator findCreator(Context context, int layoutId) {
        String name;
        try {
            name = context.getResources().getResourceEntryName(layoutId);
        } catch (Exception e) {
            return NONE;
        }
        StringBuilder camel = new StringBuilder();
        // Uppercases the first letter of each underscore-separated part and keeps the underscores,
        // so item_stock_row becomes Item_Stock_Row; a leading underscore is dropped.
        for (String part : name.split("_")) {
            if (camel.length() > 0) {
                camel.append('_');
            }
            if (part.length() > 0) {
                camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        for (String className : new String[]{X2C.class.getPackage().getName() + "." + name,
                X2C.class.getPackage().getName() + ".layouts." + camel}) {
            try {
                Class<?> cls = Class.forName(className);
                // The class has to implement IViewCreator and have a no-argument constructor that
                // newInstance can reach; any failure moves on to the next name.
                if (IViewCreator.class.isAssignableFrom(cls)) {
                    return (IViewCreator) cls.newInstance();
                }
            } catch (Exception e) {
                // no creator under this name
            }
        }
        return NONE;
    }
}
