/*
 * Runs plugin-engine setup and plugin activity launches on a private background HandlerThread,
 * then passes launches back to the main thread. Message 0 on the worker handler calls
 * TPPluginManager.initPluginInfo, and message 1 checks that the plugin jar exists before
 * forwarding the same MessageData to the UI handler, which starts the activity.
 * startPluginActivity queues an init message ahead of its launch message when init is not yet
 * done, so the worker looper runs init before the jar check. The isIniting flag and hasMessages(0)
 * keep a second init from being queued while one is pending or running.
 */
package com.tencent.foundation.plugin.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

/**
 *
 * 调用PluginManager的入口点
 */
public class TPPluginCenter {
    /**
     * Set once by getInstance and then shared by every caller.
     */
    private static TPPluginCenter sTPPluginCenter = null;
    /**
     * Started in the constructor; nothing in this class quits it, so it lives as long as the
     * singleton.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Bound to the main looper; the worker handler posts launch messages here so activities start
     * on the UI thread.
     */
    Handler mMainHandler;
    Context mContext;
    /**
     * Double-checked lazy singleton. The field is not volatile, and the application context of
     * the context passed on the first call is kept for the life of the process.
     */
    public static TPPluginCenter getInstance(Context context) {
        if (sTPPluginCenter == null) {
            synchronized (TPPluginCenter.class) {
                if (sTPPluginCenter == null) {
                    sTPPluginCenter = new TPPluginCenter(context);
                }
            }
        }
        return sTPPluginCenter;
    }

    private TPPluginCenter(Context context) {
        // Keeping only the application context stops the static singleton from holding the
        // caller's Activity alive.
        mContext = context.getApplicationContext();
        mHandlerThread = new HandlerThread("TPPluginCenter thread", Thread.NORM_PRIORITY);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        mHandlerThread.start();
        mHandler = new PluginHandler(mHandlerThread.getLooper());
        mMainHandler = new UIHandler(Looper.getMainLooper());
    }

    /**
     * Returns at once; the init work itself runs later on the worker thread.
     */
    public void initPluginEngine() {
        if (!checkInitPlugin()) {
            if (mHandler != null) {
                // 0: init plugin engine
                isIniting = true;
                // isIniting is set before sending so a concurrent caller sees init as pending even
                // before the message is queued.
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * A requestCode of 0 means a plain startActivity, animations apply only when both are nonzero,
     * and a null activity launches from the application context.
     */
    public void startPluginActivity(Activity activity, Intent intent, int animIn, int animOut, int requestCode) {
        // Queuing init first keeps it ahead of the launch message on the same looper, so the jar
        // check runs after init finishes.
        if (!checkInitPlugin()) {
            if (mHandler != null) {
                isIniting = true;
                mHandler.sendEmptyMessage(0);
            }
        }
        MessageData msgData = new MessageData();
        msgData.mActivity = activity;
        msgData.mIntent = intent;
        msgData.mAnimIn = animIn;
        msgData.mAnimOut = animOut;
        msgData.mRequestCode = requestCode;
        // MessageData is posted directly and stays reachable until a handler reads it.
        Message msg = Message.obtain(mHandler);
        // 1: start plugin activity
        msg.what = 1;
        msg.obj = msgData;
        msg.sendToTarget();
    }

    /**
     * True while init is running, while an init message is queued, or once the manager reports it
     * is done. isIniting is a volatile field set by callers when queuing init and cleared on the
     * handler thread.
     */
    private boolean checkInitPlugin() {
        /**
         * 是否已经初始化了插件，第一次调用时是一定没有初始化
         */
        return isIniting || (mHandler != null && mHandler.hasMessages(0)) || TPPluginManager.getInstance(mContext).hasInitPlugin();
    }

    volatile boolean isIniting;
    /**
     * Handles messages one at a time on the worker thread, so a long initPluginInfo call delays
     * any launch queued behind it.
     */
    private class PluginHandler extends Handler {
        public PluginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0: // init plugin engine
                    // Raised around the call so checkInitPlugin reports true while init runs;
                    // afterwards hasInitPlugin is what reports completion.
                    isIniting = true;
                    TPPluginManager.getInstance(mContext).initPluginInfo();
                    isIniting = false;
                    break;

                case 1: // start plugin activity
                    if (msg.obj != null) {
                        Object msgData = msg.obj;
                        if (msgData != null && msgData instanceof MessageData) {
                            Intent intent = ((MessageData)msgData).mIntent;
                            if (intent != null) {
                                // Only the file-name part is checked: for a dexPath ending in
                                // "x.jar", checkPluginJar gets "x.jar".
                                String dexPath = intent.getStringExtra("extra_dexpath");
                                // An empty or absent path drops the launch without any message.
                                if (!TextUtils.isEmpty(dexPath)) {
                                    if (!TPPluginManager.getInstance(mContext).checkPluginJar(new File(dexPath).getName())) {
                                        // A missing plugin shows a toast and returns, so nothing
                                        // is sent to the UI thread.
                                        Toast.makeText(mContext, "该插件不存在 ！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // onUI
                                    Message uiMsg = Message.obtain(mMainHandler);
                                    uiMsg.what = 1;
                                    // Passes the same MessageData on to the UI thread.
                                    uiMsg.obj = msg.obj;
                                    uiMsg.sendToTarget();
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Runs on the main looper and only acts on what 1.
     */
    private class UIHandler extends Handler {
        public UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: // start plugin activity
                    if (msg.obj != null) {
                        Object msgData = msg.obj;
                        if (msgData != null && msgData instanceof MessageData) {
                            Activity activity = ((MessageData)msgData).mActivity;
                            Intent intent = ((MessageData)msgData).mIntent;
                            if (intent != null) {
                                if (activity != null) {
                                    // A request code of 0 cannot ask for a result; it falls back
                                    // to startActivity.
                                    if (((MessageData) msgData).mRequestCode != 0) {
                                        activity.startActivityForResult(intent, ((MessageData) msgData).mRequestCode);
                                    } else {
                                        activity.startActivity(intent);
                                    }
                                    // Both ids must be nonzero, e.g. enter set and exit 0 gives
                                    // the default transition.
                                    if (((MessageData) msgData).mAnimIn != 0 && ((MessageData) msgData).mAnimOut != 0) {
                                        activity.overridePendingTransition(((MessageData) msgData).mAnimIn, ((MessageData) msgData).mAnimOut);
                                    }
                                } else {
                                    // Starting from a non-Activity context needs
                                    // FLAG_ACTIVITY_NEW_TASK; animations and request code are
                                    // ignored on this path.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * One instance carries the launch arguments from the caller through the worker handler to the
     * UI handler.
     */
    private class MessageData {
        public Activity mActivity;
        public Intent mIntent;
        public int mAnimIn;
        public int mAnimOut;
        public int mRequestCode;
    }
}
