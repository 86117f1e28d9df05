/*
 * Runs a script string and hands its string result to a callback.
 */
package com.example.func_shymodule;

import com.tencent.smtt.sdk.ValueCallback;

/**
 * Description：执行 JavaScript 的运行时
 */
public interface ISHYJSCoreRuntime {


    public void  evaluateJavascript (String script, ValueCallback<String> resultCallback);

}
