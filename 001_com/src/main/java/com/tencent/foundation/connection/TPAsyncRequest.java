/*
 * Wraps one asynchronous HTTP request. The caller fills an AsyncRequestStruct, and doRequest
 * checks its URL and hands it either to a TPNewHttpRequest engine or, when the OkHttp engine is
 * off, to an OldTPAsyncRequest that does all the work. With the new engine, this object is given
 * to the engine as both callback and cache resolver. resolveCache and useCache serve a cached
 * result, and onRequestComplete and onRequestFailed handle the network result; each builds a
 * ResponseStruct, runs the subclass's inThreadParseResponseData and posts the result to the main
 * thread. There it is copied into mRequestData before the caller's TPAsyncRequestCallback fires.
 * cancelRequest sets isCanceled and drops pending posts.
 */
package com.tencent.foundation.connection;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.TextFormat;
import com.tencent.foundation.JarNotify;
import com.tencent.foundation.connection.solution.IOkHttpCacheResolver;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.connection.websocket.PushMonitor;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPCache;
import com.tencent.foundation.utility.TPRecordReportDataManager;

import java.util.Hashtable;
import java.util.Iterator;

public abstract class TPAsyncRequest implements TPHttpRequest.TPHttpRequestCallback,IOkHttpCacheResolver
{
	/**
	 * Passed as the iCache argument of inThreadParseResponseData so a subclass can tell a TPCache
	 * entry (CACHE_DATA) from a network reply (ONLINE_DATA).
	 */
	public static final int						CACHE_DATA=0;
	public static final int						ONLINE_DATA=1;

	/** 客户端版本号 */
	public static final int Version = 0;
	public static final int ERequestCustomError = -10000;
	/**
	 * ERequestBadContent is set whenever parsing returns null; ERequestErrorHttpCode from the
	 * engine is routed into requestCode instead of connectionCode by onRequestFailed.
	 */
	public static final int ERequestException = -11;
	public static final int ERequestBadContent = -12;
	public static final int ERequestErrorHttpCode = -13;
	public static final int ERequestErrorNone = 0;
    public static final String                TAG = "TPAsyncRequest";
    /**
     * Read only in the constructors, so changing it affects only requests created afterwards.
     */
    public static boolean mUseNewOkHttpEngine=true;
	
	/**
	 * Per-response result built off the main thread and then copied field by field into
	 * mRequestData; neither main-thread copier copies responseDataBytes, and the success copier
	 * also skips connectionCode and mErrorMsg.
	 */
	public static class ResponseStruct
	{	
		public boolean oriCache=false;						//是否 原始cache的
	    public int  connectionCode = ERequestErrorNone;         	    // 连接错误码
	    public int 	requestCode	   = ERequestErrorNone;         	    // 逻辑错误码    
	    public String responseHeaderStr=null;
	    public String responseDataStr=null;
	    public byte[] responseDataBytes=null;
	    public int responseCode = -1;     
	    public String mErrorMsg;
        public Exception e = null;

        public Hashtable<String,String>responsedHeaders=null;
        
        public Object reqResultObj=null;						// 请求结果的对象
        public long reqResultTime = 0;
	}

	/**
	 * This class always builds it with pbMsg null, so pbMsg is set only if a subclass's parse
	 * fills the public field.
	 */
	public static class PbRespMsg{
		public PbRespMsg(byte[] resp, AbstractMessage msg) {
			responseData = resp;
			pbMsg = msg;
		}
		public byte[] responseData;//http 回包转为byte[]
		public AbstractMessage pbMsg;//http 回包pb解析对象，不一定有值，看情况
	}

