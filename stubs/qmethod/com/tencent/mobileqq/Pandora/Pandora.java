// Stand-in for Pandora, the privacy-call scanner (com.tencent.mobileqq.Pandora.Pandora): plain, it keeps whether
// scanning is enabled; the scanner itself is not rebuilt.
package com.tencent.mobileqq.Pandora;

import android.content.Context;

public class Pandora {
    private static volatile boolean enabled;

    public static void enable(Context context, boolean enable) {
        enabled = enable;
    }
}
