/*
 * Holds one SMS verification-code reply: error number, message, remaining time and serial number,
 * all as unparsed strings that toString prints together.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

/**
 * 手机验证码数据
 */
public class PhoneVerifyCode {

	public String errorNo;												//错误码
	public String errorInfo;											//提示信息
	public String remainTime;											//剩余时间
	public String smsSerialno;											//流水号
	
	@Override
	public String toString() {
		return "PhoneVerifyCode [errorNo=" + errorNo + ", errorInfo="
				+ errorInfo + ", remainTime=" + remainTime + ", smsSerialno="
				+ smsSerialno + "]";
	}
	
}