    /**
     * Caller-owned description of the request that also receives the results; the same instance is
     * handed back to both callbacks.
     */
    public static class AsyncRequestStruct
    {	
    	public int										reqHashCode = 0;
    	public Object									reqTag = null;
    	public Object                   reqTag1 = null;//多一个可以标志的
    	public Object                   reqTag2 = null;//多一个可以标志的
    	public String									url = null;
    	public String originalUrl = null;
    	public int										httpCharset = 0;
    	public Hashtable<String, String>				header = null;
    	public Hashtable<String, String>				postNamePair = null;
    	public byte[]									postData = null;
    	public Hashtable<String, LocalFileParam>		postFiles = null;	//有此项为上传文件
    	public boolean									needCacheData = false;
    	/**
    	 * When empty, resolveCacheInner fills it from the URL and post values.
    	 */
    	public volatile String	  						cacheKey = null;
    	/** 缓存的有效期，单位是毫秒；Long.MAX_VALUE 表示不过期，小于等于0则不使用缓存 */
    	public long										cacheExpireMilliseconds = Long.MAX_VALUE;
    	public boolean									doRequestWhenHasCache = true; //命中缓存后是否仍发起请求
    	public int										rwTimeoutInSeconds = 0;	// read/write timeout; 0 keeps the engine's default

    	public int										connectionCode              = ERequestErrorNone;    // 链接错误码
    	public int 										requestCode					= ERequestErrorNone;	// 逻辑错误码		
    	public boolean									oriCache                    = false;				// 是否 原始cache的
    	public boolean									requestCallbackCompleted    = false;				// 请求完成响应回调完成标志位
    	public Object									reqResultObj				= null;					// 请求结果的对象
    	public long										reqResultTime				= 0;
	    public int 										userDefErrorCode            = 0;                    // 用户自定义错误码
	    public String 									userDefErrorMsg             = null;                 // 用户自定义错误提示

        public Exception                                e                           = null;                 // 请求异常
        public String                                   mErrorMsg					= "";				
        public String													streadName;               //线程名称
        public String                                   urlBindStr                  = null;
        public Hashtable<String, String>                responsedHeaders            = null;
        public String                                   responseHeaderStr           = null;     
        public String                                   responseDataStr             = null;
        public int                                      responseCode                = -1; 
        public boolean                                  mResponseSuccess            = true; 

		public boolean useOkHttpAsEngine = false;
        
        /**
         * Cached result held back when doRequestWhenHasCache is true, for useCache to deliver.
         */
        public volatile ResponseStruct mCache;
    }
    
    /**
     * Set by doRequestNODomainReplace; the callbacks dereference it, so they must only arrive
     * after doRequest has run.
     */
    public AsyncRequestStruct	mRequestData   				= null;
    /**
     * Exactly one of these two is created, depending on the constructor's engine choice.
     */
    private OldTPAsyncRequest               mOldTPAsyncRequest;
    private TPNewHttpRequest mRequest;
    /**
     * Written by cancelRequest and doRequest, read inside main-thread runnables, hence volatile.
     */
    protected volatile boolean isCanceled;
    /**
     * Bound to the main looper, so both caller callbacks always run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    
    public interface TPAsyncRequestCallback 
    {
        void onRequestComplete(AsyncRequestStruct req);
        void onReqeustFailed(AsyncRequestStruct req);

    }
    private TPAsyncRequestCallback mRequestCallback = null;

    public TPAsyncRequest(TPAsyncRequestCallback p)
    {
    	if(mUseNewOkHttpEngine){
    		mRequest = new TPNewHttpRequest(this,this);
    	}else{
    		// The anonymous subclass forwards string parsing to this object's override, so
    		// subclasses work with either engine; the PbRespMsg overload is not forwarded.
    		mOldTPAsyncRequest = new OldTPAsyncRequest(p) {
                @Override
                public Object inThreadParseResponseData(int iCache, String data) {
                    return TPAsyncRequest.this.inThreadParseResponseData(iCache, data);
                }
            };
    	}
    	mRequestCallback = p;
    }
    // 测试传入 false 则使用老版本 的
    public TPAsyncRequest(TPAsyncRequestCallback p,boolean d)
    {
    	// The non-short-circuit & on two booleans acts as AND: passing false, or the static flag
    	// being off, selects the old engine.
    	if(d&mUseNewOkHttpEngine){
    		mRequest = new TPNewHttpRequest(this,this);
    	}else{
    		mOldTPAsyncRequest = new OldTPAsyncRequest(p) {
                @Override
                public Object inThreadParseResponseData(int iCache, String data) {
                    return TPAsyncRequest.this.inThreadParseResponseData(iCache, data);
                }
            };
    	}
    	mRequestCallback = p;
    }

    public void setRequestDelegate(TPAsyncRequestCallback p)
    {
        mRequestCallback = p;
        // The old engine took its own copy of the callback in the constructor, so it has to be
        // updated as well.
        if(mOldTPAsyncRequest!=null)
        	mOldTPAsyncRequest.setRequestDelegate(mRequestCallback);
    }

    /**
     * 解析返回的字符串数据，由子类实现
     * 
     * @param iCache
     *            CACHE_DATA 为缓存数据，ONLINE_DATA 为网络返回
     * @param data
     *            返回的字符串数据
     * @return 解析后的对象，为null表示解析失败
     */
    public Object inThreadParseResponseData(int iCache, String data) {
        // Returning null makes every online string response fail with ERequestBadContent and every
        // cached string be ignored, so subclasses override this.
        return null;
    }

