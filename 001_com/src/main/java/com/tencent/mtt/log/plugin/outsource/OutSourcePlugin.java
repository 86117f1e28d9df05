/*
 * Turns periodic upload of log data on or off when the user types a command into a text field that
 * the user-action plugin watches. Typing "##" and a four-character code that StringUtils accepts
 * stores the code in shared preferences, which is all isInUse reads. It then marks the plugin
 * active and schedules a first upload 30 seconds later. Typing "##OFF" or "##off" clears the code
 * and cancels the pending upload. One main-looper handler carries both the upload timer and toast
 * messages. start must run first so that the context, text watcher and host-state listener are in
 * place.
 */
package com.tencent.mtt.log.plugin.outsource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.mtt.log.access.LogInterfaces;
import com.tencent.mtt.log.access.LogSdkExt;
import com.tencent.mtt.log.utils.StringUtils;
import com.tencent.mtt.log.internal.AppInfo;
import com.tencent.mtt.log.internal.logging.InternalLogger;
import com.tencent.mtt.log.plugin.useraction.UserActionPlugin;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public enum OutSourcePlugin implements LogInterfaces.ITeslyPlugin, TextWatcher, LogInterfaces.IHostStateListener
{
    INSTANCE;

    private static final String TAG = "LOGSDK_OutSourcePlugin";
    
    /**
     * Set by turnOn and cleared by turnOff; doUpload needs both this flag and a stored short code
     * before it queues an upload.
     */
    private static final AtomicBoolean activated = new AtomicBoolean(false);
    
    /**
     * Bound to the main looper, so timer callbacks and toasts run on the UI thread. It is created
     * when the class loads.
     */
    private static final UploadHandler uploadHandler = new UploadHandler(Looper.getMainLooper());
    
    /**
     * Held weakly so the singleton does not keep a context alive. It stays empty until start, so
     * toasts posted earlier are dropped.
     */
    private static WeakReference<Context> contextRef = new WeakReference<Context>(null);
    
    /**
     * Marks the plugin active even when emergency is false; only true queues the first upload
     * 30000 ms ahead. That call replaces any upload already pending.
     */
    private static void turnOn(boolean emergency)
    {
        InternalLogger.info(TAG, "turnOn, " + emergency);
        
        activated.set(true);
        
        // 轻量级定时器
        
        if (emergency) {
            uploadHandler.scheduleMessage(UploadHandler.ACTION_UPLOAD, null, 30000L);
        }
    }
    
    /**
     * Example: "##AB12" has length 6, so the code is "AB12"; if isValidCode rejects it, nothing
     * changes and no toast appears. Any other text returns early, so ordinary typing costs only
     * these checks.
     */
    private void handleInput(String text)
    {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        
        try {
            String toastMessage;
            
            if (text.startsWith("##") && text.length() == 6) {
                // 开启
                String shortCode = text.substring(2, 6);
                if (!StringUtils.isValidCode(shortCode)) {
                    return;
                }
                setShortCode(shortCode);
                turnOn(true);
                toastMessage = "已开启测试度量，短码：" + shortCode;
            } else if (TextUtils.equals("##OFF", text) || TextUtils.equals("##off", text)) {
                // 关闭
                setShortCode("");
                // With the stored code now empty, isInUse is false, so a later host state 0 leaves
                // uploads off.
                turnOff();
                toastMessage = "已关闭测试度量";
            } else {
                return;
            }
            
            // Routed through the handler so showToast runs on the main looper.
            postToast(toastMessage);
            
        } catch (Exception e) {
            InternalLogger.error(TAG, e);
        }
    }
    
    private static void turnOff()
    {
        InternalLogger.info(TAG, "turnOff");
        
        activated.set(false);
        
        uploadHandler.cancelUpload();
    }
    
    private static void postToast(String message)
    {
        uploadHandler.scheduleMessage(UploadHandler.ACTION_TOAST, message, 0);
    }
    
    /**
     * The timer runs this on the main looper, and the actual work is handed to the plugin task
     * executor as an UploadTask.
     */
    private static void doUpload()
    {
        InternalLogger.info(TAG, "doUpload");
        
        if (!activated.get()) {
            InternalLogger.warn(TAG, "doUpload, not activated, return");
            return;
        } 
        
        if (!INSTANCE.isInUse()) {
            InternalLogger.warn(TAG, "doUpload, not enabled, return");
            return;
        }
        
        LogSdkExt.getPluginTaskExecutor().execute(new UploadTask());
    }

    private static void showToast(String message)
    {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        AppInfo.INSTANCE.showToast(context, message, Toast.LENGTH_SHORT);
    }
    
    /**
     * Null when never set and "" after "##OFF"; isInUse treats both as off.
     */
    static String getShortCode()
    {
        return LogSdkExt.getSharedPreference().getSettingString("outsource_shortcode", null);
    }
    
    private static void setShortCode(String code)
    {
        LogSdkExt.getSharedPreference().setSettingString("outsource_shortcode", code);
    }
    
    public static void init(Context context)
    {
        OutSourcePlugin.INSTANCE.start(context);
    }
    
    // -------------- ITeslyPlugin
    
    @Override
    public void addResultHandler(LogInterfaces.IPluginResultHandler handler)
    {
    }
    
    /**
     * Driven only by the stored short code. setInUse does nothing, so only the typed "##" commands
     * switch this plugin.
     */
    @Override
    public boolean isInUse()
    {
        // 用短码控制开关
        return !TextUtils.isEmpty(getShortCode());
    }
    
    @Override
    public void onAction(Object... params)
    {
    }
    
    @Override
    public void setInUse(boolean inUse)
    {
    }
    
    @Override
    public void setParams(List params)
    {
    }
    
    /**
     * The context is stored first so that later toasts can show. If a code survives from an
     * earlier session, turnOn(true) resumes uploads 30 s after start. Registration as plugin 3
     * comes last.
     */
    @Override
    public void start(Context context)
    {
        InternalLogger.info(TAG, "start, context: " + context);
        
        contextRef = new WeakReference<Context>(context);
        
        LogSdkExt.getHostStateListener().addChildListener(this);
        
        // 使用UserAction插件的watcher监听
        UserActionPlugin.INSTANCE.requestWatchTextChange(this);
        
        turnOn(isInUse());
        
        LogSdkExt.addPlugin(3, this);
    }
    
    /**
     * The stored short code is kept, so a later start or host state 0 resumes uploads.
     */
    @Override
    public void stop()
    {
        InternalLogger.info(TAG, "stop");
        
        LogSdkExt.getHostStateListener().removeChildListener(this);
        
        turnOff();
    }
    
    // -------------- TextWatcher
    
    @Override
    public void afterTextChanged(Editable s)
    {
        if (s == null) {
            return;
        }
        
        handleInput(s.toString());
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
    
    // -------------- IHostStateListener
    
    @Override
    public void addChildListener(LogInterfaces.IHostStateListener listener)
    {
    }
    
    /**
     * State 0 re-arms, scheduling an upload only if a code is stored; states 1 and 2 cancel the
     * timer; any other state is ignored.
     */
    @Override
    public void onHostStateChange(int state)
    {
        switch (state) {
        case 0:
            turnOn(isInUse());
            break;
        
        case 1:
        case 2:
            turnOff();
            break;
            
        default:
            break;
        }
    }
    
    @Override
    public void removeChildListener(LogInterfaces.IHostStateListener listener)
    {
    }
    
    // -------------
    
    static class UploadHandler extends Handler
    {
        static final int ACTION_UPLOAD = 1000;
        static final int ACTION_TOAST  = 1001;
        
        UploadHandler(Looper looper)
        {
            super(looper);
        }
        
        void cancelUpload()
        {
            removeMessages(ACTION_UPLOAD);
        }
        
        /**
         * Keeps at most one pending message per action. A new call replaces the old one, so
         * repeated commands restart the delay, and an undelivered toast is dropped in favour of
         * the newer one.
         */
        void scheduleMessage(int action, Object payload, long delay)
        {
            if (hasMessages(action)) {
                removeMessages(action);
            }
            sendMessageDelayed(Message.obtain(this, action, payload), delay);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
            case ACTION_UPLOAD:
                // The reschedule below runs even when doUpload returns early, so the 600000 ms
                // (10-minute) cycle continues until turnOff removes it.
                doUpload();
                // 重新设定下一次定时任务
                scheduleMessage(
                        UploadHandler.ACTION_UPLOAD, null, 600000L);
                break;
                
            case ACTION_TOAST:
                showToast((String) msg.obj);
                break;
                
            default:
                break;
            }
        }
    }
}
