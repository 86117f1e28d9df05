/*
 * Marks views that come from layout inflation so they can be told apart from views built in code.
 * wrap returns a context whose layout inflater service is an InspectingInflater, created once per
 * wrapper, and every inflate through it tags the new view tree with TAG_VIEW_INFLATER. Tagging
 * walks the whole subtree, and a view that already carries the tag keeps its value. cloneInContext
 * returns another InspectingInflater, so inflaters cloned for child contexts keep tagging too.
 */
package com.tencent.eventtracker.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.eventtracker.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * Wraps an Activity's base context so that every view inflated from a layout carries
 * TAG_VIEW_INFLATER = true; views made in code carry nothing.
 */
public class ResourceInspector {
    public static final int TAG_VIEW_INFLATER = R.id.tracker_view_inflater;

    public static Context wrap(Context base) {
        if (base == null) {
            return null;
        }
        // Only the inflater service is replaced; every other service comes from the base context.
        return new ContextWrapper(base) {
            private LayoutInflater inflater;

            @Override
            public Object getSystemService(String name) {
                if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                    if (inflater == null) {
                        // The wrapping inflater copies the base context's inflater but is bound to
                        // this wrapper.
                        inflater = new InspectingInflater(LayoutInflater.from(getBaseContext()), this);
                    }
                    return inflater;
                }
                return super.getSystemService(name);
            }
        };
    }

    private static void markInflated(View view) {
        if (view.getTag(TAG_VIEW_INFLATER) == null) {
            view.setTag(TAG_VIEW_INFLATER, Boolean.TRUE);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                markInflated(group.getChildAt(i));
            }
        }
    }

    private static class InspectingInflater extends LayoutInflater {
        /**
         * Bare tag names such as TextView are tried in these packages in turn, before the default
         * lookup.
         */
        private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

        InspectingInflater(LayoutInflater original, Context newContext) {
            super(original, newContext);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return new InspectingInflater(this, newContext);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            for (String prefix : PREFIXES) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    // tries the next package
                }
            }
            // If no prefix yields the class, the superclass lookup decides, and its
            // ClassNotFoundException propagates.
            return super.onCreateView(name, attrs);
        }

        @Override
        public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
            View view = super.inflate(parser, root, attachToRoot);
            // When the view is attached, inflate returns root, so the new view is taken as root's
            // last child; marking the returned view would instead tag root and all of its older
            // children.
            if (root != null && attachToRoot) {
                markInflated(root.getChildAt(root.getChildCount() - 1));
            } else {
                markInflated(view);
            }
            return view;
        }
    }
}