    /**
     * 为pb做自己特殊处理
     * @param iCache 是缓存还是网络
     * @param msg pb对象
     * @return 解析后的对象
     */
    public Object inThreadParseResponseData(int iCache, PbRespMsg msg)
    {
    	// The byte[] completion path and pb cache entries always go through this overload, with
    	// pbMsg null, so byte[] responses need it overridden even when they are not pb.
    	return null;
    }
    
    public void startHttpThread(String s)
    {  	

    }
    
    public void stop_working_thread()
    {
 
    }
    
    public boolean doRequest(AsyncRequestStruct cur)
    {
    	if(mOldTPAsyncRequest!=null)
    		return mOldTPAsyncRequest.doRequest(cur);
        if (cur.url != null) {
            // Records the URL as first given before the request is sent.
            cur.originalUrl = cur.url;
        }
    	return doRequestNODomainReplace(cur);
    }

	private boolean doRequestNODomainReplace(AsyncRequestStruct cur)
	{
		if (cur == null || cur.url == null || cur.url.length() <= 7
         || (!cur.url.startsWith("http:") && !cur.url.startsWith("https:"))) 
		{
            return false;
        }

    	// Reset so an instance cancelled earlier can deliver callbacks for a new request.
    	isCanceled = false;
    	QLog.dd("TPAsyncRequest","doRequest url:" + cur.url);
    	if(mOldTPAsyncRequest!=null)
    		return mOldTPAsyncRequest.doRequestNODomainReplace(cur);
        // Must be stored before the engine starts, since every callback reads it.
        mRequestData = cur;
        
        mRequest.setCharset(mRequestData.httpCharset);
        if (mRequestData.rwTimeoutInSeconds > 0) {
            // Handed on as the header the connection reads its timeout from (milliseconds).
            if (mRequestData.header == null) {
                // The table is created on the caller's struct, so the header stays set if the
                // struct is reused.
                mRequestData.header = new Hashtable<String, String>();
            }
            mRequestData.header.put("defaultConnectionTimeOut", String.valueOf(mRequestData.rwTimeoutInSeconds * 1000));
        }
        // Priority order: raw postData wins over postNamePair; postFiles are sent only together
        // with postNamePair; with neither set, a GET is made.
        if (mRequestData.postData !=null)//支持byte[] 的post可能是pb 或者键值
        {
        	mRequest.requestData(mRequestData.url,	mRequestData.header, mRequestData.postData);
        }		
        else if (mRequestData.postNamePair != null)			//支持键值对的post
        {
        	if(mRequestData.postFiles!=null){
        		mRequest.requestData(mRequestData.url, mRequestData.header, mRequestData.postNamePair,mRequestData.postFiles);
        	}
        	else
        	{
        		mRequest.requestData(mRequestData.url, mRequestData.header, mRequestData.postNamePair);
        	}
        }
        else														//默认get
        {
        	mRequest.requestData(mRequestData.url,mRequestData.header); 	
        }
		// True means the request was handed to the engine, not that it succeeded.
		return true;
	}

