/*
 * Base for tags that identify a view relative to an XPathViewLink's target. When resName is empty,
 * matchesLink tests the target itself if acceptsView allows it; otherwise, for a group target, it
 * tries the child found by tagPath and then every direct child. When resName is set, it resolves
 * the name to an id once and matches the target, or the view with that id under it. Subclasses
 * supply acceptsView, matchesView and isSameTag.
 */
package com.tencent.eventtracker.tags;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tencent.eventtracker.R;
import com.tencent.eventtracker.meta.XPathViewLink;
import com.tencent.eventtracker.utils.ResourceUtils;

public abstract class Tag {
    public static final int TAG_PATH_KEY = R.id.tracker_tag_path;
    public static final int TAG_ID_NAME_KEY = R.id.tracker_tag_view_id;
    /**
     * Resource entry name of the target view's id; empty means the view is located by structure
     * instead.
     */
    public String resName;
    /**
     * Child indices from the root, separated by underscores; for example "2_0" means child 0 of
     * child 2.
     */
    public String tagPath;
    /**
     * 0 means unresolved and a positive value is the cached id; the field is transient, so Java
     * serialization skips it.
     */
    public transient int resolvedId;

    protected View findViewByPath(@NonNull ViewGroup root) {
        if (TextUtils.isEmpty(tagPath)) {
            return null;
        }
        // Example: for "2_0" with a root of three children, index 2 is in range and not last, and
        // if that child is a group the walk descends into it. Index 0 is then last, so that child
        // is returned.
        String[] indices = tagPath.split("_");
        for (int i = 0; i < indices.length; i++) {
            // A segment that is not an integer throws NumberFormatException, which this method
            // does not catch.
            int index = Integer.parseInt(indices[i]);
            // An out-of-range index, or a non-group child partway along the path, ends the walk
            // with null.
            if (index >= root.getChildCount()) {
                break;
            }
            if (i == indices.length - 1) {
                return root.getChildAt(index);
            } else if (root.getChildAt(index) instanceof ViewGroup) {
                root = (ViewGroup) root.getChildAt(index);
            } else {
                break;
            }
        }

        return null;
    }

    public abstract boolean acceptsView(@NonNull View view);

    public boolean matchesLink(XPathViewLink link) {
        if (link != null && link.targetView != null) {
            if (TextUtils.isEmpty(resName)) {
                if (acceptsView(link.targetView)) {
                    return matchesView(link.targetView);
                } else if (link.targetView instanceof ViewGroup) {
                    View v;
                    if ((v = findViewByPath((ViewGroup) (link.targetView))) != null
                            && matchesView(v)) {
                        return true;
                    }
                    ViewGroup root = (ViewGroup) link.targetView;
                    // Only direct children are scanned, not deeper descendants.
                    for (int i = 0; i < root.getChildCount(); i++) {
                        if (matchesView(root.getChildAt(i))) return true;
                    }
                    return false;
                }
                return false;
            } else if (resolvedId == 0){
                // A lookup result of 0 is not cached as success, so the lookup is retried on the
                // next call.
                resolvedId = ResourceUtils.getResIdByName(link.targetView.getContext(), resName);
            }
            if (resolvedId > 0) {
                // findViewById searches only the target's own subtree; a target that itself
                // carries the id is used directly.
                View v = (link.targetView.getId() != resolvedId) ?
                        link.targetView.findViewById(resolvedId) : link.targetView;
                if (v != null && matchesView(v)) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract boolean isSameTag(Tag tag);

    public abstract boolean matchesView(@NonNull View view);
}
