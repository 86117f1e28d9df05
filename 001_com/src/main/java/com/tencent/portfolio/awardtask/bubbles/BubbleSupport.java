/*
 * Answers whether a page bubble position accepts a given task type, using a fixed table built once
 * in a static initializer.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class BubbleSupport {
    //气泡位置 -> 支持的任务类型
    private static final HashMap<String, HashSet<String>> pageBubbles = new HashMap<String, HashSet<String>>();

    static {
        putBubbleSet("zixuansearch", "2");
        putBubbleSet("search", "2","22");
        putBubbleSet("stockdetailadd", "2", "49", "61", "60");
        putBubbleSet("hangQingCountDown", "11", "56");
        putBubbleSet("stockDetailShare", "22", "51");
        putBubbleSet("shareButton", "22");
        putBubbleSet("hotRankMiddle", "49","51");
        putBubbleSet("selfStockFreeAdd", "46");
        putBubbleSet("userHomePageFollow", "64");
        putBubbleSet("zixuanPageMiddle", "69");
        putBubbleSet("stockDetailMore", "69");
    }

    /**
     * A repeated key merges into its existing set, and an empty value list adds nothing.
     */
    private static void putBubbleSet(String key, String... values) {
        if (values != null && values.length > 0 ) {
            HashSet<String> valueSet = pageBubbles.get(key);
            if (valueSet == null) {
                pageBubbles.put(key, new HashSet<String>(Arrays.asList(values)));
            } else {
                valueSet.addAll(Arrays.asList(values));
            }
        }
    }

    //检测页面是否配置气泡
    public static boolean containsBubble(String popType,String pageBubble) {
        // True only for a non-empty type listed under a non-empty position. For example, ("22",
        // "search") is true, ("22", "zixuansearch") is false, and unknown positions are false.
        return pageBubbles.get(pageBubble) != null && !TextUtils.isEmpty(popType) && !TextUtils.isEmpty(pageBubble) && pageBubbles.get(pageBubble).contains(popType);
    }
}