    @Override
    public boolean resolveCache(){
    	try{
    		return resolveCacheInner();
    	}catch(Exception e){
    		mRequestData.mCache = null;
    	}
    	return true;
    	
    }
    
    private boolean resolveCacheInner(){
    	
    	ResponseStruct struct=new ResponseStruct();

        Object cache=null;
		// 解析Cache

        if (mRequestData.needCacheData && TextUtils.isEmpty(mRequestData.cacheKey)) {
            StringBuilder sb = new StringBuilder(mRequestData.url);
            if (mRequestData.postNamePair != null)// 支持键值对的post
            {
                for (Iterator<String> iterator = mRequestData.postNamePair.keySet().iterator(); iterator
                        .hasNext();) {
                    String key = (String) iterator.next();
                    sb.append(mRequestData.postNamePair.get(key));
                }
            }
            mRequestData.cacheKey = sb.toString();
        }

        //识别PB的
        String contentType = null;
        if (mRequestData.header != null) {
            contentType = mRequestData.header.get("Content-Type");
        }
        boolean isPb = false;
        // pb is detected from the request's Content-Type and decides whether the bytes or the
        // string form of the cache entry is read.
        if (contentType != null && contentType.contains("application/pb")) {
            isPb = true;
        }
        
		if(mRequestData.needCacheData)
		{
			String cacheKey = mRequestData.cacheKey == null?mRequestData.url:mRequestData.cacheKey;
	        //delete url attach _net=xxx
	        String net_s = "_net=";
	        int netIndex = cacheKey.indexOf(net_s);
	        if (netIndex >= 0)
	            cacheKey = cacheKey.substring(0, netIndex);
            if (isPb) {
                cache = TPCache.getBytes(cacheKey);
            } else {
                cache = TPCache.getString(cacheKey);
            }
	        if(cache!=null)	
	        	struct.reqResultTime = TPCache.getKeyStringTick(cacheKey);
			
			if(cache!=null)
			{
				// Long.MAX_VALUE means never expire. A value of 0 or less skips the cache.
				// Otherwise the entry is used only if 0 < age < expiry: with 60000, an entry
				// stored 30000 ms ago is parsed, one stored 90000 ms ago is ignored, and a zero or
				// negative age is also ignored.
				if(mRequestData.cacheExpireMilliseconds<Long.MAX_VALUE)
				{
					long curTick = System.currentTimeMillis();
					if(mRequestData.cacheExpireMilliseconds>0)
					{
						long lastCacheTick = struct.reqResultTime;
						long diff = curTick - lastCacheTick;
						if(diff>0&&diff<mRequestData.cacheExpireMilliseconds)
						{
							Object res;
							if (isPb) {
								PbRespMsg msg = new PbRespMsg((byte[])cache,null);
								res = inThreadParseResponseData(CACHE_DATA, msg);
							} else {
								res = inThreadParseResponseData(CACHE_DATA, (String)cache);
							}
							// A null parse result leaves oriCache false, so the entry counts as a
							// miss.
							if(res!=null)
							{
								struct.oriCache=true;
						        struct.reqResultObj=res;
							}
							
						}
					}
				}
				else
				{
					Object res;
					if (isPb) {
						PbRespMsg msg = new PbRespMsg((byte[])cache,null);
						res = inThreadParseResponseData(CACHE_DATA, msg);
					} else {
						res = inThreadParseResponseData(CACHE_DATA, (String)cache);
					}
					if(res!=null)
					{
						struct.oriCache=true;
						struct.reqResultObj=res;
					}
				}
			}
		}
		// On a hit, a false doRequestWhenHasCache delivers the cache now and returns false to skip
		// the network. Otherwise the result is stashed in mCache for useCache and true is
		// returned.
		if(cache!=null && struct.oriCache && struct.reqResultObj!=null)
		{
			if(!mRequestData.doRequestWhenHasCache)
				onRequestCompleteInMain(struct);
			else
			{
				mRequestData.mCache=struct;
			}		
	    	return mRequestData.doRequestWhenHasCache;
		}
		
		return true;
    }
    
