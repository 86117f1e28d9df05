/*
 * Shows short messages in one reusable Toast with a custom inflated layout. The constructor builds
 * the Toast, and `showMessageAt` hands the work to the main thread, where text, duration and
 * position are applied under a shared lock before showing. Later calls reconfigure the same Toast
 * instead of creating a new one.
 */
package com.tencent.basedesignspecification.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.basedesignspecification.R;
import com.tencent.portfolio.utils.TPJarEnv;

public class ToastDesignUtils {
    private Toast toast = null;
    private TextView mTv;
    private Context mContext;
    /**
     * Bound to the main looper so the Toast is always updated on the UI thread, whichever thread
     * calls `showMessageAt`.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so one lock is shared by every instance.
     */
    private static final Object toastLock = new Object();


    public ToastDesignUtils(Context context) {
        mContext = context;
        ensureToast();
    }

    public void ensureToast() {
        if (toast == null) {
            toast = new Toast(mContext);
            // 提示View
            View textView = LayoutInflater.from(mContext).inflate(R.layout.common_toast_layout, null, false);
            // `mTv` is set only here, so `setMessage` needs `ensureToast` to have run first.
            mTv = textView.findViewById(R.id.common_toast_text);
            toast.setView(textView);
        }
    }

    // 配置Toast属性
    public void setToastGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }
    public void setMessage(String message) {
        mTv.setText(message);
    }
    public void show() {
        toast.show();
    }

    public void showMessage(final String message, final int duration) {
        // The vertical offset comes from 78 passed through `TPJarEnv.dpToPx`.
        showMessageAt(message, duration, 56, 0, TPJarEnv.dpToPx(78));
    }

    public void showMessageAt(final String message, final int duration,
                              final int gravity, final int xOffset, final int yOffset) {
        // The new thread only posts; all Toast work happens in the posted runnable.
        new Thread(new Runnable() {

            @Override
            public void run() {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (toastLock) {
                            if (toast == null) {
                                ensureToast();
                            }
                            // Text, duration and gravity are all set before `show`, so the
                            // displayed Toast matches this call's arguments.
                            setMessage(message);
                            toast.setDuration(duration);
                            setToastGravity(gravity, xOffset, yOffset);
                            show();
                        }
                    }
                });
            }
        }).start();
    }
}
