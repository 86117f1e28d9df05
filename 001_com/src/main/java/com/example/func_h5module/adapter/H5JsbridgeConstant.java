/*
 * Builds the JSON result string returned to web callbacks, carrying status and errMsg keys.
 */
package com.example.func_h5module.adapter;

import android.text.TextUtils;

import org.json.JSONObject;

public class H5JsbridgeConstant {

    public static String successResult(){

        return buildResult("success","",null);

    }

    public static String buildResult(String result,String errorMsg,JSONObject object){

        // Keys go into the caller's own object and overwrite any existing status or errMsg; a null
        // or empty result or message becomes "".
        if(object==null){
            object=new JSONObject();
        }

        try {

            result= TextUtils.isEmpty(result)?"":result;
            errorMsg=TextUtils.isEmpty(errorMsg)?"":errorMsg;


            object.put("status",result);
            object.put("errMsg",errorMsg);



        }catch (Exception e){
        }

        return object.toString();
    }

}
