/*
 * Hands a tip string to TPToast to show as a short-duration toast.
 */
package com.tencent.portfolio.plugin.util;

import com.tencent.foundation.framework.TPToast;

public class TPToastProxy {
    public static void shortTimeShow(String tips){
        TPToast.shortTimeShow(tips);
    }
}
