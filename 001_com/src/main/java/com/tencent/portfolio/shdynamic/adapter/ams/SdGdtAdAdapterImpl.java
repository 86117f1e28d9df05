/*
 * Links the JS bridge's ad calls to SdAMSManager: loadAd checks the position id and ad count and
 * returns the JSON response through the SdCallback, and handleAdEvent routes click, exposure and
 * negative-feedback events. Missing or bad input is rejected with -1001; failures while loading or
 * handling an event are rejected with -1002.
 */
package com.tencent.portfolio.shdynamic.adapter.ams;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdGdtAdAdapter;

import java.util.HashMap;

public class SdGdtAdAdapterImpl implements SdGdtAdAdapter {

    @Override
    public void loadAd(final Context context, HashMap<String,Object> params, final SdCallback callback){

        String posId = null;
        int adCount = 0;
        String gdtCookie = null;
        boolean isInValid = true;
        try {
            posId = String.valueOf(params.get("posId"));
            // A non-numeric adCount such as "abc" throws NumberFormatException, which is caught,
            // so isInValid stays true and the call rejects with -1001; "0" parses but fails the
            // adCount > 0 check the same way.
            adCount = Integer.valueOf(String.valueOf(params.get("adCount")));
            if(params.containsKey("gdtCookie")){
                // A gdtCookie key that maps to null becomes the text "null" here; SdAMSManager
                // drops that value before building the request.
                gdtCookie = String.valueOf(params.get("gdtCookie"));
            }
            if(!TextUtils.isEmpty(posId) && adCount > 0){
                isInValid = false;
            }
        }catch (Exception e){
            QLog.e("SdGdtAdModule",e.getMessage());
        }
        if(isInValid){
            if(callback != null){
                callback.reject(-1001);
            }
            return;
        }


        SdAMSManager.getInstance(context).loadAd(context, posId, adCount,gdtCookie, new SdAMSManager.OnLoadAdListener() {
            @Override
            public void onLoadAdComplete(String response) {
                try {
                    HashMap<String,Object> data = new HashMap<>();
                    // The response JSON string is returned under the single key "data".
                    data.put("data",response);
                    if(callback != null){
                        callback.resolve(data);
                    }
                }catch (Exception e){
                    QLog.e("SdGdtAdModule",e.getMessage());
                    if(callback != null){
                        callback.reject(-1002);
                    }
                }

            }

            @Override
            public void onLoadAdFail() {
                if(callback != null){
                    callback.reject(-1002);
                }
            }
        });

    }

    @Override
    public void handleAdEvent(Context context,HashMap<String,Object> params, final SdCallback callback){
        String data = null;
        String event = null;
        boolean isInValid = true;
        try {
            data = String.valueOf(params.get("data"));
            event = String.valueOf(params.get("event"));
            if(!TextUtils.isEmpty(data) && !TextUtils.isEmpty(event)){
                isInValid = false;
            }
        }catch (Exception e){
            QLog.e("SdGdtAdModule",e.getMessage());
        }
        if(isInValid){
            if(callback != null){
                callback.reject(-1001);
            }
            return;
        }

        QLog.e("SdGdtAdModule","Handle Event: " + event + " : " + data);
        try {
            if ("click".equals(event)) {
                // The cast needs an Activity context; any other context throws ClassCastException,
                // which the catch below turns into -1002.
                SdAMSManager.getInstance(context).clickAd((Activity) context, data);
            } else if ("exposure".equals(event)) {
                SdAMSManager.getInstance(context).reportExposure(data);
            } else if ("negativeFeedback".equals(event)) {
                SdAMSManager.getInstance(context).reportNegativeFeedback(data);

            } else {
                // An unknown event name is rejected with -1001, the same code as missing input.
                if(callback != null){
                    callback.reject(-1001);
                }
            }
        }catch (Exception e){
            QLog.e("SdGdtAdModule",e.getMessage());
            if(callback != null){
                callback.reject(-1002);
            }
        }
    }

}
