/*
 * Keeps named Lua scripts downloaded from a remote source and serves them through getLuaScript.
 * syncRemote starts a download only for a newer version. On the request thread, the body's MD5 is
 * checked against a value RSA-decrypted from the given secret with the embedded public key. The
 * body is then parsed into a name-to-script map, and only after that are source, version and
 * secret recorded. Serialization keeps just those three fields, so a deserialized instance must
 * call recoverInnerData before getLuaScript is used.
 */
package com.tencent.portfolio.remotecontrol.data;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.ILuaAdapter;

import java.io.BufferedReader;
import java.io.Serializable;
import java.io.StringReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;

public class RemoteScriptCenter implements TPAsyncRequest.TPAsyncRequestCallback, ILuaAdapter, Serializable{

	// 脚本解析状态
	private static final int STATE_BEGIN = 1;
	private static final int STATE_KEY = 2;
	private static final int STATE_NONE = 0;
	private static final int STATE_SCRIPT = 3;

	private int mScriptVersion = 0;  //脚本版本
	private String mScriptCheckSecret = "";   //脚本版本的签名
	private String mScriptOriginContent = ""; //当前版本的脚本源码
    /**
     * Field initializers do not run on deserialization, so this is null until recoverInnerData
     * creates it.
     */
    private transient HashMap<String, String> mScriptMap = new HashMap<String, String>(); //lua脚本群: 为提高性能, 牺牲持久化的能力
    /**
     * Expected MD5 of the source. syncRemote replaces it as soon as a download starts, and only
     * recoverInnerData recomputes it from the saved secret.
     */
    private transient String mScripCheckValue = "";      //脚本的校验密码
	private transient ScriptRemoteRequest mRequest = null;     //获取远端脚本
	private transient SyncScriptListener mListener = null;
	/**
	 * Held until the download is accepted, then copied into the persisted version and secret.
	 */
	private transient int mPendingVersion = 0;       //正在下载的脚本版本
	private transient String mPendingSecret = "";    //正在下载的脚本签名
	
	public interface SyncScriptListener {
        void onSyncSuccess();
        void onSyncFailed();
	}

    private synchronized void addScriptUnit(String key, String value) {
    	mScriptMap.put(key, value);
    }
    
    private synchronized void clear() {
        mScriptMap.clear();
    }
    