    @Override
    public void useCache(){
    	// Delivers the stashed cache hit through the same main-thread path as a network success.
    	if(mRequestData.needCacheData && mRequestData.mCache != null) 
			onRequestCompleteInMain(mRequestData.mCache);
    }
    
	// 连接成功
	@Override
	public int onRequestComplete(String url, byte[] data) {
		if (mRequestCallback == null) {
			return 0;
		}
        // Decoded with the platform default charset for the report and log only; parsing uses the
        // raw bytes.
        String str = new String(data);
        TPRecordReportDataManager.shared().addRequestData(url, str);
		ResponseStruct struct = new ResponseStruct();
		struct.responseDataBytes = data;
		struct.responseCode = mRequest.getResponseCode();
		struct.responseHeaderStr = mRequest.getResponseHeaders().toString();
		QLog.dd("TPAsyncRequest", "请求成功  this : " + (this) + " url:" + (url) + " \nresponseCode : " + (struct.responseCode) + " 返回的数据responseData : " + (str));
		int iflag = 0;
		if (mRequestData.url.equals(url)) {
			iflag = 1;
            PbRespMsg msg = null;
			// A parse exception is kept in e and mErrorMsg, and the null result then turns into
			// ERequestBadContent below.
			try {
				msg = new PbRespMsg(data, null);
				struct.reqResultObj=inThreadParseResponseData(ONLINE_DATA, msg);
			} catch (Exception e) {
				struct.e = e;                		
                struct.mErrorMsg = e.toString();
			}
        	if(mRequest!=null)
        		struct.responsedHeaders=mRequest.getResponseHeaders();
			if (struct.reqResultObj==null) {
				struct.requestCode = ERequestBadContent;
	        	if(mRequest!=null)
	        		struct.responsedHeaders=mRequest.getResponseHeaders();
			} else {
				if(mRequestData.needCacheData)
				{
					String cacheKey = mRequestData.cacheKey == null?mRequestData.url:mRequestData.cacheKey;
			        //delete url attach _net=xxx
			        String net_s = "_net=";
			        int netIndex = cacheKey.indexOf(net_s);
			        if (netIndex >= 0)
			            cacheKey = cacheKey.substring(0, netIndex);
                    // Only successfully parsed responses are cached, as raw bytes under the
                    // trimmed key.
                    TPCache.putBytes(cacheKey, data);
				}
				iflag = 0;
			}
            // The timestamp is set whether or not parsing succeeded.
            struct.reqResultTime = System.currentTimeMillis();

            // The PB text dump goes to TPSniffer only when the subclass filled pbMsg; if
            // formatting throws, the placeholder text is logged instead.
            if (msg != null && msg.pbMsg != null){
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("response url: " + url + "\n");
                logBuilder.append("response Status code: " + struct.responseCode + "\n");
                logBuilder.append("response header: " + (struct.responsedHeaders != null ? struct.responsedHeaders : "--") + "\n");
                logBuilder.append("response data size: " + (msg.responseData != null ? msg.responseData.length : 0) + "\n");
                String pbTxtStr = "[Exception occured when parsing pb data]";
                try {
                    pbTxtStr = TextFormat.printToUnicodeString(msg.pbMsg);
                }catch (Exception e){}
                logBuilder.append("response data(PB TXT): " + pbTxtStr);
                TPSniffer.shared().recordLogForNet(logBuilder.toString());
            }
		}
		// Network results are never marked as cache, so callers can tell them from a cache hit.
		struct.oriCache = false;
		// Success needs both codes clear; only then is PushMonitor's last HTTP time refreshed.
		if (struct.connectionCode==ERequestErrorNone&&struct.requestCode == ERequestErrorNone) {
			onRequestCompleteInMain(struct);
			//网络请求成功后更新时间
			PushMonitor.updateHttpTime();		
		} else {
			onRequestFailedInMain(struct);
		}
		return iflag;
	}

