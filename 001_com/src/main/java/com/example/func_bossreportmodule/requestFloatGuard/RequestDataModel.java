/*
 * Plain data holder pairing selection and recording flags with an async request structure.
 */
package com.example.func_bossreportmodule.requestFloatGuard;

import com.tencent.foundation.connection.TPAsyncRequest;

public class RequestDataModel {
    public boolean isSelected = false;
    public int selectedIndex = 0;
    public boolean isRecorded = false;
    /**
     * Package-private, so only classes in this package can access it directly.
     */
    TPAsyncRequest.AsyncRequestStruct requestStruct;

}
