/*
 * Name-based resource access: views, assets, dimensions, drawables, layouts, strings and ids are
 * requested by a string name together with a Context or a root view, and trade resolves them.
 * Integer results come from getIresult, the float dimension from getFresult, and objects from
 * getobjresult cast to the declared type. The two inflate overloads differ only by the
 * attachToRoot flag, which is passed through.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;

import yaq.trade;

/**
 * 封装获取资源的方法
 */
public class QSSCResources {
    private static final String TAG = QSSCResources.class.getSimpleName();

    /**
     * T is erased at runtime, so this cast checks nothing; a view of the wrong type fails with
     * ClassCastException where the caller assigns it.
     */
    public static <T extends View> T findViewById(View rootView, String idName) {
        return (T) trade.getobjresult(324, 1, rootView, idName);
    }

    public static InputStream getAssetInputStream(Context context, String filePath) {
        return (InputStream) trade.getobjresult(325, 1, context, filePath);
    }

    public static String getAssetString(Context context, String filePath) {
        return (String) trade.getobjresult(326, 1, context, filePath);
    }

    public static float getDimension(Context context, String dimenName) {
        return trade.getFresult(327, 1, context, dimenName);
    }

    public static Drawable getDrawable(Context context, String name) {
        return (Drawable) trade.getobjresult(328, 1, context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return trade.getIresult(329, 1, context, name);
    }

    public static int getIdentifier(Context context, String name, String type) {
        return trade.getIresult(330, 1, context, name, type);
    }

    public static int getLayoutId(Context context, String name) {
        return trade.getIresult(331, 1, context, name);
    }

    /**
     * This overload returns an int from getIresult, while the varargs overload below returns a
     * String from getobjresult.
     */
    public static int getString(Context context, String name) {
        return trade.getIresult(332, 1, context, name);
    }

    /**
     * The format varargs array reaches trade as a single argument after the name; a call with no
     * format values passes an empty array.
     */
    public static String getString(Context context, String name, Object... format) {
        return (String) trade.getobjresult(333, 1, context, name, format);
    }

    public static int getViewId(Context context, String name) {
        return trade.getIresult(334, 1, context, name);
    }

    public static View inflate(Context context, String layoutName, ViewGroup root) {
        return (View) trade.getobjresult(335, 1, context, layoutName, root);
    }

    /**
     * attachToRoot is boxed and passed along; the three-argument overload above supplies no flag
     * and has its own code.
     */
    public static View inflate(Context context, String layoutName, ViewGroup root, boolean attachToRoot) {
        return (View) trade.getobjresult(336, 1, context, layoutName, root, attachToRoot);
    }
}
