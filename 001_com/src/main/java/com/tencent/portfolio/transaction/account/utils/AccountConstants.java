/*
 * Holds the string constants used across the account-opening flow: a log tag, a broadcast
 * permission name and action names, broker and service ids, Bundle keys passed between steps, and
 * four families of status codes. Every value is a String, including the numeric-looking codes, so
 * comparisons must use equals rather than numeric order. For example, "50".compareTo("300") is
 * positive, so comparing strings would place the first phase after the fourth.
 */
package com.tencent.portfolio.transaction.account.utils;

public class AccountConstants {
    public static final String ACCOUNT_TAG = "account_tag";

    /**
     * The permission and action names are all prefixed with the app's package namespace, so they
     * stay distinct from broadcasts sent by other apps.
     */
    public static final String ACCOUNT_BROADCAST_PERMISSION = "com.tencent.portfolio.permission.ACCOUNT_BROADCAST_PERMISSION";
    public static final String ACCOUNT_BROADCAST_CONFLICT_ACTION = "com.tencent.portfolio.ACCOUNT_BROADCAST_CONFLICT_ACTION";
    public static final String ACCOUNT_BROADCAST_UINLOGOUT_ACTION = "com.tencent.portfolio.ACCOUNT_BROADCAST_UINLOGOUT_ACTION";
    public static final String ACCOUNT_BROADCAST_COMPLETE_ACTION = "com.tencent.portfolio.ACCOUNT_BROADCAST_COMPLETE_ACTION";

    /**
     * QS_ID_ZHAOSHANG and SERVICES_ZHAOSHAO hold the same value, so a match against one is also a
     * match against the other.
     */
    public static final String QS_ID_ZHAOSHANG = "60001";
    public static final String SERVICES_HENGTAI = "19000";
    public static final String SERVICES_ZHONGSHAN = "19900";
    public static final String SERVICES_ZHAOSHAO = "60001";

    /**
     * Sender and receiver must both use these constants when reading and writing the same Bundle.
     * VideoIndicatorFragment, for instance, writes qs_id, qs_name, phone and enter_type through
     * them. Changing a value breaks any reader that still uses the old key.
     */
    public static final String BUNDLE_KEY_GOTOSTEP = "goto_step";
    public static final String BUNDLE_KEY_PHONE = "phone";
    public static final String BUNDLE_KEY_QSID = "qs_id";
    public static final String BUNDLE_KEY_QSNAME = "qs_name";
    public static final String BUNDLE_KEY_ENTERTYPE = "enter_type";
    public static final String BUNDLE_KEY_LOGINACCOUNTDATA = "login_account_data";
    public static final String BUNDLE_KEY_CONTRACTTYPE = "contract_type";
    public static final String BUNDLE_KEY_RISK_TYPE = "risk_type";
    public static final String BUNDLE_KEY_BANKCODE = "bank_code";
    public static final String BUNDLE_KEY_CONTRACTPARAMS = "contract_params";
    public static final String BUNDLE_KEY_CONTRACTNEEDTTEXT = "need_text";
    public static final String BUNDLE_KEY_IMAGESIZELEVEL = "image_size_level";
    public static final String BUNDLE_KEY_RISK_NOTICE = "risk_notice";

    /**
     * Phase codes rise in declaration order from "50" to "700" with gaps between them. A new phase
     * can therefore take an unused value between its neighbours, but ordering checks on these
     * strings must parse them as numbers first.
     */
    public static final String SELF_PHASE_ONLYLOGIN = "50";		//只登录注册
    public static final String SELF_PHASE_OCR = "100";			//只OCR识别
    public static final String SELF_PHASE_SAVEBASEINFO = "200";	//保存基本信息
    public static final String SELF_PHASE_UPLOADVIDEO = "300";	//上传、回看视频
    public static final String SELF_PHASE_TRADEPASSWORD = "500";//开户填写资金交易密码
    public static final String SELF_PHASE_TPDINFO = "600";		//开户三方存管
    public static final String SELF_PHASE_RISKTEST = "625";		//开户风险调查
    public static final String SELF_PHASE_QUESTIONSURVEY = "650";	//开户问卷调查
    public static final String SELF_PHASE_COMPLETE = "700";		//开户完成

