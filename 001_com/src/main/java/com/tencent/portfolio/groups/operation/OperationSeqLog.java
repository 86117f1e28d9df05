package com.tencent.portfolio.groups.operation;

import com.tencent.foundation.utility.QLog;

/**
 * Log of the operation-sequence requests (what is sent, and each answer or failure), under the
 * tag OperationSeqRequestManager logs its queue with.
 */
public class OperationSeqLog {
    private static final String TAG = "seq_Req";

    public static void log(String msg) {
        QLog.d(TAG, msg);
    }
}
