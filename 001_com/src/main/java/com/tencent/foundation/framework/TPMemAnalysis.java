/*
 * Records each destroyed activity through a weak reference, and later reports per simple class
 * name how many are still reachable. Nothing here removes entries from the static list. The report
 * string is rebuilt on every call.
 */
package com.tencent.foundation.framework;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TPMemAnalysis {
    public static ArrayList<WeakReference> mActivityList = new ArrayList<>();

    public static void onDestroy(Activity activity) {
        mActivityList.add(new WeakReference(activity));
    }

    /**
     * Counts live activities per class name. Two live MainActivity objects and one DetailActivity
     * give text such as MainActivity:2DetailActivity:1, with no separator, in HashMap order. The
     * result is empty when the list is empty or every referent is gone.
     */
    public static String getNotRecycleActivitys() {
        if (mActivityList.isEmpty()) {
            return "";
        }
        HashMap hashMap = new HashMap();
        for (WeakReference weakReference : mActivityList) {
            // get() is called once, so the referent stays reachable through this local.
            Activity activity = (Activity) weakReference.get();
            if (activity != null) {
                Integer num = (Integer) hashMap.get(activity.getClass().getSimpleName());
                if (num == null) {
                    hashMap.put(activity.getClass().getSimpleName(), 1);
                } else {
                    hashMap.put(activity.getClass().getSimpleName(), Integer.valueOf(num.intValue() + 1));
                }
            }
        }
        String str = "";
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            str = str + ((String) entry.getKey()) + ":" + entry.getValue();
        }
        return str;
    }
}
