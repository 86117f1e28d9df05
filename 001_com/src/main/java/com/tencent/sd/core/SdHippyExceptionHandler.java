/*
 * Receives errors raised by a Hippy engine and forwards them to the report adapter taken from
 * SdGlobalConfigs, tagged with the label given. JS errors and background tracing go to reportError
 * with a banner naming the label. Native exceptions are logged and passed to reportTiming.
 */
package com.tencent.sd.core;

import android.content.Context;
import android.util.Log;

import com.tencent.mtt.hippy.adapter.exception.HippyExceptionHandlerAdapter;
import com.tencent.mtt.hippy.common.HippyJsException;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.jsbridge.adapter.SdReportAdapter;

public class SdHippyExceptionHandler implements HippyExceptionHandlerAdapter {

    private static final String TAG = SdHippyExceptionHandler.class.getSimpleName();
    private Context context;
    private String label;
    private SdReportAdapter reportAdapter;

    public SdHippyExceptionHandler(Context context, String label) {
        // The adapter is read once here, so a later change in SdGlobalConfigs is not seen. If it
        // is null, each handler method throws when it reaches reportAdapter.
        this.reportAdapter = SdGlobalConfigs.getReportAdapter();
        this.context = context;
        this.label = label;
    }

    @Override
    public void handleJsException(HippyJsException exception) {
        // Joins the message and the JS stack with a newline, for example "x is undefined\nat f".
        StringBuilder sb = new StringBuilder();
        sb.append(exception.getMessage());
        sb.append("\n");
        sb.append(exception.getStack());
        String message = sb.toString();
        Log.e(TAG, message);
        reportAdapter.reportError(context, buildCapturePagePrefix(message), label, null);
    }

    @Override
    public void handleNativeException(Exception exception, boolean isJsThread) {
        Log.e(TAG, exception.toString());
        reportAdapter.reportTiming(context, exception.toString(), label, null);
    }

    @Override
    public void handleBackgroundTracing(String message) {
        // Uses the fixed label "Background Tracing" rather than this handler's label, though the
        // banner still names it.
        reportAdapter.reportError(context, buildCapturePagePrefix(message), "Background Tracing", null);
    }

    private String buildCapturePagePrefix(String message) {
        // With label "home" and message "boom", this gives "----------> home <----------", a blank
        // line, then "boom".
        return "----------> " + label + " <----------\n\n" + message;
    }
}
