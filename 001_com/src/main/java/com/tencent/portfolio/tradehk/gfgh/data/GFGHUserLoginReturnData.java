/*
 * Carries one account row from the login reply, and GFGHUserLoginData holds a list of them. Every
 * field is a String that stays null until assigned. toString is the only behaviour and serves
 * logging.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

/**
 * 登录接口返回数据的整体数据结构
 */
public class GFGHUserLoginReturnData {

	public String contentType;						//内容类型
	public String accountContent;					//显示账号
	public String branchNo;							//分支机构
	public String fundAccount;						//资金账号
	public String onlineTime;						//在线时间
	public String clientId;							//客户代码
	public String fullName;							//客户姓名
	public String stockAccount;						//股东帐号
	/**
	 * These two counts have no label and, like the balances below, arrive as text that callers
	 * must parse before comparing or summing.
	 */
	public String fundaccountCount;
	public String moneyCount;
	public String moneyType;						//币种
	public String squareFlag;						//平仓标志
	/**
	 * The available and current balances are separate strings, and nothing here checks that one
	 * does not exceed the other.
	 */
	public String enableBalance;					//资金可用余额
	public String currentBalance;					//资金当前余额
	public String clientRights;						//客户权限
	public String bankNo;							//银行代码
	public String initDate;							//初始日期
	public String loginDate;						//登陆日期
	public String loginTime;						//登陆时间
	public String bankTransFlag;					//银行转账标志
	public String initpasswdFlag;					//初始密码标志
	public String exchangeType;						//交易市场
	public String exchangeName;						//交易所名称
	public String companyName;						//公司名称
	public String messageFlag;						//消息标志
	public String remark;							//备注
	/**
	 * Its name differs from its login_status label, and toString leaves it out along with
	 * reserved, so it never appears in logged output.
	 */
	public String extraInfo;						//登录状态(login_status)
	public String sysStatus;						//系统状态
	public String sysStatusName;					//系统状态值
	public String corpClientGroup;					//认证客户组
	public String lastLoginTime;					//上次登录时间
	public String lastLoginDate;					//上次登录日期
	public String ipAddress;						//IP地址
	public String reserved;							//未在toString中输出
	
	@Override
	public String toString() {
		// Prints every field except extraInfo and reserved, each labelled with an m prefix, so
		// fullName prints as mFullName. Null fields print as the text null.
		return "GFGHUserLoginReturnData [mContentType=" + contentType
				+ ", mAccountContent=" + accountContent + ", mBranchNo="
				+ branchNo + ", mFundAccount=" + fundAccount + ", mOnlineTime="
				+ onlineTime + ", mClientId=" + clientId + ", mFullName="
				+ fullName + ", mStockAccount=" + stockAccount
				+ ", mFundaccountCount=" + fundaccountCount + ", mMoneyCount="
				+ moneyCount + ", mMoneyType=" + moneyType + ", mSquareFlag="
				+ squareFlag + ", mEnableBalance=" + enableBalance
				+ ", mCurrentBalance=" + currentBalance + ", mClientRights="
				+ clientRights + ", mBankNo=" + bankNo + ", mInitDate="
				+ initDate + ", mLoginDate=" + loginDate + ", mLoginTime="
				+ loginTime + ", mBankTransFlag=" + bankTransFlag
				+ ", mInitpasswdFlag=" + initpasswdFlag + ", mExchangeType="
				+ exchangeType + ", mExchangeName=" + exchangeName
				+ ", mCompanyName=" + companyName + ", mMessageFlag="
				+ messageFlag + ", mRemark=" + remark + ", mSysStatus="
				+ sysStatus + ", mSysStatusName=" + sysStatusName
				+ ", mCorpClientGroup=" + corpClientGroup
				+ ", mLastLoginTime=" + lastLoginTime + ", mLastLoginDate="
				+ lastLoginDate + ", mIpAddress=" + ipAddress + "]";
	}
	
}
