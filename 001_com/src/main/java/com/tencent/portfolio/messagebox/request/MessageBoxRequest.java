/*
 * Parses the response of every message box request into the object that MessageCallCenter later
 * casts for that request type. The shape is chosen by reqHashCode, which MessageCallCenter.send
 * sets to the request type. The envelope's code is read first; a nonzero code is recorded as the
 * user-defined error code and message, yet the data is still parsed.
 */
package com.tencent.portfolio.messagebox.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.messagebox.data.MessageBoxItem;
import com.tencent.portfolio.messagebox.data.MessageClearResponse;
import com.tencent.portfolio.messagebox.data.MessageListData;
import com.tencent.portfolio.messagebox.data.MessageListItem;
import com.tencent.portfolio.messagebox.data.MessageUnreadNumData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析消息盒子各请求的返回 {"code":0,"msg":"","data":...}; 按 reqHashCode 区分请求.
 */
public class MessageBoxRequest extends TPAsyncRequest {
    public MessageBoxRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, String responseString) {
        // A null body yields null, as does any JSON error caught below.
        if (responseString == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(responseString);
            // A missing code reads as 0, the same as success.
            int code = root.optInt("code");
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = root.optString("msg");
            }
            JSONObject data = root.optJSONObject("data");
            // The cases match MessageCallCenter's REQ_* constants, so any other type falls to
            // default.
            switch (mRequestData.reqHashCode) {
                case MessageCallCenter.REQ_BOX:
                    // The box list is always a list, empty when data or its "list" array is
                    // missing.
                    return parseBoxes(data);
                case MessageCallCenter.REQ_LIST:
                    return parseList(code, data);
                case MessageCallCenter.REQ_CLEAR:
                    // The clear response's default of -1 is replaced by the envelope code, so a
                    // caller tests for code 0.
                    MessageClearResponse clear = new MessageClearResponse();
                    clear.code = code;
                    clear.msg = root.optString("msg");
                    return clear;
                case MessageCallCenter.REQ_REMINDER:
                    // Unlike the other types, a reminder gives null on a nonzero code or missing
                    // data.
                    if (code != 0 || data == null) {
                        return null;
                    }
                    MessageUnreadNumData unread = new MessageUnreadNumData();
                    unread.unreadCount = data.optInt("unread_count");
                    unread.reminderType = data.optInt("reminder_type");
                    return unread;
                default:
                    // Set-read, and any other type, gets only the envelope code, boxed as an
                    // Integer.
                    return code;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private ArrayList<MessageBoxItem> parseBoxes(JSONObject data) {
        ArrayList<MessageBoxItem> boxes = new ArrayList<>();
        // A missing data object or "list" array gives an empty list; entries that aren't objects
        // are skipped, missing strings become "" and unread_count becomes 0.
        JSONArray list = data != null ? data.optJSONArray("list") : null;
        if (list == null) {
            return boxes;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject object = list.optJSONObject(i);
            if (object == null) {
                continue;
            }
            MessageBoxItem box = new MessageBoxItem();
            box.sender = object.optString("sender");
            box.name = object.optString("name");
            box.iconUrl = object.optString("icon");
            box.content = object.optString("content");
            box.time = object.optString("time");
            box.unreadCount = object.optInt("unread_count");
            boxes.add(box);
        }
        return boxes;
    }

    private MessageListData parseList(int code, JSONObject data) {
        MessageListData result = new MessageListData();
        // The code is kept on the result, so callers see it even when there is no data.
        result.code = code;
        if (data == null) {
            return result;
        }
        // Only has_more equal to 1 means another page exists; an absent field or any other value
        // ends paging.
        result.hasMore = data.optInt("has_more") == 1;
        JSONArray list = data.optJSONArray("list");
        if (list == null) {
            return result;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject object = list.optJSONObject(i);
            if (object == null) {
                continue;
            }
            MessageListItem item = new MessageListItem();
            item.msgId = object.optString("msg_id");
            item.title = object.optString("title");
            item.content = object.optString("content");
            item.time = object.optString("time");
            item.typeCode = object.optString("type_code");
            item.targetType = object.optString("target_type");
            item.target = object.optString("target");
            item.targetWording = object.optString("target_wording");
            item.stockCode = object.optString("stock_code");
            JSONArray highlight = object.optJSONArray("highlight");
            // highlight and stock_data stay as JSON text, null when absent or of another JSON
            // type, in the shapes that MessageHighlightData.parseFromJson and
            // PsMessageStockData.parseFromJson read.
            item.highlightJson = highlight != null ? highlight.toString() : null;
            JSONObject stockData = object.optJSONObject("stock_data");
            item.stockData = stockData != null ? stockData.toString() : null;
            result.items.add(item);
        }
        return result;
    }
}
