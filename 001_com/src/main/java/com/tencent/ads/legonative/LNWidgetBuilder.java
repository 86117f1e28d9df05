/*
 * Creates widgets from canvas JSON and applies their layout. A static registry maps the JSON
 * "view" name to a widget class, and build reads that name and creates the class reflectively
 * through its Context-only constructor. applyLayoutProperties then turns the width, height, x, y,
 * ratio, align and padding properties into layout params. These params are of the parent's own
 * LayoutParams type, found by walking up the parent's class hierarchy.
 */
package com.tencent.ads.legonative;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.ads.legonative.widget.LNButtonLayout;
import com.tencent.ads.legonative.widget.LNFrameLayout;
import com.tencent.ads.legonative.widget.LNGalleryView;
import com.tencent.ads.legonative.widget.LNImageView;
import com.tencent.ads.legonative.widget.LNLinearLayout;
import com.tencent.ads.legonative.widget.LNPageView;
import com.tencent.ads.legonative.widget.LNPanoramaView;
import com.tencent.ads.legonative.widget.LNScrollLayout;
import com.tencent.ads.legonative.widget.LNTextView;
import com.tencent.ads.legonative.widget.LNVideoView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * View构造器
 */
public class LNWidgetBuilder {
	private static final String TAG = LNWidgetBuilder.class.getSimpleName();
	/**
	 * Writes go through registerWidget under a lock on this map.
	 */
	private static final Map<String, Class<? extends LNWidget>> widgetClassMap;
    static {
        widgetClassMap = new HashMap<String, Class<? extends LNWidget>>();
        // 添加按需添加内置widget
        registerWidget("page", LNFrameLayout.class);
        registerWidget("linearlayout", LNLinearLayout.class);
        registerWidget("framelayout", LNFrameLayout.class);
        registerWidget("scrolllayout", LNScrollLayout.class);
        registerWidget("image", LNImageView.class);
        registerWidget("video", LNVideoView.class);
        registerWidget("text", LNTextView.class);
        registerWidget("button", LNButtonLayout.class);
        registerWidget("scrollView", LNPageView.class);
        registerWidget("gallery", LNGalleryView.class);
        registerWidget("landscape", LNPanoramaView.class);
    }

    /**
     * 注册view对象，便于根据名称创建对应的view对象
     */
	public static boolean registerWidget(String viewName, Class<? extends LNWidget> nativeView) {
		// Only an empty name or a null class returns false.
		if(TextUtils.isEmpty(viewName) || nativeView == null) {
			return false;
		}
        synchronized (widgetClassMap) {
            // The first registration wins: a name already present keeps its class, yet true is
            // still returned.
            if (!widgetClassMap.containsKey(viewName)) widgetClassMap.put(viewName, nativeView);
			return true;
        }
	}

    /**
     * 根据名称创建View对象
     */
	public static LNWidget createWidgetFromName(Context context, String viewName) {
		// Returns null for an empty or unknown name, or when construction fails; the class needs a
		// public constructor taking only a Context.
		if (!TextUtils.isEmpty(viewName) && !widgetClassMap.isEmpty()) {
			Class<? extends LNWidget> clazz = widgetClassMap.get(viewName);
			if (clazz != null) {
				try {
					Constructor<?> constructor = clazz.getConstructor(Context.class);
					return (LNWidget) constructor.newInstance(context);
				} catch (Exception e) {
					Log.e(TAG, e);
				}
			}
		}
		return null;
	}

	/**
	 * 创建JSON中定义的View对象
	 * @param context The context.
	 * @param json json参数对象
	 * @return The new instance of view.
	 */
	public static LNWidget build(Context context, JSONObject json) {
		try {
			// Any problem, including null json or a missing "view" key, yields null rather than an
			// exception.
			String viewName = json.getString("view");
			return createWidgetFromName(context, viewName);
		} catch (Exception e) {
		}
		return null;
	}

