/*
 * Identifies an image by a source name, meaning a drawable resource name or a string stored under
 * IMAGE_SOURCE_TAG_KEY. getTrackableTag derives that name from a view, and matchesImageSource
 * tests a view against `value` by walking the same sources in the same order. The image drawable
 * of an ImageView takes priority over the background. Resource ids are read by reflection from
 * framework fields and turned into names through ResourceNameLookup. As a last resort, the view's
 * drawable is compared by ConstantState with the drawable that `value` names.
 */
package com.tencent.eventtracker.tags;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tencent.eventtracker.R;
import com.tencent.eventtracker.XPathMetaRegistry;
import com.tencent.eventtracker.resource.WrapBitmapDrawable;
import com.tencent.eventtracker.resource.ResourceNameLookup;
import com.tencent.eventtracker.utils.ReflectHelper;

public class ImageTag extends Tag {
    public static final int IMAGE_SOURCE_TAG_KEY = R.id.tracker_image_source_tag;
    /**
     * Holds either a drawable resource name or the string tag produced by getTrackableTag.
     */
    public String value;
    /**
     * -1 means not yet looked up and 0 means no drawable by that name was found. The result is
     * cached, so a failed lookup is not retried. The field is transient, so Java serialization
     * skips it.
     */
    public transient int cachedResId = -1;

    private boolean matchesDrawable(Context ctx, Drawable d) {
        if (cachedResId == -1) {
            // getIdentifier returns 0 when no drawable named value exists in the app package.
            cachedResId = ctx.getResources().getIdentifier(value, "drawable", ctx.getPackageName());
        }
        if (cachedResId != 0) {
            Drawable cachedDrawable = ContextCompat.getDrawable(ctx, cachedResId);
            // Drawables loaded from the same resource normally share a ConstantState, so equal
            // states identify the same image.
            if ((cachedDrawable != null && cachedDrawable.getConstantState() != null)
                    && (cachedDrawable.getConstantState().equals(d.getConstantState()))) {
                return true;
            }
            Drawable dd;
            // This is a second attempt: it uses the registry's drawableProvider if one is set,
            // otherwise it loads from the application context.
            if (XPathMetaRegistry.getInstance().drawableProvider != null) {
                dd = XPathMetaRegistry.getInstance().drawableProvider.getDrawableById(cachedResId);
            } else {
                dd = ContextCompat.getDrawable(ctx.getApplicationContext(), cachedResId);
            }
            return dd != null
                    && dd.getConstantState() != null
                    && dd.getConstantState().equals(d.getConstantState());
        } else {
            return false;
        }
    }

    public static Drawable getBackgroundDrawable(@NonNull View v) {
        Drawable bgDrawable = v.getBackground();
        // A non-null ImageView drawable replaces the background; otherwise the background is used,
        // and it may be null.
        if (v instanceof ImageView) {
            ImageView iv = (ImageView) v;
            if (iv.getDrawable() != null) {
                bgDrawable = iv.getDrawable();
            }
        }
        return bgDrawable;
    }

    public static int getResourceId(@NonNull View view) {
        Object id;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // This reads ImageView's private field holding the source resource id. Any result that
            // is not an Integer yields 0, meaning unknown.
            id = ReflectHelper.getDeclaredFieldValue(view, ImageView.class, "mResource");
            if (!(id instanceof Integer)) {
                return 0;
            }
        } else if(view.getBackground() != null) {
            id = ReflectHelper.getDeclaredFieldValue(view, View.class, "mBackgroundResource");
            if (!(id instanceof Integer)) {
                return 0;
            }
        } else {
            return 0;
        }
        return (int) id;
    }


    private boolean matchesImageSource(@NonNull View v) {
        Drawable bgDrawable = getBackgroundDrawable(v);
        if (bgDrawable != null) {
            // A ViewGroup takes part only when its drawable is a BitmapDrawable; any other
            // background on a group never matches.
            if (v instanceof ViewGroup && !(bgDrawable instanceof BitmapDrawable))
                return false;
            // The order of checks is wrapped bitmap id, reflected resource id, string tag (a
            // DrawableContainer without one never matches), then drawable comparison. It must
            // stay in step with getTrackableTag.
            if (bgDrawable instanceof WrapBitmapDrawable) {
                WrapBitmapDrawable bd = (WrapBitmapDrawable) bgDrawable;
                // A WrapBitmapDrawable carries its own resource id, which is resolved to a name
                // directly.
                String srcName = ResourceNameLookup.getResourceName(v.getContext(), bd.id);
                return !TextUtils.isEmpty(srcName) && srcName.equals(value);
            } else {
                int srcResId = getResourceId(v);
                Object tag = v.getTag(IMAGE_SOURCE_TAG_KEY);
                // A known resource id wins over a string tag, so a view that has both is matched
                // by its resource name.
                if (srcResId != 0) {
                    String srcName = ResourceNameLookup.getResourceName(v.getContext(), srcResId);
                    return !TextUtils.isEmpty(srcName) && srcName.equals(value);
                } else if (tag instanceof String) {
                    return tag.equals(value);
                } else if (bgDrawable instanceof DrawableContainer) {
                    return false;
                } else {
                    return matchesDrawable(v.getContext(), bgDrawable);
                }
            }
        }
        return false;
    }

    /**
     * Returns "" when the view has no drawable, is a group without a bitmap, or has neither a
     * resource id nor a string tag. A DrawableContainer with none of these also yields "".
     */
    public static String getTrackableTag(@NonNull View v) {
        Drawable bgDrawable = getBackgroundDrawable(v);
        if (bgDrawable != null) {
            if (v instanceof ViewGroup && !(bgDrawable instanceof BitmapDrawable))
                return "";
            if (bgDrawable instanceof WrapBitmapDrawable) {
                WrapBitmapDrawable bd = (WrapBitmapDrawable) bgDrawable;
                return ResourceNameLookup.getResourceName(v.getContext(), bd.id);
            } else {
                int srcId = getResourceId(v);
                if (srcId != 0) {
                    return ResourceNameLookup.getResourceName(v.getContext(), srcId);
                } else {
                    Object tag = v.getTag(IMAGE_SOURCE_TAG_KEY);
                    if (tag instanceof String) {
                        return (String) tag;
                    }
                    return "";
                }
            }
        }
        return "";
    }

    @Override
    public boolean acceptsView(@NonNull View view) {
        // matchesView does not call this check, so a view reached through matchesLink's child scan
        // can still match by its background.
        return view instanceof ImageView
                || (view != null && view.getTag(IMAGE_SOURCE_TAG_KEY) instanceof String);
    }

    @Override
    public boolean isSameTag(Tag tag) {
        if (!(tag instanceof ImageTag)) {
            return false;
        }
        ImageTag i = (ImageTag) tag;
        // Equality compares resName and value only, with null and "" treated as the same value;
        // cachedResId is ignored.
        return ((i.resName == null && resName == null) || (i.resName != null && i.resName.equals(resName)))
                && ((TextUtils.isEmpty(i.value) && TextUtils.isEmpty(value)) || (i.value != null && i.value.equals(value)));
    }

    @Override
    public boolean matchesView(@NonNull View view) {
        return matchesImageSource(view);
    }
}
