/*
 * Abstracts the engine that runs script text. SHYJSCoreJSEvalute sends every snippet it builds
 * through evaluateJavascript2.
 */
package com.example.funcshymodule;

import com.tencent.smtt.sdk.ValueCallback;

public interface ISHYJSCoreRuntime {

    void evaluateJavascript2(String param, ValueCallback<String> callback);
}
