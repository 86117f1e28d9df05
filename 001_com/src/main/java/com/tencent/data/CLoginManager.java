/*
 * Lazily created singleton that, on construction, reads cached user info and all-user info objects
 * from two files whose paths come from TPPathUtil, and exposes the user info. The login helper's
 * init callback calls checkUserSig, which reads a third cached file.
 */
package com.tencent.data;

import android.content.Context;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.util.ArrayList;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class CLoginManager {

	static private CLoginManager instance = null;

	/**
	 * The first call builds the instance from the application context held by PConfiguration;
	 * later calls return that same object.
	 */
	static public CLoginManager getInstance() {
		if (instance == null)
			instance = new CLoginManager(PConfiguration.sApplicationContext);
		
		return instance;
	}
	
	private ArrayList pendingRequests;
	
	private CLoginManager$CWtLoginRequest wtLoginRequest;
	
	private CLoginManager$CUserInfo userInfo;
	private CLoginManager$CAllUserInfo allUserInfo;
	private Context context;
	private String userAccount;
	private boolean loggedIn;
	private boolean initialized;
	
	private CLoginManager(Context pContext) {
		pendingRequests = new ArrayList();
		wtLoginRequest = null;
		userInfo = null;
		allUserInfo = null;
		context = null;
		userAccount = null;
		loggedIn = false;
		initialized = false;
		context = pContext;
		userInfo = (CLoginManager$CUserInfo)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("kuserinfo.d", 8577914));
		allUserInfo = (CLoginManager$CAllUserInfo)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("kalluserinfo.d", 8577914));
	}

	 /**
	  * Package-private so CLoginManager$CWtLoginRequest.OnInit in this package can call it; the
	  * short-circuit skips the file read when userAccount is null.
	  */
	 void checkUserSig(int ret) {
		if (userAccount != null && (WUserSigInfo)TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("kusersiginfo.d", 8577914)) == null) {
			WUserSigInfo userSigInfo = new WUserSigInfo();
		}
	}

	
	public CLoginManager$CUserInfo getUserInfo() {
		return userInfo;
	}
	
}
