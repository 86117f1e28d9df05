/*
 * Chooses the IHttpProvider; useMock is false and nothing here changes it, so
 * GroupHttpProvider.Shared is returned.
 */
package com.tencent.portfolio.groups.providers;

public class GroupHttpProviderInstance {
    private static boolean useMock = false;
    public static IHttpProvider getProvider() {
        if (useMock) {
            return MockHttpProvider.Shared;
        }else {
            return GroupHttpProvider.Shared;
        }
    }
}
