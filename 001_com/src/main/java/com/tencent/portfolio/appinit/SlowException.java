/*
 * Throwable used as a message carrier, built with suppression and stack-trace writing turned off.
 * Because of that, setStackTrace is overridden to write the trace, and itself as cause, into
 * Throwable's private fields by reflection, ignoring any failure.
 */
package com.tencent.portfolio.appinit;

import com.tencent.portfolio.utils.ReflectHelper;

public class SlowException extends Throwable {
    public SlowException(String msg) {
        super(msg, null, false, false);
    }

    @Override
    public void setStackTrace(StackTraceElement[] stackTrace) {
        try {
            ReflectHelper.setFieldValue(this, Throwable.class, "stackTrace", stackTrace);
            ReflectHelper.setFieldValue(this, Throwable.class, "cause", this);
        }
        catch (Exception e) {

        }
    }
}
