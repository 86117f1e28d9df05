/*
 * Supplies the endpoint URLs of the account-opening service and picks the release or the test host
 * once, when the class is initialized, based on PConfigurationCore.__env_use_release_server_urls.
 * Every mutable field starts as an empty string, and each branch of the static block assigns all
 * of them, so none is still empty after loading. The flag is read only at that moment, so changing
 * it later does not switch the URLs. Both branches use the same paths and differ only in the host.
 */
package com.tencent.portfolio.transaction.account.utils;

import com.tencent.appconfig.PConfigurationCore;

/**
 * 存管开户URL地址管理
 */
public class AccountUrlConstants {

	/**
	 * This is the only final URL. It carries no host, and the static block never touches it.
	 */
	public static final String GET_QSLIST_URL = "/trade/Account/getQsList";
	/**
	 * These fields are non-final so that the static block can assign them. Any other code can also
	 * reassign them at runtime.
	 */
	public static String GET_PHONE_VERIFICATION_CODE_URL = "";
	public static String VERIFY_CODE_URL = "";
	public static String LOGIN_ACCOUNT_URL = "";
	public static String GET_IMAGE_INFO_URL = "";
	public static String GET_CONTRACT_URL = "";
	public static String SAVE_BASE_INFO_URL = "";
	public static String SAVE_ACCT_TYPE_URL = "";
	public static String CHECK_WEEK_PASSWORD_URL = "";
	public static String SAVE_TRADE_PASSWORD_URL = "";
	public static String SAVE_TPD_BANKINFO_URL = "";
	public static String GET_PROBLEMS_URL = "";
	public static String ANSWER_PROBLEMS_URL = "";
	public static String QUERY_ACCOUNT_STATE_URL = "";
	public static String GET_BANK_LIST_URL = "";
	public static String GET_QS_ORG_URL = "";
	public static String GET_VIDEO_VC_URL = "";
	public static String SAVE_VIDEO_URL = "";
	public static String DOWNLOAD_CONTRACT_URL = "";
	public static String OCR_URL ="";
	public static String SUBMIT_URL ="";
    public static String CHECK_BAD_INTEGRITY_RECORD ="";
	
	static{
		// The static block runs after the field initializers above, so these assignments replace
		// the empty defaults.
		if(PConfigurationCore.__env_use_release_server_urls){
			// In the release branch, every endpoint sits under deal.example, with paths under
			// /trade/Account/.
			GET_PHONE_VERIFICATION_CODE_URL = "https://deal.example/trade/Account/getVertifyCode";
			VERIFY_CODE_URL = "https://deal.example/trade/Account/vertifyCode";
			LOGIN_ACCOUNT_URL = "https://deal.example/trade/Account/login";
			GET_IMAGE_INFO_URL = "https://deal.example/trade/Account/getImageInfo";//get请求
			GET_CONTRACT_URL = "https://deal.example/trade/Account/getContract";
			SAVE_BASE_INFO_URL = "https://deal.example/trade/Account/saveBaseInfo";
			SAVE_ACCT_TYPE_URL = "https://deal.example/trade/Account/saveAcctType";
			CHECK_WEEK_PASSWORD_URL = "https://deal.example/trade/Account/isWeekPassword";
			SAVE_TRADE_PASSWORD_URL = "https://deal.example/trade/Account/saveTradePassword";
			SAVE_TPD_BANKINFO_URL = "https://deal.example/trade/Account/saveTPDBankInfo";
			GET_PROBLEMS_URL = "https://deal.example/trade/Account/getProblems";
			ANSWER_PROBLEMS_URL = "https://deal.example/trade/Account/answerProblems";
			QUERY_ACCOUNT_STATE_URL = "https://deal.example/trade/Account/queryAccountStatus";
			GET_BANK_LIST_URL = "https://deal.example/trade/Account/getBankList";
			GET_QS_ORG_URL = "https://deal.example/trade/Account/getQsOrg";
			GET_VIDEO_VC_URL = "https://deal.example/trade/Account/getVideoVC";
			SAVE_VIDEO_URL = "https://deal.example/trade/Account/saveVideo";
			DOWNLOAD_CONTRACT_URL = "https://deal.example/trade/Account/downloadContract";//get请求
			OCR_URL = "https://deal.example/trade/Account/ocr";
			SUBMIT_URL = "https://deal.example/trade/Account/submit";
            CHECK_BAD_INTEGRITY_RECORD = "https://deal.example/trade/Account/getBadRecordDict";
		}
		else{
			// The test branch lists the same fields in the same order. A new endpoint must be
			// assigned in both branches, or it stays an empty string in one environment.
			GET_PHONE_VERIFICATION_CODE_URL = "https://testdeal.example/trade/Account/getVertifyCode";
			VERIFY_CODE_URL = "https://testdeal.example/trade/Account/vertifyCode";
			LOGIN_ACCOUNT_URL = "https://testdeal.example/trade/Account/login";
			GET_IMAGE_INFO_URL = "https://testdeal.example/trade/Account/getImageInfo";
			GET_CONTRACT_URL = "https://testdeal.example/trade/Account/getContract";
			SAVE_BASE_INFO_URL = "https://testdeal.example/trade/Account/saveBaseInfo";
			SAVE_ACCT_TYPE_URL = "https://testdeal.example/trade/Account/saveAcctType";
			CHECK_WEEK_PASSWORD_URL = "https://testdeal.example/trade/Account/isWeekPassword";
			SAVE_TRADE_PASSWORD_URL = "https://testdeal.example/trade/Account/saveTradePassword";
			SAVE_TPD_BANKINFO_URL = "https://testdeal.example/trade/Account/saveTPDBankInfo";
			GET_PROBLEMS_URL = "https://testdeal.example/trade/Account/getProblems";
			ANSWER_PROBLEMS_URL = "https://testdeal.example/trade/Account/answerProblems";
			QUERY_ACCOUNT_STATE_URL = "https://testdeal.example/trade/Account/queryAccountStatus";
			GET_BANK_LIST_URL = "https://testdeal.example/trade/Account/getBankList";
			GET_QS_ORG_URL = "https://testdeal.example/trade/Account/getQsOrg";
			GET_VIDEO_VC_URL = "https://testdeal.example/trade/Account/getVideoVC";
			SAVE_VIDEO_URL = "https://testdeal.example/trade/Account/saveVideo";
			DOWNLOAD_CONTRACT_URL = "https://testdeal.example/trade/Account/downloadContract";
			OCR_URL = "https://testdeal.example/trade/Account/ocr";
			SUBMIT_URL = "https://testdeal.example/trade/Account/submit";
            // The test value of CHECK_BAD_INTEGRITY_RECORD uses the same getBadRecordDict path as
            // its release counterpart.
            CHECK_BAD_INTEGRITY_RECORD = "https://testdeal.example/trade/Account/getBadRecordDict";
		}
	}
}
