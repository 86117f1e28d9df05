/*
 * Drives a QQ account login through the wtlogin helper it extends and turns the helper's
 * asynchronous results into three callback events: an error, a decoded picture, or a finished
 * login carrying a QQUserInfo. The constructor registers the listener, then the caller sets the
 * callback and the account with its signature holder before a login request goes out, either from
 * OnInit or from one of the login methods. The login methods differ only in the code string they
 * send and in whether QQLoginManager is initialized first. Every success branch builds QQUserInfo
 * from GetBasicUserInfo the same way.
 */
package com.tencent.portfolio.login.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmapFactory;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import oicq.wlogin_sdk.devicelock.DevlockInfo;
import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * Extending the helper lets the listener call the inherited GetPictureData, GetLocalTicket,
 * GetBasicUserInfo and GetDevLockInfo on the same instance that sent the request.
 */
public class RequestQQLogin extends WtloginHelper
{
    private String account;
    private String verifyCode;	//验证码，在需要的时候，需要求用户输入
    /**
     * Passed to every GetStWithPasswd call; both account setters replace a null argument with a
     * new WUserSigInfo, so it is non-null after either one runs.
     */
    private WUserSigInfo sigInfo;
    /**
     * Every listener branch calls this without a null check, so setCallback must run before the
     * helper delivers any result.
     */
    RequestQQLogin.RequestQQLoginCallback callback;

    interface RequestQQLoginCallback
    {
        void onError(int result, String msg);
        void onLoginSuccess(QQUserInfo userInfo, WUserSigInfo userSigInfo);
        void onPictureLoaded(Bitmap bitmap);
    }