    /**
     * ACCT_STATUS and APPT_STATUS both use "0" through "6", so a bare value cannot tell which
     * family it belongs to; the field it was read from decides.
     */
    public static final String ACCT_STATUS_0 = "0";	//未见用户开户信息
    public static final String ACCT_STATUS_1 = "1";	//已填写用户基本信息-证件扫描
    public static final String ACCT_STATUS_2 = "2";	//证件扫描
    public static final String ACCT_STATUS_3 = "3";	//已填写用户基本信息
    public static final String ACCT_STATUS_4 = "4";	//保存基本信息
    public static final String ACCT_STATUS_5 = "5";	//开户视频
    public static final String ACCT_STATUS_6 = "6";	//已看证件扫描
    public static final String ACCT_STATUS_7 = "7";	//填写或确认个人信息
    public static final String ACCT_STATUS_8 = "8";	//资金账户开户
    public static final String ACCT_STATUS_9 = "9";	//进行风险承受能力调查

    public static final String APPT_STATUS_0 = "0";//无预约状态
    public static final String APPT_STATUS_1 = "1";//预约待签署合同
    public static final String APPT_STATUS_2 = "2";//合同状态待提交。
    public static final String APPT_STATUS_3 = "3";//已提交预约信息。
    public static final String APPT_STATUS_4 = "4";//预约待回访确认。，既待进行核实。
    public static final String APPT_STATUS_5 = "5";//预约信息备案成功
    public static final String APPT_STATUS_6 = "6";//预约信息备案失败

    /**
     * The later appointment states are single uppercase letters, so they never collide with the
     * digit codes above.
     */
    public static final String APPT_STATUS_F = "F";//视频验证失败，待补正
    public static final String APPT_STATUS_G = "G";//开户主流程执行中，业务待办订单
    public static final String APPT_STATUS_H = "H";//开户主流程作废，一般由柜台触发，开户待办创建取消所有关联待办及删除异常待办代表页面
    public static final String APPT_STATUS_I = "I";//开户主流程结束-开户成功
    public static final String APPT_STATUS_J = "J";//已受理，待柜台审批，待办待开户
    public static final String APPT_STATUS_K = "K";//驳回-I-流程结束
    public static final String APPT_STATUS_L = "L";//证件补正，待办待认证
    public static final String APPT_STATUS_M = "M";//审核不通过，代表版-待办，待开户
    public static final String APPT_STATUS_N = "N";//已生成资金账号，待办待开户
    public static final String APPT_STATUS_O = "O";//已申请成为两融投资者，待办待开通
    public static final String APPT_STATUS_P = "P";//已提交第一次补充协议，待办待开通
    public static final String APPT_STATUS_Q = "Q";//已提交第二次补充协议，待办待开通
    public static final String APPT_STATUS_R = "R";//两融签署协议成功，待办待开通
    public static final String APPT_STATUS_S = "S";//两融受理，待办待安排面试
    public static final String APPT_STATUS_T = "T";//两融综合评审驳回
    public static final String APPT_STATUS_U = "U";//两融已发送通知函
    public static final String APPT_STATUS_W = "W";//两融待分配结果
    public static final String APPT_STATUS_X = "X";//两融流程作废

    /**
     * These application codes "1" to "4" also overlap the digit codes of the other families and
     * are told apart only by where they are read.
     */
    public static final String WZQ_APPLY_STATUS_USER_APPLYING = "1";    //正在申请
    public static final String WZQ_APPLY_STATUS_USER_AUDITING = "2";    //正在审核
    public static final String WZQ_APPLY_STATUS_USER_PASSED = "3";        //审核通过
    public static final String WZQ_APPLY_STATUS_USER_FAILED = "4";        //审核失败
}
