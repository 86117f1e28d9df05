/*
 * Describes a keyword in a message body to highlight and link. parseFromJson reads a list of them
 * from the JSON text kept in MessageListItem.highlightJson. indexOfNth finds where the count-th
 * occurrence of a keyword sits in the body.
 */
package com.tencent.portfolio.messagebox.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息正文中的一个高亮关键词: 第 count 次出现的 keyword 可点击, 跳到 target.
 */
public class MessageHighlightData {
    public String keyword;
    /**
     * Defaults to the first occurrence when the JSON gives no count.
     */
    public int count = 1;
    public String target;

    /**
     * [{"keyword":..,"count":..,"target":..}]; 无法解析或为空时返回空列表, 没有关键词的项跳过.
     */
    public static List<MessageHighlightData> parseFromJson(String json) {
        List<MessageHighlightData> result = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Non-object entries and entries with a missing or empty keyword are dropped; a
                // missing target becomes "" through optString.
                if (object == null || TextUtils.isEmpty(object.optString("keyword"))) {
                    continue;
                }
                MessageHighlightData data = new MessageHighlightData();
                data.keyword = object.optString("keyword");
                data.count = object.optInt("count", 1);
                data.target = object.optString("target");
                result.add(data);
            }
        } catch (Exception e) {
            // Text that isn't a JSON array throws in the constructor, so the list stays empty.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * keyword 在 text 中第 n 次 (从1起) 出现的位置, 没有则 -1.
     */
    public static int indexOfNth(String text, String keyword, int n) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword) || n < 1) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < n; i++) {
            // Each search starts one past the last hit, so overlapping hits count: "aaa" with "aa"
            // and n=2 finds 0, then 1, and returns 1. A count of 0 or less from the JSON gets -1
            // from the guard above.
            index = text.indexOf(keyword, index + 1);
            if (index == -1) {
                return -1;
            }
        }
        return index;
    }
}
