package com.tencent.portfolio.skin.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Creates a view from a layout tag: a bare name is looked up in android.widget, android.view and
 * android.webkit, a dotted name is a class name. Returns null when no such view can be made, so
 * the inflater makes it itself.
 */
class ViewProducer {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private static final HashMap<String, Constructor<? extends View>> CONSTRUCTORS = new HashMap<>();

    static View createView(Context context, String name, AttributeSet attrs) {
        if (name.indexOf('.') >= 0) {
            return create(context, name, attrs);
        }
        for (String prefix : PREFIXES) {
            View view = create(context, prefix + name, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View create(Context context, String className, AttributeSet attrs) {
        try {
            Constructor<? extends View> constructor = CONSTRUCTORS.get(className);
            if (constructor == null) {
                constructor = context.getClassLoader().loadClass(className).asSubclass(View.class).getConstructor(Context.class, AttributeSet.class);
                constructor.setAccessible(true);
                CONSTRUCTORS.put(className, constructor);
            }
            return constructor.newInstance(context, attrs);
        } catch (Exception e) {
            return null;
        }
    }
}
