/*
 * Turns a JSON reply into a LoginAccountData. It accepts only replies whose "code" is 0 and that
 * carry a "data" object, and copies each known key from that object into the matching field. It
 * returns null in every other case, including text that fails to parse.
 */
package com.tencent.portfolio.tradex.hs.account.utils;

import com.tencent.portfolio.tradex.hs.account.data.LoginAccountData;

import org.json.JSONObject;

public class AccountTradeParsarUtil {

    /**
     * Example: {"code":0,"data":{"cust_id":"A1","self_benefit":1}} yields custId "A1", selfBenefit
     * 1, selfControl 0 and every other parsed string ""; {"code":2,"data":{}} yields null.
     */
    public static LoginAccountData parsarTradeStatus(String jsonString) {
        try {
            // Malformed JSON throws here and is caught below, ending in a null return.
            JSONObject result = new JSONObject(jsonString);
            // A reply without a "code" key falls back to -1, so it is rejected like any non-zero
            // code.
            int code = result.optInt("code", -1);
            String msg = result.optString("msg");
            if (code == 0) {
                // optJSONObject gives null when "data" is absent or is not an object, and that
                // also leads to a null return.
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    LoginAccountData accountData = new LoginAccountData();
                    // optString returns "" for a missing key, so absent keys leave fields as empty
                    // strings rather than null.
                    accountData.acctStatus = data.optString("acct_status");
                    accountData.refNo = data.optString("ref_no");
                    accountData.certApplyType = data.optString("cert_apply_type");
                    accountData.occuTypeName = data.optString("occu_type_name");
                    accountData.custNetcafePwd = data.optString("cust_netcafe_pwd");
                    accountData.idType = data.optString("id_type");
                    accountData.occuType = data.optString("occu_type");
                    accountData.extOrg = data.optString("ext_org");
                    accountData.intOrg = data.optString("int_org");
                    accountData.idCode = data.optString("id_code");
                    // Read from the key "nationlity", spelled as written here.
                    accountData.nationality = data.optString("nationlity");
                    accountData.apptChnl = data.optString("appt_chnl");
                    accountData.idBeginDate = data.optString("id_begin_date");
                    accountData.errNum = data.optString("err_num");
                    accountData.appoStatus = data.optString("appo_status");
                    accountData.idIssAgcy = data.optString("id_iss_agcy");
                    accountData.custId = data.optString("cust_id");
                    accountData.phone = data.optString("phone");
                    accountData.tel = data.optString("tel");
                    accountData.sex = data.optString("sex");
                    accountData.p7cret = data.optString("p7cret");
                    accountData.citizenship = data.optString("citizenship");
                    accountData.certSn = data.optString("cert_sn");
                    accountData.openNewCustCode = data.optString("open_new_cust_code");
                    accountData.chkStatus = data.optString("chk_status");
                    accountData.certStatus = data.optString("cert_status");
                    accountData.commonName = data.optString("common_name");
                    accountData.certDn = data.optString("cert_dn");
                    accountData.birthday = data.optString("birthday");
                    accountData.zipCode = data.optString("zip_code");
                    accountData.bankAcct = data.optString("bank_acct");
                    accountData.companyId = data.optString("company_id");
                    accountData.address = data.optString("address");
                    accountData.apptStatus = data.optString("appt_status");
                    accountData.industry = data.optString("industry");
                    accountData.custName = data.optString("cust_name");
                    accountData.certType = data.optString("cert_type");
                    accountData.recommend = data.optString("recommend");
                    accountData.idAddr = data.optString("id_addr");
                    accountData.idZipCode = data.optString("id_zip_code");
                    accountData.education = data.optString("education");
                    accountData.authCode = data.optString("auth_code");
                    accountData.selfPhase = data.optString("self_phase");
                    accountData.idExpDate = data.optString("id_exp_date");
                    // optInt gives 0 when the key is missing or its value cannot be read as a
                    // number, so both flags default to 0.
                    accountData.selfBenefit = data.optInt("self_benefit");
                    accountData.selfControl = data.optInt("self_control");
                    accountData.badRecord = data.optString("bad_record");
                    accountData.taxType = data.optString("tax_type");
                    // currentPlace is filled from "tax_place", and englishName further down from
                    // "name_en", so these keys do not follow the field names.
                    accountData.currentPlace = data.optString("tax_place");
                    accountData.birthPlace = data.optString("birth_place");
                    accountData.birthDate = data.optString("birth_date");
                    accountData.taxCountry = data.optString("tax_country");
                    accountData.taxNumber = data.optString("tax_number");
                    accountData.reasonType = data.optString("reason_type");
                    accountData.reason = data.optString("reason");
                    accountData.englishName = data.optString("name_en");
                    return accountData;
                }
            }
        } catch (Exception ignored) {
        }
        // Callers must treat null as failure; no error detail is passed back.
        return null;
    }
}
