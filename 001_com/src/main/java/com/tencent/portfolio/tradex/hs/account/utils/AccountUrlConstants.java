/*
 * Holds the server endpoints used by the account-opening flow as static strings that are filled
 * once, when the class is first loaded. A static initializer reads
 * PConfigurationCore.__env_use_release_server_urls and assigns all twenty-one fields from either
 * the release host or the test host. In both branches each field's path ends in the action its
 * name spells, so callers read the fields directly without building URLs themselves.
 */
package com.tencent.portfolio.tradex.hs.account.utils;

import com.tencent.appconfig.PConfigurationCore;

/**
 * 描述：    账户模块网络接口地址
 */
public class AccountUrlConstants {
    /**
     * These fields are not final and start as null; the static block below assigns them on the
     * first access to the class, so any read sees a filled value. Because they are public and
     * mutable, assigning one at runtime changes the endpoint for every caller in the process.
     */
    public static String getVertifyCodeUrl;
    public static String vertifyCodeUrl;
    public static String loginUrl;
    public static String getImageInfoUrl;
    public static String getContractUrl;
    public static String saveBaseInfoUrl;
    public static String saveAcctTypeUrl;
    public static String isWeekPasswordUrl;
    public static String saveTradePasswordUrl;
    public static String saveTPDBankInfoUrl;
    public static String getProblemsUrl;
    public static String answerProblemsUrl;
    public static String queryAccountStatusUrl;
    public static String getBankListUrl;
    public static String getQsOrgUrl;
    public static String getVideoVCUrl;
    public static String saveVideoUrl;
    public static String downloadContractUrl;
    public static String ocrUrl;
    public static String submitUrl;
    public static String getBadRecordDictUrl;

    static {
        // The flag is read only once, during class initialization; changing it afterwards does not
        // switch the endpoints, because a class's static block runs once per class loader.
        if (PConfigurationCore.__env_use_release_server_urls) {
            // Release branch; each URL here has a twin in the test branch that differs only in
            // host name, with the same action path.
            getVertifyCodeUrl = "https://deal.trade.example/trade/Account/getVertifyCode";
            vertifyCodeUrl = "https://deal.trade.example/trade/Account/vertifyCode";
            loginUrl = "https://deal.trade.example/trade/Account/login";
            getImageInfoUrl = "https://deal.trade.example/trade/Account/getImageInfo";
            getContractUrl = "https://deal.trade.example/trade/Account/getContract";
            saveBaseInfoUrl = "https://deal.trade.example/trade/Account/saveBaseInfo";
            saveAcctTypeUrl = "https://deal.trade.example/trade/Account/saveAcctType";
            isWeekPasswordUrl = "https://deal.trade.example/trade/Account/isWeekPassword";
            saveTradePasswordUrl = "https://deal.trade.example/trade/Account/saveTradePassword";
            saveTPDBankInfoUrl = "https://deal.trade.example/trade/Account/saveTPDBankInfo";
            getProblemsUrl = "https://deal.trade.example/trade/Account/getProblems";
            answerProblemsUrl = "https://deal.trade.example/trade/Account/answerProblems";
            queryAccountStatusUrl = "https://deal.trade.example/trade/Account/queryAccountStatus";
            getBankListUrl = "https://deal.trade.example/trade/Account/getBankList";
            getQsOrgUrl = "https://deal.trade.example/trade/Account/getQsOrg";
            getVideoVCUrl = "https://deal.trade.example/trade/Account/getVideoVC";
            saveVideoUrl = "https://deal.trade.example/trade/Account/saveVideo";
            downloadContractUrl = "https://deal.trade.example/trade/Account/downloadContract";
            ocrUrl = "https://deal.trade.example/trade/Account/ocr";
            submitUrl = "https://deal.trade.example/trade/Account/submit";
            getBadRecordDictUrl = "https://deal.trade.example/trade/Account/getBadRecordDict";
        } else {
            // Test branch; it must list the same fields as the release branch. A field added to
            // only one branch stays null in the other environment and fails only when that build
            // talks to the server.
            getVertifyCodeUrl = "https://testdeal.trade.example/trade/Account/getVertifyCode";
            vertifyCodeUrl = "https://testdeal.trade.example/trade/Account/vertifyCode";
            loginUrl = "https://testdeal.trade.example/trade/Account/login";
            getImageInfoUrl = "https://testdeal.trade.example/trade/Account/getImageInfo";
            getContractUrl = "https://testdeal.trade.example/trade/Account/getContract";
            saveBaseInfoUrl = "https://testdeal.trade.example/trade/Account/saveBaseInfo";
            saveAcctTypeUrl = "https://testdeal.trade.example/trade/Account/saveAcctType";
            isWeekPasswordUrl = "https://testdeal.trade.example/trade/Account/isWeekPassword";
            saveTradePasswordUrl = "https://testdeal.trade.example/trade/Account/saveTradePassword";
            saveTPDBankInfoUrl = "https://testdeal.trade.example/trade/Account/saveTPDBankInfo";
            getProblemsUrl = "https://testdeal.trade.example/trade/Account/getProblems";
            answerProblemsUrl = "https://testdeal.trade.example/trade/Account/answerProblems";
            queryAccountStatusUrl = "https://testdeal.trade.example/trade/Account/queryAccountStatus";
            getBankListUrl = "https://testdeal.trade.example/trade/Account/getBankList";
            getQsOrgUrl = "https://testdeal.trade.example/trade/Account/getQsOrg";
            getVideoVCUrl = "https://testdeal.trade.example/trade/Account/getVideoVC";
            saveVideoUrl = "https://testdeal.trade.example/trade/Account/saveVideo";
            downloadContractUrl = "https://testdeal.trade.example/trade/Account/downloadContract";
            ocrUrl = "https://testdeal.trade.example/trade/Account/ocr";
            submitUrl = "https://testdeal.trade.example/trade/Account/submit";
            getBadRecordDictUrl = "https://testdeal.trade.example/trade/Account/getBadRecordDict";
        }
    }
}
