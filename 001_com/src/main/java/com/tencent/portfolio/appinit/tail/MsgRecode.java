/*
 * Snapshot of the main thread's pending messages, taken once in the constructor and returned
 * unchanged by describe. The queue is walked through the reflected mMessages and next fields,
 * which needs API 23 for Looper.getQueue.
 */
package com.tencent.portfolio.appinit.tail;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.tencent.portfolio.utils.ReflectHelper;

import me.grantland.widget.CustomRunnable;

class MsgRecode extends TailRecode {
    /**
     * 主线程消息队列快照
     */
    public String content = "";

    MsgRecode() {
        content = dumpMessageQueue();
    }

    public String dumpMessageQueue() {
        // At most 10 messages are printed and at most 500 are walked for the count; each printed
        // message's text is cut to 150 characters.
        int maxPendingPrint = 10;
        int maxPendingScan = 500;
        int maxStringLength = 150;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            if (queue != null) {
                Message msg = (Message) ReflectHelper.getFieldValueFromClass(queue,
                        MessageQueue.class, "mMessages");

                if (msg != null) {
                    StringBuilder sb = new StringBuilder();
                    int count = 0;
                    while (msg != null && count < maxPendingScan) {
                        // Each printed entry is a msg:N header line, then the message text,
                        // @hashCode and braces holding the async flag and the callback and target
                        // class names, with no line break after the closing brace.
                        if (count < maxPendingPrint) {
                            sb.append("msg:" + count);
                            sb.append('\n');

                            String text = msg.toString();
                            if (text.length() <= maxStringLength) {
                                sb.append(text);
                            } else {
                                sb.append(text.substring(0,
                                        maxStringLength));
                            }
                            sb.append("@");
                            sb.append(msg.hashCode());
                            sb.append("{");
                            sb.append("async:" + msg.isAsynchronous());
                            if (msg.getCallback() != null) {
                                sb.append(";callback:" + msg.getCallback().getClass().getSimpleName());

                                // For a CustomRunnable callback the entry also carries its
                                // TextView's text and id.
                                if (msg.getCallback() instanceof CustomRunnable) {
                                    sb.append(";text:");
                                    sb.append(((CustomRunnable) msg.getCallback()).mTextView.getText());
                                    sb.append(";id:");
                                    sb.append(((CustomRunnable) msg.getCallback()).mTextView.getId());
                                }
                            }
                            if (msg.getTarget() != null) {
                                sb.append(";target:" + msg.getTarget().getClass().getSimpleName());
                            }
                            sb.append("}");
                        }
                        msg = (Message) ReflectHelper.getFieldValueFromClass(msg,
                                Message.class, "next");
                        count++;
                    }
                    // The count gets a > prefix when the walk stopped at the cap with messages
                    // left, e.g. msg_count:>500 for 600 pending and msg_count:7 for seven.
                    sb.append("msg_count:");
                    sb.append(msg != null ? ">" : "");
                    sb.append(count);
                    return sb.toString();
                }
            }
        }
        // An empty string comes back below API 23, without a queue, or when no message is pending.
        return "";
    }

    @Override
    public String describe() {
        return content;
    }
}
