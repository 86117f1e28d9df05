/*
 * Keeps a process-wide set of keys that mark a stock code as pushed for one page context. buildKey
 * joins the code with the context's hashCode, so the same code open in two contexts gets two
 * separate keys. isPushed returns false for a null or empty key, and add and remove change the set
 * directly.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;

public class HsKzzHangqingPushStateManager {

    private HashSet<String> pushStateKeys;


    private HsKzzHangqingPushStateManager() {
        pushStateKeys = new HashSet<>();
    }

    private static class SingletonHolder{
        private static HsKzzHangqingPushStateManager instance= new HsKzzHangqingPushStateManager();
    }

    public static HsKzzHangqingPushStateManager getInstance(){
        return HsKzzHangqingPushStateManager.SingletonHolder.instance;
    }

    public static String buildKey(String code, Context context) {
        return code + "" + context.hashCode();
    }



    public boolean isPushed(String key) {
        if (pushStateKeys == null || TextUtils.isEmpty(key)) {
            return false;
        }
        return pushStateKeys.contains(key);
    }

    public void addPushState(String key) {
        pushStateKeys.add(key);
    }

    public void removePushState(String key) {
        pushStateKeys.remove(key);
    }
}
