/*
 * Parses the account-login reply into a LoginAccountData filled from the data object's fields. A
 * nonzero or missing code (read as -1) stores code and msg in the request's error fields and
 * returns null. A successful reply without a data object returns the msg String instead, so
 * callers must check the result's type. Any parse exception is passed to reportException and
 * yields null.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.middleware.hs.account.data.LoginAccountData;

import org.json.JSONObject;

/**
 * 登录开户，返回LoginAccountData
 */
public class LoginAccountRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int status, String response) {
        if (response == null)
            return null;
        try {
            // Stays null unless the code check passes and a data object is present.
            LoginAccountData data = null;
            // Malformed text throws here, and the outer catch turns that into a null result.
            JSONObject jo = new JSONObject(response);
            int mCode = jo.optInt("code", -1);
            String mMsg = jo.optString("msg");
            if (mCode != 0) {
                mRequestData.userDefErrorMsg = mMsg;
                mRequestData.userDefErrorCode = mCode;
                return null;
            }
            JSONObject jb = jo.optJSONObject("data");
            // optJSONObject yields null both when data is absent and when it is not an object,
            // such as a string or array. Both cases take the msg branch.
            if (jb != null) {
                // String fields use optString, so a missing key leaves an empty string rather than
                // null or an exception. An absent field cannot be told from an empty one.
                data = new LoginAccountData();
                data.acctStatus = jb.optString("acct_status"); //账户状态
                data.refNo = jb.optString("ref_no"); //参考号
                data.certApplyType = jb.optString("cert_apply_type"); //数字证书申请方式
                data.occuTypeName = jb.optString("occu_type_name"); //职业细分名称
                data.custNetcafePwd = jb.optString("cust_netcafe_pwd"); //网上交易密码
                data.idType = jb.optString("id_type"); //证件类型
                data.occuType = jb.optString("occu_type"); //职业细分代码
                data.extOrg = jb.optString("ext_org"); //外部机构
                data.intOrg = jb.optString("int_org"); //内部机构
                data.idCode = jb.optString("id_code"); //证件号码
                data.nationality = jb.optString("nationlity"); //国籍
                data.apptChnl = jb.optString("appt_chnl"); //预约渠道
                data.idBeginDate = jb.optString("id_begin_date"); //证件生效日期
                data.errNum = jb.optString("err_num"); //密码连续错误次数
                data.appoStatus = jb.optString("appo_status"); //风险测评状态
                data.idIssAgcy = jb.optString("id_iss_agcy"); //证件签发机关
                data.custId = jb.optString("cust_id"); //客户号
                data.phone = jb.optString("phone"); //联系方式
                data.tel = jb.optString("tel"); //办公电话
                data.sex = jb.optString("sex"); //性别
                data.p7cret = jb.optString("p7cret"); //客户公钥证书
                // nationality and citizenship come from two separate keys and are stored
                // independently.
                data.citizenship = jb.optString("citizenship"); //国籍
                data.certSn = jb.optString("cert_sn"); //数字证书序列号
                data.openNewCustCode = jb.optString("open_new_cust_code"); //开户类型
                data.chkStatus = jb.optString("chk_status"); //数字证书校验状态
                data.certStatus = jb.optString("cert_status"); //数字证书状态
                data.commonName = jb.optString("common_name"); //数字证书用户名称
                data.certDn = jb.optString("cert_dn"); //数字证书校验结果
                data.birthday = jb.optString("birthday"); //出生年月
                data.zipCode = jb.optString("zip_code"); //联系地址邮编
                data.bankAcct = jb.optString("bank_acct"); //银行账号
                data.companyId = jb.optString("company_id"); //工作单位
                data.address = jb.optString("address"); //证件住址
                data.apptStatus = jb.optString("appt_status"); //开户预约申请状态
                data.industry = jb.optString("industry"); //所属行业
                data.custName = jb.optString("cust_name"); //客户姓名
                data.certType = jb.optString("cert_type"); //数字证书申请类型
                data.recommend = jb.optString("recommend"); //推荐人
                data.idAddr = jb.optString("id_addr"); //证件地址
                data.idZipCode = jb.optString("id_zip_code"); //证件邮编
                data.education = jb.optString("education"); //学历
                data.authCode = jb.optString("auth_code"); //授权码
                data.selfPhase = jb.optString("self_phase"); //其他经营场所
                data.idExpDate = jb.optString("id_exp_date"); //证件有效期截止日
                // optInt yields 0 when the key is missing or not numeric, so an absent flag reads
                // the same as 0.
                data.selfBenefit = jb.optInt("self_benefit"); //是否自交易
                data.selfControl = jb.optInt("self_control"); //是否实际控制人
                data.badRecord = jb.optString("bad_record"); //是否有重大违规记录
                data.taxType = jb.optString("tax_type"); //税务居民类型

                // The field name and its JSON key differ here: currentPlace is filled from
                // tax_place.
                data.currentPlace = jb.optString("tax_place"); //经常居住中国意愿
                data.birthPlace = jb.optString("birth_place"); //出生地
                // birthDate comes from birth_date, separately from birthday above, which reads the
                // birthday key.
                data.birthDate = jb.optString("birth_date"); //出生年月

                data.taxCountry = jb.optString("tax_country"); //纳税人国籍/地区
                data.taxNumber = jb.optString("tax_number"); //纳税人国籍/地区税号
                data.reasonType = jb.optString("reason_type"); //未填写税号原因类型
                data.reason = jb.optString("reason"); //未填写税号原因
                data.englishName = jb.optString("name_en");
                return data;
            } else {
                // For example, {"code":0,"msg":"done"} yields the String "done" rather than a
                // LoginAccountData.
                return mMsg;
            }
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }

    /**
     * Passes a null callback to the base request; protected access limits construction to this
     * package and subclasses.
     */
    protected LoginAccountRequest() {
        super(null);
    }
}
