/*
 * Builds an Android view tree from a JSON template with a "head" and a "body". render reads the
 * head first to set the module size, orientation and background color, because every LNProperty
 * created later is converted against that module size. renderWidget then works recursively. For
 * each widget it builds the view, registers it with the event controller, gathers and applies its
 * properties, and renders and adds its subviews. Until render has read a head, the module sizes
 * are still zero.
 */
package com.tencent.ads.legonative;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.legonative.event.EventController;
import com.tencent.ads.legonative.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LNRenderer {
    private final String TAG = LNRenderer.class.getSimpleName();
    /**
     * True when the template is portrait. It is set on each render.
     */
    private boolean isVertical;
    /**
     * The raw color text from the head. It is passed to every widget as the rootBackground
     * property.
     */
    private String backgroundColor;
    /**
     * The template's design width and height in module units, used to scale coordinates to the
     * device.
     */
    private int moduleWidth;
    private int moduleHeight;
    private final Context context;
    private final EventController eventController;

    public LNRenderer(Context context, EventController eventController) {
        this.context = context;
        this.eventController = eventController;
    }

    /**
     * Returns null when the source is null, when "body" is missing, or when the top-level widget
     * cannot be built.
     */
    public View render(JSONObject layoutSource) {
        if (layoutSource == null) {
            return null;
        }
        JSONObject headSource = layoutSource.optJSONObject(LNProperty.Name.HEAD);
        readHeadInfo(headSource != null ? headSource : new JSONObject());
        LNWidget lnWidget = renderWidget(layoutSource.optJSONObject(LNProperty.Name.BODY), null);
        if (lnWidget != null) {
            View view = (View) lnWidget;
            return view;
        }
        return null;
    }

    public boolean isVertical() {
        return isVertical;
    }

    private void readHeadInfo(JSONObject headSource) {
        // readHeadInfo needs a non-null head object; a layout without "head" is read as an
        // empty head so the defaults below apply.
        moduleWidth = headSource.optInt(LNProperty.Name.WIDTH);
        // optInt returns 0 when the key is missing or not numeric, and the defaults 750x1334 then
        // apply.
        if (moduleWidth == 0) {
            moduleWidth = 750;
        }
        moduleHeight = headSource.optInt(LNProperty.Name.HEIGHT);
        if (moduleHeight == 0) {
            moduleHeight = 1334;
        }
        Object objectLandscape = headSource.opt(LNProperty.Name.LANDSCAPE);
        // The landscape flag is used only when it is a real boolean. Otherwise the orientation is
        // inferred: 750x1334 counts as vertical, and a square module counts as landscape.
        if (objectLandscape == null || !(objectLandscape instanceof Boolean)) {
            isVertical = moduleHeight > moduleWidth;
        } else {
            isVertical = !((boolean) objectLandscape);
        }
        backgroundColor = headSource.optString("bgColor");
        // A missing "bgColor" gives an empty string, which is replaced by "0x000000"; convertColor
        // later reads that as opaque black.
        if (TextUtils.isEmpty(backgroundColor)) {
            backgroundColor = "0x000000";
        }
    }

    /**
     * Per widget, the order is: build the view, register its events, link the renderer, set
     * default layout params for the parent, then apply properties. Children are rendered last,
     * each with this view as its parent.
     */
    public LNWidget renderWidget(JSONObject widgetSource, ViewGroup parent) {
        Log.d(TAG, "renderWidget source:" + widgetSource);
        if (widgetSource == null) {
            Log.w(TAG, "renderWidget failed: widgetSource is null");
            return null;
        }
        LNWidget lnWidget = LNWidgetBuilder.build(context, widgetSource);
        if (lnWidget == null) {
            Log.w(TAG, "renderWidget failed: build failed");
            return null;
        }
        View widget = (View) lnWidget;
        ViewGroup.LayoutParams layoutParams;
        // 按照模版规范添加事件响应
        if (eventController != null) {
            // The event controller is optional; without one, no handlers are added.
            eventController.addHandler(lnWidget);
        }
        lnWidget.applyRenderer(this);

        layoutParams = LNWidgetBuilder.createLayoutParams(parent);
        widget.setLayoutParams(layoutParams);

        List<LNProperty> propertyList = new ArrayList<>();
        findProperties(widgetSource, propertyList);
        appendOtherProperties(propertyList);
        LNWidgetBuilder.applyLayoutProperties(lnWidget, parent, propertyList);
        lnWidget.applyProperties(propertyList);
        // A widget that intercepts "subviews" gets no children built by the renderer.
        if (widget instanceof ViewGroup && !lnWidget.interceptProperty(LNProperty.Name.SUBVIEWS)) {
            ViewGroup viewGroup = (ViewGroup) widget;
            JSONArray subviewsJa = widgetSource.optJSONArray(LNProperty.Name.SUBVIEWS);
            if (subviewsJa != null) {
                for (int i = 0; i < subviewsJa.length(); ++i) {
                    LNWidget subLnWidget = renderWidget(subviewsJa.optJSONObject(i), viewGroup);
                    // A null entry or a failed build is skipped, so its siblings are still added.
                    if (subLnWidget != null) {
                        viewGroup.addView((View) subLnWidget);
                    }
                }
            }
        }

        return lnWidget;
    }

    private List<LNProperty> findProperties(JSONObject source, List<LNProperty> propertyList) {
        // Keys inside a "custom" object are flattened into the same list, recursively. A "custom"
        // value that is not an object is dropped. Duplicate keys are all kept, in JSONObject
        // iteration order.
        Iterator<String> iterator = source.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = source.opt(key);
            if (key.equals(LNProperty.Name.CUSTOM)) {
                if (value instanceof JSONObject) {
                    findProperties((JSONObject) value, propertyList);
                }
            } else if (key.equalsIgnoreCase(LNProperty.Name.VIEW)) {
                //ignore view
            } else {
                propertyList.add(new LNProperty(key, value, moduleWidth, moduleHeight));
            }
        }
        return propertyList;
    }

    private void appendOtherProperties(List<LNProperty> propertyList) {
        if (null != propertyList) {
            // Added to every widget, not only the root, and converted as a color under the
            // rootBackground key.
            propertyList.add(new LNProperty(LNProperty.Name.ROOT_BACKGROUND, backgroundColor, moduleWidth, moduleHeight));
        }
    }
}
