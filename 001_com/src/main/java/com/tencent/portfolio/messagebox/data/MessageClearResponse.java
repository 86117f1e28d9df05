package com.tencent.portfolio.messagebox.data;

/**
 * 清空消息的返回; code 为 0 表示成功.
 */
public class MessageClearResponse {
    public int code = -1;
    public String msg;
}
