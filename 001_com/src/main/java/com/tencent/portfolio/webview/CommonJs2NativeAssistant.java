/*
 * Answers web page commands in native code; only getSystemInfo is recognised, and it appends
 * SHYUtils' config JSON string to dataBuffer.
 */
package com.tencent.portfolio.webview;

import android.text.TextUtils;

import com.example.funcshymodule.widget.SHYUtils;

public class CommonJs2NativeAssistant {


    /**
     * Returns false for any other command and leaves dataBuffer untouched; command must not be
     * null, because equals is called on it.
     */
    public boolean handleJsCommand(String command, String args, StringBuilder dataBuffer, StringBuilder callbackBuffer) {
        boolean isHandle = true;
        String result = "";
        if (command.equals("getSystemInfo")) {
            result = SHYUtils.getConfigJsonString();
        } else {
            isHandle = false;
        }


        if (dataBuffer != null && !TextUtils.isEmpty(result)) {
            dataBuffer.append(result);
        }

        if (callbackBuffer != null && !TextUtils.isEmpty("")) {
            callbackBuffer.append("");
        }
        return isHandle;
    }
}
