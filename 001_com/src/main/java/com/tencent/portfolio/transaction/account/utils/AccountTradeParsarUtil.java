/*
 * Turns a JSON account-status response into a LoginAccountData, or null when the response signals
 * failure or cannot be parsed. A response counts as successful only when "code" is 0 and a "data"
 * object is present. Each field is then copied from "data" with opt getters, so missing keys never
 * throw: absent strings become "" and absent ints become 0. A few JSON keys differ from the field
 * names they fill.
 */
package com.tencent.portfolio.transaction.account.utils;

import com.tencent.portfolio.transaction.account.data.LoginAccountData;

import org.json.JSONObject;

public class AccountTradeParsarUtil {
    /**
     * Returns a new object per call. The result stays null unless every check passes and all
     * fields are copied.
     */
    public static LoginAccountData parsarTradeStatus(String json) {
        LoginAccountData result = null;
        try {
            // Malformed or null input throws here, and the catch below turns that into null.
            JSONObject root = new JSONObject(json);
            // A missing "code" defaults to -1, so it counts as failure rather than success.
            int code = root.optInt("code", -1);
            // The message is read but not kept. Failures carry no detail back to the caller.
            root.optString("msg");
            if (code == 0 && root != null) {
                JSONObject data = root.optJSONObject("data");
                // A successful code with no "data" object still yields null.
                if (data != null) {
                    LoginAccountData account = new LoginAccountData();
                    // optString returns "" for a missing key, so callers see empty strings, not
                    // nulls, for absent fields.
                    account.acct_status = data.optString("acct_status");
                    account.ref_no = data.optString("ref_no");
                    account.cert_apply_type = data.optString("cert_apply_type");
                    account.occu_type_name = data.optString("occu_type_name");
                    account.cust_netcafe_pwd = data.optString("cust_netcafe_pwd");
                    account.id_type = data.optString("id_type");
                    account.occu_type = data.optString("occu_type");
                    account.ext_org = data.optString("ext_org");
                    account.int_org = data.optString("int_org");
                    account.id_code = data.optString("id_code");
                    // The key is read exactly as spelled, "nationlity". Changing it to match the
                    // field name would read a different key.
                    account.nationality = data.optString("nationlity");
                    account.appt_chnl = data.optString("appt_chnl");
                    account.id_begin_date = data.optString("id_begin_date");
                    account.err_num = data.optString("err_num");
                    account.appo_status = data.optString("appo_status");
                    account.id_iss_agcy = data.optString("id_iss_agcy");
                    account.cust_id = data.optString("cust_id");
                    account.phone = data.optString("phone");
                    account.tel = data.optString("tel");
                    account.sex = data.optString("sex");
                    account.p7cret = data.optString("p7cret");
                    account.citizenship = data.optString("citizenship");
                    account.cert_sn = data.optString("cert_sn");
                    account.open_new_cust_code = data.optString("open_new_cust_code");
                    account.chk_status = data.optString("chk_status");
                    account.cert_status = data.optString("cert_status");
                    account.common_name = data.optString("common_name");
                    account.cert_dn = data.optString("cert_dn");
                    account.birthday = data.optString("birthday");
                    account.zip_code = data.optString("zip_code");
                    account.bank_acct = data.optString("bank_acct");
                    account.company_id = data.optString("company_id");
                    account.address = data.optString("address");
                    account.appt_status = data.optString("appt_status");
                    account.industry = data.optString("industry");
                    account.cust_name = data.optString("cust_name");
                    account.cert_type = data.optString("cert_type");
                    account.recommend = data.optString("recommend");
                    account.id_addr = data.optString("id_addr");
                    account.id_zip_code = data.optString("id_zip_code");
                    account.education = data.optString("education");
                    account.auth_code = data.optString("auth_code");
                    account.self_phase = data.optString("self_phase");
                    account.id_exp_date = data.optString("id_exp_date");
                    // These two are ints. optInt returns 0 when the key is missing or not numeric.
                    account.self_benefit = data.optInt("self_benefit");
                    account.self_control = data.optInt("self_control");
                    account.bad_record = data.optString("bad_record");
                    account.tax_type = data.optString("tax_type");
                    // The JSON key "tax_place" fills the field current_place.
                    account.current_place = data.optString("tax_place");
                    account.birth_place = data.optString("birth_place");
                    account.birth_date = data.optString("birth_date");
                    account.tax_country = data.optString("tax_country");
                    account.tax_number = data.optString("tax_number");
                    account.reason_type = data.optString("reason_type");
                    account.reason = data.optString("reason");
                    // The JSON key "name_en" fills english_name.
                    account.english_name = data.optString("name_en");
                    result = account;
                }
            }
        } catch (Exception e) {
            // a malformed response yields null
        }
        return result;
    }
}
