/*
 * Sends a built request through RequestDispatcher, with itself as listener, and turns the JSON
 * reply into an object of the class passed to send. loadPage parses the reply and records code and
 * msg in fields. The dispatcher's later onSuccess or onFailure reads those fields to call the
 * caller's onSuccess or onError, then stops the worker.
 */
package com.tencent.portfolio.common.utils;

import com.google.gson.Gson;
import com.tencent.foundation.connection.RequestDispatcher;

import org.json.JSONObject;

/**
 * 实现基于JsonModel返回
 * result:
 * 最终返回一个Object，通过指定JsonModel类型，自动反序列化继承与TPJSONModelBase的Class
 *
 */
public class JsonModelRequest<T> extends RequestDispatcher implements RequestDispatcher.RequestListener {

	int errorCode = -1;
	String errorMessage = "";
	private ResponseListener listener2 = null;
	private Class<T> modelClass;
	
	public static interface ResponseListener<T>{
		/**
		 * 成功回调，result即为实现反序列化后自定义的model指针
		 * @param result
		 * @param request
		 */
		public void onSuccess(T result, Request request);
	
		/**
		 * 返回出错统一回调
		 * @param requestCode  请求错误code
		 * @param errorCode    解析错误code
		 * @param errorMessage 解析错误message
		 * @param request
		 */
		public void onError(int requestCode,int errorCode,String errorMessage, Request request);
	}
	
	public JsonModelRequest(){
		super(null);
		startWorker(String.valueOf(System.currentTimeMillis()));
	}
	
	public boolean send(RequestBuilder reqBuilder, Class<T> clazz,ResponseListener l) {
		Request req = reqBuilder.build();
		setListener(this);
		this.modelClass = clazz;
		this.listener2 = l;
		return execute(req);
	}

	@Override
	public Object loadPage(int requestId, String baseUrl) {
		try{
			JSONObject json = new JSONObject(baseUrl);
			
			errorMessage = json.optString("msg");
			// optInt yields 0 when code is absent, so a reply without a code field is deserialized
			// as a success; if parsing throws first, errorCode keeps its prior value, which is -1
			// on a new instance.
			errorCode = json.optInt("code");					
			
			if( errorCode==0 ){
				return new Gson().fromJson(baseUrl, modelClass);
			}
		}
		catch(Exception e){
			setError(e);
		}
		
		return null;
	}

	@Override
	public void onSuccess(Request reqParams) {
		if( listener2!=null ){
			// A delivered reply whose code is not 0 still goes to onError.
			if( errorCode!=0 ){
				listener2.onError(reqParams.errorCode, errorCode, errorMessage, reqParams);
			}
			else{
				listener2.onSuccess(reqParams.result, reqParams);
			}
		}
		stopWorker();
	}

	@Override
	public void onFailure(Request reqParams) {
		if( listener2!=null ){
			listener2.onError(reqParams.errorCode, errorCode, errorMessage, reqParams);
		}		
		stopWorker();
	}
}
