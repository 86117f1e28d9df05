package com.tencent.portfolio.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: an icon in a column of the given width (pixels).
 */
public class SwipeMenuItem {

    private final Context mContext;
    private int mWidth;
    private Drawable mIcon;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setIcon(int resId) {
        mIcon = mContext.getDrawable(resId);
    }

    public Drawable getIcon() {
        return mIcon;
    }
}
