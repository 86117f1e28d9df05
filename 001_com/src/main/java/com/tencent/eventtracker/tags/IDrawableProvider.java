/*
 * Maps an integer id to a drawable, and implementations may return null when none exists.
 */
package com.tencent.eventtracker.tags;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface IDrawableProvider {

   @Nullable
   Drawable getDrawableById(int id);
}
