package com.tencent.mtt.log.plugin.useraction;

import android.view.View;

/**
 * Finds the text a user saw on a view at a screen position.
 */
interface TextExtractor {

    /** The view's text, or defaultText when it shows none. */
    String extract(View view, String defaultText, int screenX, int screenY);
}
