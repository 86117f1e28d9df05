/*
 * A host-supplied UI hook that shows toast text in a given context.
 */
package com.tencent.portfolio.tradex.safecontainer.core;

import android.content.Context;

public interface QSSCIUIProcessor {
    void showToast(Context context, CharSequence text);
}
