/*
 * Login helper subclass whose init callback passes its result code to checkUserSig on the
 * CLoginManager in loginManager, which must be set before OnInit runs.
 */
package com.tencent.data;

import oicq.wlogin_sdk.request.WtloginHelper;

//================================================================================
//  wtlogin module
//================================================================================
class CLoginManager$CWtLoginRequest extends WtloginHelper
{
	CLoginManager loginManager;
	@Override
	public void OnInit(int ret)
	{
		loginManager.checkUserSig(ret);
	}
	
	protected CLoginManager$CWtLoginRequest() {
		super(null);
	}
	
}