    /**
     * 将布局相关属性应用到widget
     */
	public static void applyLayoutProperties(LNWidget widget, ViewGroup viewGroup, List<LNProperty> properties) {
		// Properties apply in list order, so a repeated name keeps its last value; x, y and ratio
		// are held until the loop ends.
		ViewGroup.LayoutParams layoutParams = createLayoutParams(viewGroup);
		int x = 0;
		int y = 0;
		Float ratio = null;
		for (LNProperty property : properties) {
			if (property.getName().equals("width")) {
				int width = property.getValueInt();
				// Zero means fill: the widget records the device width while the params use
				// MATCH_PARENT.
				if (0 == width) {
                    widget.setWidgetWidth(Utils.deviceWidth());
					width = FrameLayout.LayoutParams.MATCH_PARENT;
				} else {
                    widget.setWidgetWidth(width);
                }
				layoutParams.width = width;
			} else if (property.getName().equals("height")) {
				int height = property.getValueInt();
				if (0 == height) {
                    widget.setWidgetHeight(Utils.deviceHeight());
					height = FrameLayout.LayoutParams.MATCH_PARENT;
				} else {
                    widget.setWidgetHeight(height);
                }
				layoutParams.height = height;
			} else if (property.getName().equals("x")) {
				x = property.getValueInt();
			} else if (property.getName().equals("y")) {
				y = property.getValueInt();
			} else if (property.getName().equals("ratio")) {
				ratio = property.getValueFloat();
			} else if (property.getName().equals("align")) {
				// Sets gravity only for LinearLayout or FrameLayout params; other params ignore
				// it.
				if (layoutParams instanceof LinearLayout.LayoutParams) {
					((LinearLayout.LayoutParams)layoutParams).gravity = property.getValueInt();
				} else if (layoutParams instanceof FrameLayout.LayoutParams) {
					((FrameLayout.LayoutParams)layoutParams).gravity = property.getValueInt();
				}
			} else if (property.getName().equals("padding")) {
				// The padding property sets outer margins, not the view's inner padding.
				int[] padding = property.getValuePadding();
				if (layoutParams instanceof LinearLayout.LayoutParams) {
					((LinearLayout.LayoutParams)layoutParams).setMargins(padding[0], padding[1], padding[2], padding[3]); // left, top, right, bottom
				} else if (layoutParams instanceof FrameLayout.LayoutParams) {
					((FrameLayout.LayoutParams)layoutParams).setMargins(padding[0], padding[1], padding[2], padding[3]); // left, top, right, bottom
				}
			}
		}
		// Height is derived from width after all properties are read. Width 300 with ratio 0.5
		// gives height 150. Width 0, meaning MATCH_PARENT, on a 1080-pixel-wide device gives 540.
		// A WRAP_CONTENT width is negative, so height is left as it was.
		if (ratio != null) {
			if (layoutParams.width == FrameLayout.LayoutParams.MATCH_PARENT) {
				layoutParams.height = (int)(Utils.deviceWidth() * ratio);
			}
			else if (layoutParams.width >= 0) {
				layoutParams.height = (int)(layoutParams.width * ratio);
			}
		}
		//最后设置margin（x、y加在padding设的左、上margin上）
		if (layoutParams instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)layoutParams;
			// Only FrameLayout params and their subclasses get the offset; inside a LinearLayout,
			// x and y have no effect.
			frameLayoutParams.setMargins(frameLayoutParams.leftMargin + x, frameLayoutParams.topMargin + y, frameLayoutParams.rightMargin, frameLayoutParams.bottomMargin);
		}
		//开始应用布局属性
		((View)widget).setLayoutParams(layoutParams);
	}

	/**
	 * 创建对应srcView的LayoutParams
	 */
	public static ViewGroup.LayoutParams createLayoutParams(ViewGroup srcView) {
		// Walks up from the parent's class to the first class with a nested LayoutParams and
		// builds one with WRAP_CONTENT both ways. For example, a LinearLayout subclass without its
		// own nested class yields LinearLayout.LayoutParams. ViewGroup has a nested LayoutParams,
		// so the walk stops there at the latest. A null parent or any reflective failure falls
		// back to plain MATCH_PARENT params.
		ViewGroup.LayoutParams errLayoutParams = null;
		try {
			if(srcView != null) {
				Class<?> superClass = srcView.getClass();
				while (!classExists(superClass.getName() + "$LayoutParams")) {
					superClass = superClass.getSuperclass();
				}
				Class<?> layoutParamsClass = Class.forName(superClass.getName() + "$LayoutParams");
				Constructor<?> errLayoutParamsConstructor = layoutParamsClass.getConstructor(Integer.TYPE, Integer.TYPE);
				errLayoutParams = (ViewGroup.LayoutParams) errLayoutParamsConstructor.newInstance(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(errLayoutParams == null){
			errLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return errLayoutParams;
	}

	public static boolean classExists(String clazzName) {
		// Probes with Class.forName, which also initializes the class when found; only
		// ClassNotFoundException counts as absent.
		boolean flag = true;
		try {
			Class.forName(clazzName);
		} catch (ClassNotFoundException e) {
			flag = false;
		}
		return flag;
	}

}
