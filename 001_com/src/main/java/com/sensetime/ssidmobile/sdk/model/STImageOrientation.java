/*
 * Source-retained IntDef that restricts an int to four orientation codes; it is checked only at
 * build time by lint.
 */
package com.sensetime.ssidmobile.sdk.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Image orientation definition
 */
@IntDef({STImageOrientation.UP, STImageOrientation.RIGHT, STImageOrientation.DOWN, STImageOrientation.LEFT})
@Retention(RetentionPolicy.SOURCE)
public @interface STImageOrientation {
    /**
     * Normal image
     */
    int UP = 0;
    // RIGHT is 3 and LEFT is 1, so the code values do not follow declaration order.
    int RIGHT = 3;
    /**
     * Rotated 180°
     */
    int DOWN = 2;
    int LEFT = 1;
}
