/*
 * Captures the main thread's stack once, at construction, into content, so describe returns that
 * fixed snapshot rather than the stack at the moment it is asked for.
 */
package com.tencent.portfolio.appinit.tail;

import android.os.Looper;

/**
 * Snapshot of the main thread's stack, taken when the object is created.
 */
class TailStackRecode extends TailRecode {
    /**
     * 主线程堆栈快照
     */
    public String content = "";

    TailStackRecode() {
        // timestamp must be set before the dump, because the dump's "stack_t:" header line formats
        // it.
        timestamp = System.currentTimeMillis();
        content = dumpMainStack();
    }

    public String dumpMainStack() {
        StringBuilder sb = new StringBuilder();
        sb.append("stack_t:");
        sb.append(TailsUtils.formatTime(timestamp));
        sb.append('\n');
        // The main looper's thread is read from whatever thread builds the record, and each frame
        // becomes one "at ..." line.
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            sb.append("at ");
            sb.append(element.toString());
            sb.append('\n');
        }
        return sb.toString();
    }

    @Override
    public String describe() {
        return content;
    }
}
