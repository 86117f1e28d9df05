/*
 * Single enum constant serves as the shared client; adding or removing a CommandCallback has no
 * effect because both bodies are empty.
 */
package com.dorravia.android.sdk.grpc;

public enum UiAutomationGRPClient {
    INSTANCE;

    private static final String TAG = "GRPC_ANDROID_CLIENT";

    public void removeCommandCallback(CommandCallback callback) {

    }

    public void addCommandCallback(CommandCallback commandCallback) {

    }
}