    /**
     * Builds the RSA key from the embedded Base64 X.509 bytes; returns null if decoding or key
     * creation fails.
     */
    private PublicKey getPubKey() {
    	PublicKey ret = null;
    	try {
    		//读取公钥
    		byte[] keybyte = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHEVG57NA62oLwbkM61o25TtXnG0KICXEftcx0hg+liU5CwIW5NpXIJAxYXk0iDIbMBNr2Scx2SQ00cBOpeUVB2GOEisxqzJvxE9QMkuwtYOnuhogLf7YYjT+5trrZ8RXfHRZr+RJQu0S40fGRDd7ALtkN9F2JIJxvg0M6mLKuqQIDAQAB", Base64.DEFAULT);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keybyte);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            ret = kf.generatePublic(spec);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    /**
     * Decrypts the Base64 secret with the public key and reads the bytes as UTF-8; any exception
     * gives null, which matches no computed MD5.
     */
    private String getScriptMd5(String secret) {
        try{
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, getPubKey());
            byte[] origiDataHex = cipher.doFinal(Base64.decode(secret, Base64.DEFAULT));
            return new String(origiDataHex, "UTF-8");
        } catch(Exception e) {
        	e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public synchronized String getLuaScript(String name) {
    	return mScriptMap.get(name);
    }
    
    /**
     * Returns 0 after replacing the map. Returns null when the text is null, when its MD5 differs
     * from mScripCheckValue, or when its first line is not the format header. The map is cleared
     * only after those checks, so a rejected source leaves the current scripts in place.
     */
    private synchronized Object parseNewSource(String strResData) throws Exception {
    	if (strResData == null) {
    		return null;
    	}
    	String expectMd5 = TPMD5.md5String(strResData);
    	if (expectMd5 == null || !expectMd5.equals(mScripCheckValue)) {
    		return null;
    	}
    	
    	BufferedReader readerOrigin = null;
    	readerOrigin = new BufferedReader(new StringReader(strResData));
	    String stringLineS = readerOrigin.readLine();
	    if (!("PortfolioScriptFormat 1.0.0".equals(stringLineS))) {
	    	return null;
	    }
	    
	    //clear
	    clear();
	    
	    // States advance in order NONE, BEGIN, KEY and SCRIPT, then return to NONE at each END
	    // marker.
	    int parseStatus = STATE_NONE;
	    
	    ArrayList<String> funcList = new ArrayList<String>(16);
	    StringBuilder trunkInfo = new StringBuilder(1024);
	    
        // SCRIPT trunk
         do {
             stringLineS = readerOrigin.readLine();
             // A block still open at the end of input is discarded, because keys are bound only at
             // END.
             if (stringLineS == null) {
                     break;  //读取结束
             }
             // This check runs before any state check, so a line starting with ## is dropped even
             // inside a script body.
             if (stringLineS.startsWith("##")) {
                     //注释行, 跳过
             } else if (STATE_NONE == parseStatus) { //normal status
                     if ("<<<BEGIN>>>".equals(stringLineS)) {
                             parseStatus = STATE_BEGIN;
                             funcList.clear();
                             trunkInfo.setLength(0);
                     }
             } else if (STATE_BEGIN == parseStatus) { //need keys line
                     if ("<<<KEYS>>>".equals(stringLineS)) {
                             parseStatus = STATE_KEY;
                     }
             } else if (STATE_KEY == parseStatus) { //key lines
                     if ("<<<SCRIPT>>>".equals(stringLineS)) {
                             parseStatus = STATE_SCRIPT;
                     } else {
                    	 	//此行数据有效节点
                    	 	if (stringLineS.length() > 3) {
                    	 		// Only lines longer than three characters become keys, with no
                    	 		// trimming: abcd is kept, abc is dropped.
                    	 		funcList.add(stringLineS);
                    	 	}
                     }
             } else { //info trunk
                     if ("<<<END>>>".equals(stringLineS)) {
                             parseStatus = STATE_NONE;
                             
                             // Every key of the block maps to the same text, with a newline after
                             // each body line, so lines a and b give "a\nb\n". A key repeated in a
                             // later block is overwritten.
                             String totalInfo = trunkInfo.toString();

                             //add commend trunk 
                             for (String funcName : funcList) {
                                     addScriptUnit(funcName, totalInfo);
                             }
                     } else {
                             trunkInfo.append(stringLineS);
                             trunkInfo.append("\n");
                     }
             }
             
         } while (true);
         
        return 0;
    }

    /**
     * Exceptions are caught, so a bad stored source or secret leaves the map empty or unchanged.
     */
    public synchronized void recoverInnerData() {
    	try {
	    	if (mScriptMap == null) {
	    		mScriptMap = new HashMap<String, String>();
	    	}
	    	mScripCheckValue = getScriptMd5(mScriptCheckSecret);
	    	
	    	parseNewSource(mScriptOriginContent);
        } catch (Exception e1) {
          e1.printStackTrace();
        }
    }
    
    /**
     * Returns false only for an empty url or secret, or while a download is pending; otherwise it
     * returns true, even when nothing starts. Example: with stored version 3, remote 3 returns
     * true with no download and no listener call, while remote 4 starts the request.
     */
    public synchronized boolean syncRemote(String url, String secret, int scriptVersion, SyncScriptListener listener) {
    	if (TextUtils.isEmpty(url) || TextUtils.isEmpty(secret)) {
    		return false;
    	}
    	
    	if (mRequest != null ){
    		return false;
    	}
    	
    	if (scriptVersion > mScriptVersion) { //当前版本比远端脚本低
    		// The version and secret are recorded only after the download succeeds.
    		mPendingVersion = scriptVersion;
    		mListener = listener;
    		mPendingSecret = secret;
    		mScripCheckValue = getScriptMd5(secret);
    		mRequest = new ScriptRemoteRequest(this);
    		TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
    		reqStruct.url = url;
    		reqStruct.httpCharset = 0;
    		mRequest.startHttpThread("ScriptRemoteRequest");
    		mRequest.doRequest(reqStruct);
    		return true;
    	} else {
    		return true;
    	}
    }

	/**
	 * The mRequest check turns a second callback into a no-op; the listener is called once and
	 * then dropped. reqResultObj is not read.
	 */
	@Override
	public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqResultStruct) {
		if (mRequest != null) {
			mRequest.stop_working_thread();
			mRequest = null;
			if (mListener != null) {
				mListener.onSyncSuccess();
				mListener = null;
			}
		}	
	}

	/**
	 * Clears the served scripts but leaves the saved source alone, so recoverInnerData can rebuild
	 * them.
	 */
	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqResultStruct) {
		if (mRequest != null) {
			mRequest.stop_working_thread();
			mRequest = null;
			clear();
			if (mListener != null) {
				mListener.onSyncFailed();
				mListener = null;
			}
		}
	}
	
	/**
	 * An inner class, so the parse step can reach the outer object's state and lock.
	 */
	private class ScriptRemoteRequest extends TPAsyncRequest {

		public ScriptRemoteRequest(TPAsyncRequestCallback mUiCallback) {
			super(mUiCallback);
		}

		@Override
		public Object inThreadParseResponseData(int requestCode,
				String responseBody) {
			try {
				// Runs on the request thread and holds the outer lock. A rejected source returns
				// null without an exception; it is reported and not saved.
				if (parseNewSource(responseBody) == null) {
					super.reportException(new Exception("script source rejected"));
					return null;
				}
	        } catch (Exception e1) {
	        	super.reportException(e1);
	        	e1.printStackTrace();
	            return null;
	        }
			// These fields are committed only after the source was accepted, so a rejected
			// download keeps the old version and can be retried.
			mScriptOriginContent = responseBody;
			mScriptVersion = mPendingVersion;
			mScriptCheckSecret = mPendingSecret;
			return 0;
		}
	}
}
