package com.tencent.eventtracker.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable that remembers the resource id it was loaded from.
 */
public class WrapBitmapDrawable extends BitmapDrawable {
    public final int id;

    public WrapBitmapDrawable(Resources res, Bitmap bitmap, int id) {
        super(res, bitmap);
        this.id = id;
    }
}
