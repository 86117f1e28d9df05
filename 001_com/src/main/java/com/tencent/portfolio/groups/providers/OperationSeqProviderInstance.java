/*
 * Returns the operation-sequence provider: MockIOperationSeqProvider when useMock is true,
 * otherwise OperationSeqRequestManager.Shared. useMock starts false and is not changed here.
 */
package com.tencent.portfolio.groups.providers;

import com.tencent.portfolio.groups.operation.OperationSeqRequestManager;

public class OperationSeqProviderInstance {
    private static boolean useMock = false;

    public static IOperationSeqProvider getProvider() {
        if (useMock) {
            return MockIOperationSeqProvider.Shared;
        }
        return OperationSeqRequestManager.Shared;
    }
}
