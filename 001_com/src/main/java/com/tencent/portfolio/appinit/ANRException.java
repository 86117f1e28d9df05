/*
 * Carries an ANR stack trace into crash reports, as a Throwable whose trace is assigned afterwards
 * rather than captured where it is built.
 */
package com.tencent.portfolio.appinit;

import com.tencent.portfolio.utils.ReflectHelper;

/**
 * The ANRException capture ANR traceback used in crash report.
 */
public class ANRException extends Throwable {
    public ANRException(String message) {
        super(message, null, false, false);
    }

    @Override
    public void setStackTrace(StackTraceElement[] localStackTraceElements) {
        try {
            // Writes Throwable's fields by reflection because the constructor turned the writable
            // trace off; any reflection failure is ignored and leaves the trace unset.
            ReflectHelper.setFieldValue(this, Throwable.class, "stackTrace", localStackTraceElements);
            ReflectHelper.setFieldValue(this, Throwable.class, "cause", this);
        } catch (Exception ignored) {

        }
    }
}
