package com.tencent.portfolio.connect;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TNumber;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Request that maps a code-0 JSON response onto the callback's generic type T using Gson; unlike
 * the string variants, its worker thread is never stopped here.
 */
public class TPAsyncCommonRequest extends TPAsyncRequest implements TPAsyncRequest.TPAsyncRequestCallback {

    protected int responseCode = -1;
    protected String responseMsg = "";
    protected String responseData = null;

    public interface TPAsyncCommonRequestCallback<T> {
        void commonRequestSuccess(T responseModel, AsyncRequestStruct reqStruct);

        void commonRequestFail(int connection_code, int request_code, String request_data, AsyncRequestStruct reqStruct);

        /**
         * The raw reply of a successful request, before commonRequestSuccess gets its model.
         */
        default void customRequestSuccess(String resultString, AsyncRequestStruct reqStruct) {
        }

    }

    private TPAsyncCommonRequestCallback callback = null;
    private Class<?> modelClass = null;

    public TPAsyncCommonRequest() {
        super(null);
        startHttpThread(String.valueOf(System.currentTimeMillis()));
    }

    public boolean sendRequest(TPReqBaseStruct reqStruct, TPAsyncCommonRequestCallback callback) {
        AsyncRequestStruct asyncReq = reqStruct.buildRequest();
        setRequestDelegate(this);
        this.callback = callback;

        return this.doRequest(asyncReq);
    }

    /**
     * Sends the request and parses a code-0 reply into modelClass, for a callback that does not
     * name its model type in its declaration.
     */
    public boolean requestData(TPReqBaseStruct reqStruct, Class<?> modelClass, TPAsyncCommonRequestCallback callback) {
        this.modelClass = modelClass;
        return sendRequest(reqStruct, callback);
    }

    /**
     * plain together with cached builds the cached request without the null check that
     * sendRequestCached makes.
     */
    public boolean sendRequestWithOptions(TPReqBaseStruct reqStruct,
                                          TPAsyncCommonRequestCallback callback,
                                          boolean plain,
                                          boolean cached) {
        if (plain && cached) {
            AsyncRequestStruct asyncReq = reqStruct.buildCachedRequest();
            setRequestDelegate(this);
            this.callback = callback;
            return this.doRequest(asyncReq);
        }
        else if (plain)
            return sendRequestPlain(reqStruct, callback);
        else if (cached)
            return sendRequestCached(reqStruct, callback);
        else
            return sendRequest(reqStruct, callback);
    }

    /**
     * Same as sendRequest; buildRequest still applies URL combining, so "plain" changes nothing
     * here.
     */
    public boolean sendRequestPlain(TPReqBaseStruct reqStruct, TPAsyncCommonRequestCallback callback) {
        AsyncRequestStruct asyncReq = reqStruct.buildRequest();
        setRequestDelegate(this);
        this.callback = callback;

        return this.doRequest(asyncReq);

    }

    public boolean sendRequestCached(TPReqBaseStruct reqStruct, TPAsyncCommonRequestCallback callback) {
        AsyncRequestStruct asyncReq = reqStruct.buildCachedRequest();
        setRequestDelegate(this);
        this.callback = callback;
        // buildCachedRequest returns null only if the request struct is null; then nothing is sent
        // and false is returned.
        if (asyncReq != null) {
            return this.doRequest(asyncReq);
        } else {
            return false;
        }
    }


    @Override
    public Object inThreadParseResponseData(int iresponse_code, String response_data) {
        Object responseModel = null;
        responseData = response_data;
        Type inType = modelClass;
        try {

            // T is read from the callback's own class declaration when the callback directly
            // implements TPAsyncCommonRequestCallback with a concrete type argument; otherwise the
            // model class given to requestData is used. A raw callback sent without one leaves
            // inType null and Gson then fails.
            Type[] callbackGenericTypes = callback.getClass().getGenericInterfaces();
            for (Type type: callbackGenericTypes) {
                if (type instanceof ParameterizedType && ((ParameterizedType)type).getRawType() instanceof Class<?>) {
                    if (TPAsyncCommonRequestCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType)type).getRawType())) {
                        Type[] genericTypes = ((ParameterizedType) type).getActualTypeArguments();
                        if (genericTypes != null) {
                            inType = genericTypes[0];
                        }
                    }
                }
            }

            JSONObject response = new JSONObject(response_data);
            responseMsg = response.optString("msg");
            responseCode = response.optInt("code");
            // Only a code of 0 is turned into a model; any other code leaves responseModel null
            // and onRequestComplete reports a failure.
            if (responseCode == 0) {
                // Numeric fields that arrive as "" or "null" become 0 instead of aborting the
                // parse; TNumber fields are parsed from their text.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                        .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                        .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                        .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                        .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                        .registerTypeAdapter(long.class, new LongDefault0Adapter())
                        .registerTypeAdapter(TNumber.class, new TNumberAdapter())
                        .create();
                responseModel = gson.fromJson(response_data, inType);
            }
        } catch (Exception e) {
            // Any failure, including a null callback or unparseable JSON, is reported and leaves
            // the model null. With a model type the code is reset so that onRequestComplete
            // reports a failure; a raw callback without a model class keeps its code and still
            // gets commonRequestSuccess with a null model.
            if (inType != null) {
                responseCode = -1;
            }
            reportException(e);
        }

        return responseModel;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        if (this.callback != null) {
            // A transport success with a non-zero service code is reported through
            // commonRequestFail, passing msg as the data.
            if (responseCode != 0) {
                callback.commonRequestFail(reqStruct.connectionCode, responseCode, responseMsg, reqStruct);
            } else {
                callback.customRequestSuccess(responseData, reqStruct);
                callback.commonRequestSuccess(reqStruct.reqResultObj, reqStruct);
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        if (this.callback != null) {
            callback.commonRequestFail(reqStruct.connectionCode, responseCode, responseMsg, reqStruct);
        }
    }
}
