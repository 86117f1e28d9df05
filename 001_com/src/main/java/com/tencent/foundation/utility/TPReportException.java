/*
 * An exception that carries an extra text, which both printStackTrace overloads print after the
 * normal stack trace.
 */
package com.tencent.foundation.utility;

import java.io.PrintStream;
import java.io.PrintWriter;

public class TPReportException extends Exception {
    private String mAppendInfo = null;

    public TPReportException(String message, String appendInfo, Throwable cause) {
        super(message, cause);
        mAppendInfo = appendInfo;
    }

    @Override
    public void printStackTrace(PrintStream err) {
        super.printStackTrace(err);
        // The text is appended as is, with no added line break; without appendInfo, only the
        // standard trace is printed.
        if (err != null && mAppendInfo != null) {
            err.append(mAppendInfo);
        }
    }

    @Override
    public void printStackTrace(PrintWriter err) {
        super.printStackTrace(err);
        if (err != null && mAppendInfo != null) {
            err.append(mAppendInfo);
        }
    }
}
