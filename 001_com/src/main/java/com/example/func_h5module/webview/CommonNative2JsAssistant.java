/*
 * Turns a native event name and JSON text into a javascript: URL that invokes the matching
 * StockJSBridge callback, and appends that URL to the caller's builder.
 */
package com.example.func_h5module.webview;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;

public class CommonNative2JsAssistant {

    public static final String TAG = CommonWebviewLog.logPrefix+"CommonNative2JsAssistant";

    public boolean appendCallback(String action,String paramObject,StringBuilder mStringBuilder ,StringBuilder mJsJsBuilder ){

        // Returns false and leaves both builders untouched when the action is empty or the output
        // builder is null.
        if(TextUtils.isEmpty(action) || mStringBuilder==null){
            return false;
        }

        boolean hasCallback=true;

        String js="";


        // Only these three names produce a script; any other name returns false and appends
        // nothing.
        if (action.equals("ononThemeChange")){

            js=buildCallbackUrl(action,TextUtils.isEmpty(paramObject)?"":paramObject);

        } else if (action.equals("ononRefreshDataFromServer")){

            js=buildCallbackUrl(action,TextUtils.isEmpty(paramObject)?"":paramObject);

        } else if (action.equals("ononFlucShowChange")){

            js=buildCallbackUrl(action,TextUtils.isEmpty(paramObject)?"":paramObject);

        } else {
            hasCallback=false;
        }

        if (!TextUtils.isEmpty(js)) {
            mStringBuilder.append(js);
        }

        if(mJsJsBuilder!=null){
            if(!TextUtils.isEmpty("")) {
                mJsJsBuilder.append("");
            }
        }

        return hasCallback;
    }


    private static String buildCallbackUrl(String action,String paramObject){

        // The parameter goes between single quotes as-is. For example, ononThemeChange with
        // {"k":1} gives
        // javascript:window.StockJSBridge.ononThemeChange.callback(JSON.parse('{"k":1}'));
        String js="javascript:window.StockJSBridge."+action+".callback(JSON.parse('"+ paramObject+"'));";

        QLog.d(TAG,"callbackToWebview()-url--"+js);

        return js;
    }
}