    // 连接成功
    @Override
    public int onRequestComplete(String url, String str)
    {
    	// Also returns 0 without a callback when the old engine is in use, since mRequest is then
    	// null.
    	if(mRequestCallback==null||mRequest==null)
    	{
    		return 0;
    	}
        TPRecordReportDataManager.shared().addRequestData(url, str);     
        ResponseStruct struct=new ResponseStruct();
        struct.responseDataStr=str;
        struct.responseCode=mRequest.getResponseCode();
        struct.responseHeaderStr=mRequest.getResponseHeaders().toString();
        QLog.dd("TPAsyncRequest","请求成功  this : " + (this) + " url:" + (url) + " \nresponseCode : " + (struct.responseCode) + " 返回的数据responseData : " + (struct.responseDataStr));
        int iflag=0;
        if(mRequestData.url.equals(url))
        {
        	iflag=1;
        	try {
				struct.reqResultObj=inThreadParseResponseData(ONLINE_DATA, str);
			} catch (Exception e) {
				struct.e = e;                		
                struct.mErrorMsg = e.toString();
			}
        	struct.responsedHeaders=mRequest.getResponseHeaders();
        	if(struct.reqResultObj==null)
            {
                struct.requestCode = ERequestBadContent;
            	if(mRequest!=null)
            		struct.responsedHeaders=mRequest.getResponseHeaders();
            }
            else
            {
				if(mRequestData.needCacheData)
				{
					String cacheKey = mRequestData.cacheKey == null?mRequestData.url:mRequestData.cacheKey;
			        //delete url attach _net=xxx
			        String net_s = "_net=";
			        int netIndex = cacheKey.indexOf(net_s);
			        if (netIndex >= 0)
			            cacheKey = cacheKey.substring(0, netIndex);
					// Stored as a string, matching the getString read that resolveCacheInner does
					// for non-pb requests.
					TPCache.putString(cacheKey, str);
				}
				iflag=0;
            }
            struct.reqResultTime = System.currentTimeMillis();

        }
        struct.oriCache=false;
        if(struct.connectionCode==ERequestErrorNone&&struct.requestCode==ERequestErrorNone)
        {
        	onRequestCompleteInMain(struct);
			//网络请求成功后更新时间
			PushMonitor.updateHttpTime();
        }
        else
        {
        	onRequestFailedInMain(struct);
        }
        return iflag;
    }

    // 连接失败
    @Override
    public void onRequestFailed(String url, int errCode, String errMsg)
    {
        if (mRequestCallback == null){
        	return;
        }
        ResponseStruct struct=new ResponseStruct();
        struct.responseDataStr="--";
    	struct.responseCode = errCode;
        struct.mErrorMsg=errMsg;
        if(mRequest.getResponseHeaders()!=null)
        	struct.responseHeaderStr=mRequest.getResponseHeaders().toString();
		QLog.dd("TPAsyncRequest", "请求失败  this : " + (this) + " url:" + (url) + " \nresponseCode : "+ (mRequestData.responseCode) + " connectionCode : " + (errCode) + " errorMsg : " + (errMsg));

    	// ERequestErrorHttpCode goes into requestCode and any other code into connectionCode. For
    	// a URL that differs from mRequestData.url neither is set, yet the failure callback still
    	// fires.
    	if(mRequestData.url.equals(url))
    	{
    		if(errCode==ERequestErrorHttpCode)
    		{
    			struct.requestCode=errCode;	
    		}
    		else
    		{
                struct.connectionCode = errCode;
    		}
    	}
    	struct.oriCache=false;
    	onRequestFailedInMain(struct);
    }

