/*
 * Request that turns a JSON response into an instance of a model class the caller supplies.
 * requestData and requestDataNoPublicParam take the struct from a TPReqBaseStruct, with or without
 * the combined report parameters. They store the model class and callback, then send the request.
 * On the worker thread the body's code and msg are read, and only when code is 0 does Gson map the
 * whole body onto the model, using adapters that read blank numbers as 0. onRequestComplete then
 * chooses success or failure from mCode, so a delivered response with a non-zero code still
 * reaches commonRequestFail.
 */
package com.tencent.portfolio.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

/**
 * 从http请求中解析Json数据
 */
public class TPAsyncCommonRequest<T> extends TPAsyncRequest implements TPAsyncRequest.TPAsyncRequestCallback {
    private static final String TAG = "TPAsyncCommonRequest";

    public interface TPAsyncCommonRequestCallback<T>
    {
        public abstract void commonRequestSuccess(T data, TPAsyncRequest.AsyncRequestStruct request);

        public abstract void commonRequestFail(int connectionCode, int resultCode, String msg, TPAsyncRequest.AsyncRequestStruct request);
    }
    /**
     * Written on the worker thread while parsing and read later in onRequestComplete and
     * onReqeustFailed to pick and fill the callback.
     */
    int mCode = -1;
    String mMsg = "";
    private TPAsyncCommonRequestCallback mRequestCallback = null;
    private Class<T> mModelClass;

    public TPAsyncCommonRequest() {
        super(null);
        // The worker thread is named after the current time in milliseconds; it is not stopped
        // anywhere in this class.
        startHttpThread(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The model class must be stored before doRequest, because parsing reads it on the worker
     * thread.
     */
    public boolean requestData(TPReqBaseStruct reqMsg, Class<T> modelClass, TPAsyncCommonRequestCallback callback) {
        boolean flag = false;

        //将请求信息保存至request
        TPAsyncRequest.AsyncRequestStruct request = reqMsg.getRequestStructData();

        //设置回调
        this.setRequestDelegate(this);

        //保存自动解析的模型类
        this.mModelClass = modelClass;

        //保存回调至AsyncCommonRequest
        this.mRequestCallback = callback;

        //向服务器发出请求
        flag = this.doRequest(request);

        //返回结果
        return flag;
    }

    /**
     * Same as requestData, but the struct comes from getRequestStructDataNoPublicParam, so its url
     * is not passed through PMIGReport.combineUrl.
     */
    public boolean requestDataNoPublicParam(TPReqBaseStruct reqMsg, Class<T> modelClass, TPAsyncCommonRequestCallback callback) {
        boolean flag = false;

        //将请求信息保存至request
        TPAsyncRequest.AsyncRequestStruct request = reqMsg.getRequestStructDataNoPublicParam();

        //设置回调
        this.setRequestDelegate(this);

        //保存自动解析的模型类
        this.mModelClass = modelClass;

        //保存回调至AsyncCommonRequest
        this.mRequestCallback = callback;

        //向服务器发出请求
        flag = this.doRequest(request);

        //返回结果
        return flag;
    }

    //在子线程中解析Json数据
    @Override
    public Object inThreadParseResponseData(int callBackCode, String responseStr) {
        T object = null;
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            mMsg = jsonObject.optString("msg");
            // A missing "code" gives 0 from optInt, so a body such as {"msg":"ok"} is treated as
            // success and mapped.
            mCode = jsonObject.optInt("code");
            switch (mCode) {
                case 0:
                    // Adapters are registered for both boxed and primitive types, so fields
                    // declared int or Integer alike read "" or "null" as 0; a new Gson is built
                    // for each successful response.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                            .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                            .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                            .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                            .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                            .registerTypeAdapter(long.class, new LongDefault0Adapter())
                            .create();

                    // Maps the whole response body, not one nested field, so the model's fields
                    // must match the body's top-level keys.
                    object = gson.fromJson(responseStr, mModelClass);
                    break;
                default:
                    // A non-zero code leaves object null, and mCode and mMsg are kept for the
                    // failure callback.
                    break;
            }
        } catch (Exception e) {
            // Any failure, in JSON or in Gson mapping, leaves object null and sets mCode to -1,
            // so the failure callback is used.
            mCode = -1;
            reportException(e);
        }

        return object;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        if (this.mRequestCallback != null) {
            // Example: a delivered body {"code":1001,"msg":"x"} calls commonRequestFail with the
            // connection code, 1001 and "x".
            if (mCode != 0){
                mRequestCallback.commonRequestFail(reqStruct.connectionCode, mCode, mMsg, reqStruct);
            }
            else {
                mRequestCallback.commonRequestSuccess(reqStruct.reqResultObj, reqStruct);
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        if (this.mRequestCallback != null) {
            // mCode and mMsg hold whatever the last parse left, which is -1 and empty on a fresh
            // instance.
            mRequestCallback.commonRequestFail(reqStruct.connectionCode, mCode, mMsg, reqStruct);
        }
    }

}