    /**
     * Registered by init; each of its methods maps the helper's numeric result to one callback
     * event.
     */
    WtloginListener listener = new WtloginListener() {

        @Override
        public void OnGetStWithPasswd(String account, long uin, int appid,
                                      long dwSrcAppid, String tgt, WUserSigInfo userSigInfo, int error, ErrMsg errMsg) {

            // Result 2: the picture bytes stored for this account are decoded and passed to
            // onPictureLoaded; when there are no bytes, no callback fires for this result.
            if(error == 2)
            {
                byte[] picData = GetPictureData(account);

                if(picData != null){
                    Bitmap picImg = null;
                    if (picData != null) {
                        picImg = TPBitmapFactory.decodeByteArray(picData, 0,
                                picData.length, "RequestQQLogin_1#");
                    }

                    callback.onPictureLoaded(picImg);

                }
            }
            else if(error == 160)
            {
                // Code 160 logs the device-lock details here and reports the result to the caller.
                DevlockInfo info = GetDevLockInfo( account);
                if(null != info)
                {
                    util.LOGI("DevlockInfo countrycode:" + info.CountryCode + " mobile:" + info.Mobile + " smscodestatus:" + info.MbItemSmsCodeStatus + " availablemsgcnt:" + info.AvailableMsgCount +" timelimit:" + info.TimeLimit);
                }
                callback.onError(error, errMsg.getMessage());
            }
            else if(error == 0)
            {
                // The type 64 ticket is read only to log its creation and expiry times.
                Ticket t = GetLocalTicket(account, uin, 64);
                util.LOGI("a2 create_time:" + t._create_time + " expire_time:" + t._expire_time);
                WloginSimpleInfo info = new WloginSimpleInfo();
                GetBasicUserInfo(account, info);
                WUserSigInfo localUserSigInfo = new WUserSigInfo();
                String faceURL = "";
                String nickName = "";
                String pSKey = "";

                try {
                    // The nickname is decoded as UTF-8 and the image URL with the platform default
                    // charset; if decoding throws, both strings keep their empty defaults.
                    nickName = new String(info._nick, "UTF-8");
                    faceURL = new String(info._img_url);
                    for(int i=0,size=localUserSigInfo._tickets.size();i<size;i++){
                        if(localUserSigInfo._tickets.get(i)._type==0x4000){
                            pSKey = new String(localUserSigInfo._tickets.get(i)._sig_key);
                            break;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                QLog.d("wtlogin", account+";;"+nickName+";;"+faceURL);
                QQUserInfo qqUserInfo = new QQUserInfo();
                // Locale.US keeps the digits ASCII whatever the device locale, so a uin of 12345
                // always becomes the text 12345.
                qqUserInfo.uin = String.format(Locale.US, "%d",info._uin);
                qqUserInfo.userName = nickName;
                qqUserInfo.imgUrl = faceURL;

                callback.onLoginSuccess(qqUserInfo,userSigInfo);
            }
            else
            {
                callback.onError(error, errMsg.getMessage());
            }
        }

        @Override
        public void OnGetStWithoutPasswd(String account, long uin,
                                         long dwSrcAppId, int sSubAppid, long dwAppid,
                                         WUserSigInfo userSigInfo, int result, ErrMsg errMsg) {

            // Basic info is looked up before the result is checked, but only the success branch
            // reads it.
            WloginSimpleInfo info = new WloginSimpleInfo();
            GetBasicUserInfo(account, info);

            if(result == 0)
            {
                // The type 128 ticket is read for logging only and may be absent, hence the null
                // check.
                Ticket t = GetLocalTicket(account, uin, 128);
                if (t != null)
                {
                    util.LOGI("st create_time:" + t._create_time + " expire_time:" + t._expire_time);
                }

                String faceURL = "";
                String nickName = "";

                try {
                    nickName = new String(info._nick, "UTF-8");
                    faceURL = new String(info._img_url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                QQUserInfo qqUserInfo = new QQUserInfo();
                qqUserInfo.uin = String.format(Locale.US, "%d",info._uin);
                qqUserInfo.userName = nickName;
                qqUserInfo.imgUrl = faceURL;

                callback.onLoginSuccess(qqUserInfo,userSigInfo);
            }
            else if(result == 15){
                callback.onError(result, errMsg.getMessage());
            }
            else
            {
                callback.onError(result, errMsg.getMessage());
            }
        }

        @Override
        public void OnCheckPictureAndGetSt(String account, byte[] data,
                                           WUserSigInfo userSigInfo, int error, ErrMsg errMsg) {

            WloginSimpleInfo info = new WloginSimpleInfo();
            GetBasicUserInfo(account, info);

            // Unlike OnGetStWithPasswd, result 2 here always calls onPictureLoaded, passing a null
            // bitmap when there are no picture bytes.
            if(error == 2)
            {
                byte[] picData = GetPictureData(account);
                Bitmap picImg = null;
                if (picData != null)
                {
                    picImg = TPBitmapFactory.decodeByteArray(picData, 0, picData.length, "RequestQQLogin_2#");
                }

                callback.onPictureLoaded(picImg);
            }
            else if(error == 0)
            {

                String faceURL = "";
                String nickName = "";

                try {
                    nickName = new String(info._nick, "UTF-8");
                    faceURL = new String(info._img_url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                QQUserInfo qqUserInfo = new QQUserInfo();
                qqUserInfo.uin = String.format(Locale.US, "%d",info._uin);
                qqUserInfo.userName = nickName;
                qqUserInfo.imgUrl = faceURL;

                callback.onLoginSuccess(qqUserInfo,userSigInfo);
            }
            else
            {
                callback.onError(error, errMsg.getMessage());
            }
        }

        @Override
        public void OnRefreshPictureData(String account,
                                         WUserSigInfo userSigInfo, byte[] pictureData, int result, ErrMsg errMsg) {

            // A success with no stored picture bytes is reported through onError with result 0.
            if (result == 0) {
                byte[] picData = GetPictureData(account);
                if(picData != null){
                    Bitmap picImg = null;
                    picImg = TPBitmapFactory.decodeByteArray(picData, 0,
                            picData.length, "RequestQQLogin_3#");

                    callback.onPictureLoaded(picImg);
                }
                else {
                    callback.onError(result, errMsg.getMessage());
                }
            }
            else if (result == -1000) {
                callback.onError(-1, "无法连接到网络\n请稍后再试");
            }
            else {
                callback.onError(result, errMsg.getMessage());
            }
        }
    };

    public void setCallback(RequestQQLoginCallback cb)
    {
        callback = cb;
    }

    public void init()
    {
        // The constructor runs this, so the listener is in place before any request goes out.
        SetImgType(4);
        SetListener(listener);
    }

    public void releaseListener()
    {
        // The listener registered in init is removed from the helper and this field is cleared.
        SetListener(null);
        // After this, calling init again hands a null listener to SetListener.
        listener = null;
    }
    
    /**
     * Stores the account for the next login call and makes sure sigInfo is non-null.
     */
    public void setAccount(String acc, WUserSigInfo sigInfo)
    {
    	this.account = acc;
    	if( sigInfo == null )
    		this.sigInfo = new WUserSigInfo();
    	else
    		this.sigInfo = sigInfo;
    }
    
    /**
     * Also stores the code that loginWithVerifyCode sends; the other two login methods ignore it
     * and send an empty code.
     */
    public void setAccountWithVerifyCode(String acc, String vcode, WUserSigInfo sigInfo)
    {
    	this.account = acc;
    	this.verifyCode = vcode;
    	if( sigInfo == null )
    		this.sigInfo = new WUserSigInfo();
    	else
    		this.sigInfo = sigInfo;
    }

	public RequestQQLogin(Context context) {
		super(context);
		init();
	}

    @Override
    public void OnInit(int status) {
        loginWithPassword();
    }

    public void loginWithPassword()
    {
        // Runs before appId, subAppId and mainSigMap are read, so those values are ready for the
        // request.
        QQLoginManager.ensureInitialized();
        GetStWithPasswd(account, QQLoginManager.appId, QQLoginManager.subAppId, QQLoginManager.mainSigMap, "", sigInfo);
    }

    public void loginWithDefaultCode()
    {
        // Same request as loginWithPassword but without ensureInitialized, so it relies on an
        // earlier call having set up QQLoginManager.
        GetStWithPasswd(account, QQLoginManager.appId, QQLoginManager.subAppId, QQLoginManager.mainSigMap, "", sigInfo);
    }

    public void loginWithVerifyCode()
    {
        // Sends the stored verifyCode in place of the empty string; it stays null unless
        // setAccountWithVerifyCode ran.
        GetStWithPasswd(account, QQLoginManager.appId, QQLoginManager.subAppId, QQLoginManager.mainSigMap, verifyCode, sigInfo);
    }
}