    public boolean isThreadRunning()
    {
        if(mOldTPAsyncRequest!=null)
        	return mOldTPAsyncRequest.isThreadRunning();
        // With the new engine this reports whether the engine has executed the call.
        return mRequest.isExecuted();
    }

    public void cancelRequest()
    {
    	// Cancels the engine first, then sets the flag and drops every message queued on the
    	// main-thread handler, including a pending cached result; any runnable already running
    	// checks isCanceled and returns.
    	if(mOldTPAsyncRequest!=null)
    		mOldTPAsyncRequest.cancelRequest();
    	else if(mRequest!=null)
    		mRequest.cancelRequest();
        isCanceled = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void reportUrlBindData(final String urlBindStr)
    {
    	if(mOldTPAsyncRequest!=null)
    		mOldTPAsyncRequest.reportUrlBindData(urlBindStr);
    	else if(mRequestData!=null)
    		mRequestData.urlBindStr = urlBindStr;
    }

    public void reportException(Exception e)
    {
    	if(mOldTPAsyncRequest!=null)
    		mOldTPAsyncRequest.reportException(e);
    	else if(mRequestData!=null)
    		mRequestData.e = e;
    }

    /**
     * The copy happens on the main thread, so the caller should read mRequestData's result fields
     * inside the callback rather than from the worker.
     */
    private void onRequestCompleteInMain(final ResponseStruct result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCanceled) return;
                mRequestData.responseDataStr = result.responseDataStr;
                mRequestData.responseCode = result.responseCode;
                mRequestData.responseHeaderStr = result.responseHeaderStr;
                mRequestData.reqResultObj = result.reqResultObj;
                mRequestData.e = result.e;
                mRequestData.responsedHeaders = result.responsedHeaders;
                mRequestData.requestCode = result.requestCode;
                mRequestData.reqResultTime = result.reqResultTime;
                mRequestData.requestCallbackCompleted = true;
                mRequestData.oriCache = result.oriCache;
                mRequestCallback.onRequestComplete(mRequestData);
                if(JarNotify.bossReportListener()!=null)JarNotify.bossReportListener().onRequestSuccess(mRequestData);
            }
        });
    }

    /**
     * Unlike the success copier, this does not copy reqResultObj or responsedHeaders into
     * mRequestData.
     */
    private void onRequestFailedInMain(final ResponseStruct result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCanceled) return;
                mRequestData.responseDataStr = result.responseDataStr;
                mRequestData.responseCode = result.responseCode;
                mRequestData.responseHeaderStr = result.responseHeaderStr;
                mRequestData.requestCode = result.requestCode;
                mRequestData.connectionCode = result.connectionCode;
                mRequestData.requestCallbackCompleted = true;
                mRequestData.oriCache = false;
                mRequestData.e = result.e;
                mRequestData.mErrorMsg = result.mErrorMsg;
                mRequestData.mResponseSuccess = false;
                mRequestCallback.onReqeustFailed(mRequestData);
                // Reaches the report listener only when a completion path caught a parse
                // exception, because onRequestFailed leaves both e and responsedHeaders null.
                if (mRequestData.url != null && result.e != null && result.responsedHeaders != null){
                	if(JarNotify.bossReportListener()!=null)JarNotify.bossReportListener().onReportServerErrorEvent(mRequestData.url + "{" +  mRequestData.urlBindStr + "}", result.responsedHeaders, result.e);
                	if(JarNotify.bossReportListener()!=null)JarNotify.bossReportListener().onRequestFail(mRequestData);
                }
            }
        });
    }

}
