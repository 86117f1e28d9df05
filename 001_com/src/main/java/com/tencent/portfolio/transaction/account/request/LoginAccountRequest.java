/*
 * Turns a successful JSON reply into a LoginAccountData by copying each field of its "data"
 * object, most as strings and two as ints. The result type depends on the reply. It is null for a
 * null body, a nonzero or missing "code", or any parse exception. It is the "msg" string when
 * "data" is absent, and otherwise the filled LoginAccountData. The nonzero-code branch also stores
 * the code and "msg" on mRequestData.
 */
package com.tencent.portfolio.transaction.account.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;

import org.json.JSONObject;

public class LoginAccountRequest extends TPAsyncRequest {

    public LoginAccountRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int retCode, String reqContentResult) {
        QLog.d("account_tag", reqContentResult);
        if (reqContentResult == null)
            return null;

        try {
            JSONObject baseObject = new JSONObject(reqContentResult);
            int code = baseObject.optInt("code", -1);
            String msg = baseObject.optString("msg");
            // Any code other than 0 counts as failure. Since a missing "code" reads as -1, a reply
            // without it is treated the same way.
            if (code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }

            JSONObject dataObject = baseObject.optJSONObject("data");
            // The receiver gets a String here rather than a LoginAccountData, so the result's type
            // must be checked before it is cast.
            if (dataObject == null)
                return msg;

            LoginAccountData loginAccountData = new LoginAccountData();
            // optString returns an empty string for absent keys, so missing fields become ""
            // rather than null and do not stop the parse.
            loginAccountData.acct_status = dataObject.optString("acct_status");
            loginAccountData.ref_no = dataObject.optString("ref_no");
            loginAccountData.cert_apply_type = dataObject.optString("cert_apply_type");
            loginAccountData.occu_type_name = dataObject.optString("occu_type_name");
            loginAccountData.cust_netcafe_pwd = dataObject.optString("cust_netcafe_pwd");
            loginAccountData.id_type = dataObject.optString("id_type");
            loginAccountData.occu_type = dataObject.optString("occu_type");
            loginAccountData.ext_org = dataObject.optString("ext_org");
            loginAccountData.int_org = dataObject.optString("int_org");
            loginAccountData.id_code = dataObject.optString("id_code");
            // The key read here is "nationlity", spelled differently from the field. The lookup
            // uses the key exactly as written, so changing either spelling changes which value
            // arrives.
            loginAccountData.nationality = dataObject.optString("nationlity");
            loginAccountData.appt_chnl = dataObject.optString("appt_chnl");
            loginAccountData.id_begin_date = dataObject.optString("id_begin_date");
            loginAccountData.err_num = dataObject.optString("err_num");
            loginAccountData.appo_status = dataObject.optString("appo_status");
            loginAccountData.id_iss_agcy = dataObject.optString("id_iss_agcy");
            loginAccountData.cust_id = dataObject.optString("cust_id");
            loginAccountData.phone = dataObject.optString("phone");
            loginAccountData.tel = dataObject.optString("tel");
            loginAccountData.sex = dataObject.optString("sex");
            loginAccountData.p7cret = dataObject.optString("p7cret");
            loginAccountData.citizenship = dataObject.optString("citizenship");
            loginAccountData.cert_sn = dataObject.optString("cert_sn");
            loginAccountData.open_new_cust_code = dataObject.optString("open_new_cust_code");
            loginAccountData.chk_status = dataObject.optString("chk_status");
            loginAccountData.cert_status = dataObject.optString("cert_status");
            loginAccountData.common_name = dataObject.optString("common_name");
            loginAccountData.cert_dn = dataObject.optString("cert_dn");
            loginAccountData.birthday = dataObject.optString("birthday");
            loginAccountData.zip_code = dataObject.optString("zip_code");
            loginAccountData.bank_acct = dataObject.optString("bank_acct");
            loginAccountData.company_id = dataObject.optString("company_id");
            loginAccountData.address = dataObject.optString("address");
            loginAccountData.appt_status = dataObject.optString("appt_status");
            loginAccountData.industry = dataObject.optString("industry");
            loginAccountData.cust_name = dataObject.optString("cust_name");
            loginAccountData.cert_type = dataObject.optString("cert_type");
            loginAccountData.recommend = dataObject.optString("recommend");
            loginAccountData.id_addr = dataObject.optString("id_addr");
            loginAccountData.id_zip_code = dataObject.optString("id_zip_code");
            loginAccountData.education = dataObject.optString("education");
            loginAccountData.auth_code = dataObject.optString("auth_code");
            loginAccountData.self_phase = dataObject.optString("self_phase");
            loginAccountData.id_exp_date = dataObject.optString("id_exp_date");
            // self_benefit and self_control use optInt, so an absent or non-numeric value becomes
            // 0 instead of an empty string.
            loginAccountData.self_benefit = dataObject.optInt("self_benefit");
            loginAccountData.self_control = dataObject.optInt("self_control");
            loginAccountData.bad_record = dataObject.optString("bad_record");
            loginAccountData.tax_type = dataObject.optString("tax_type");
            // current_place is filled from the "tax_place" key, not from a key of its own name.
            loginAccountData.current_place = dataObject.optString("tax_place");
            loginAccountData.birth_place = dataObject.optString("birth_place");
            loginAccountData.birth_date = dataObject.optString("birth_date");
            loginAccountData.tax_country = dataObject.optString("tax_country");
            loginAccountData.tax_number = dataObject.optString("tax_number");
            loginAccountData.reason_type = dataObject.optString("reason_type");
            loginAccountData.reason = dataObject.optString("reason");
            // english_name comes from the key "name_en".
            loginAccountData.english_name = dataObject.optString("name_en");
            return loginAccountData;
        }
        catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
