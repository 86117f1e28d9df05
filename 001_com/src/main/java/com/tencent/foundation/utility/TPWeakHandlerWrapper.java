/*
 * A Handler that reaches its target only through a WeakReference. It forwards each message to
 * handleMessage2 while the target is still reachable and drops it once the target has been
 * collected.
 */
package com.tencent.foundation.utility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 防止handler内存泄漏
 */
public class TPWeakHandlerWrapper {
    public interface IWeakHandler {
        void handleMessage2(Message msg);
    }

    /**
     * 避免destroy后持有Activity无法回收，造成泄漏
     */
    public static class WeakHandler<T extends IWeakHandler> extends Handler {
        private WeakReference<T> outRef;

        /**
         * Without a Looper argument, the Handler binds to the calling thread's Looper.
         */
        public WeakHandler(T l) {
            if (l != null) {
                outRef = new WeakReference<T>(l);
            }
        }

        public WeakHandler(T l, Looper looper) {
            super(looper);
            if (l != null) {
                outRef = new WeakReference<T>(l);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // A non-null target is required: with null, outRef stays unset and this line throws.
            T t = outRef.get();
            if (t != null) {
                t.handleMessage2(msg);
            }
        }
    }
}
