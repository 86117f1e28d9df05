/*
 * Holds one request of the call center together with its result and a caller tag; all three start
 * null until assigned.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;

class DataRequestCallCenter$RequestUnit {

    final DataRequestCallCenter center;

    public TPAsyncRequest request;
    public Object result;
    public Object tag;

    DataRequestCallCenter$RequestUnit(DataRequestCallCenter center) {
        this.center = center;
        request = null;
        result = null;
        tag = null;
    }
}
