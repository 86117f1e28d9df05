/*
 * One page of a box's messages, with the response code and whether more pages follow.
 */
package com.tencent.portfolio.messagebox.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页消息列表.
 */
public class MessageListData {
    public int code;
    public boolean hasMore;
    public List<MessageListItem> items = new ArrayList<>();
}
