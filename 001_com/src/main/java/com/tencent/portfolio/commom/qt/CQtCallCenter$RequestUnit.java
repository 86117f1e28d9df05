/*
 * Ties one in-flight quote request to its delegate inside CQtCallCenter; all fields start null
 * until requestQuotes fills them.
 */
package com.tencent.portfolio.commom.qt;

import com.tencent.foundation.connection.TPAsyncRequest;

class CQtCallCenter$RequestUnit {
    public Object delegate;
    public Object extra;
    public TPAsyncRequest request;
    final CQtCallCenter center;

    CQtCallCenter$RequestUnit(CQtCallCenter qtCallCenter) {
        this.center = qtCallCenter;
        this.request = null;
        this.delegate = null;
        this.extra = null;
    }
}
