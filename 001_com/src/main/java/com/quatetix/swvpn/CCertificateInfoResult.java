/*
 * Holds certificate details that come with a result code, and fills them from a JSON object only
 * when the code is 0. The constructor copies the code and message and then reads eleven string
 * keys. isValid checks the current date against the notBefore and notAfter strings, and toString
 * joins the fields one per line.
 */
package com.quatetix.swvpn;

import com.quatetix.swvpn.utils.Utils;
import com.quatetix.swvpn.utils.XLog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证书信息返回
 */
public class CCertificateInfoResult {
    public int      mResultCode;            // 结果码
    public String   mResultInfo;            //  结果信息
    public String mCommonName;// 证书通用名称
    public String mVersion; //证书版本
    public String mSerialNumber; //证书序列号
    public String mKeyType; //加密算法类型
    public String mSignatureAlgOid;//证书签名加密算法标识
    public String mIssuerName; //证书颁发者名称
    public String mSubjectName; //证书持有者名称
    public String mNotBefore; //证书有效期起始点
    public String mNotAfter; // 证书有效期结束点
    public String mPubKey; // 证书公钥
    public String mHash; // 证书hash
    /**
     * A nonzero code, or null or empty JSON, leaves every certificate field null and only logs
     * through XLog, so no exception reaches the caller.
     */
    public CCertificateInfoResult(int code,String msg,String json){
        mResultCode = code;
        mResultInfo = msg;
        if(mResultCode == 0) {
            if(json !=null && !json.isEmpty()){
                try {
                    JSONObject o = new JSONObject(json);
                    // getString throws when a key is missing. Fields read before the failing key
                    // keep their values, and those after it stay null.
                    mCommonName = o.getString("commonName");
                    mVersion = o.getString("version");
                    mSerialNumber = o.getString("serialNumber");
                    mKeyType  = o.getString("keyType"); //加密算法类型
                    mSignatureAlgOid  = o.getString("signatureAlgOid");//证书签名加密算法标识
                    mIssuerName = o.getString("issuerName"); //证书颁发者名称
                    mSubjectName = o.getString("subjectName"); //证书持有者名称
                    mNotBefore = o.getString("notBefore"); //证书有效期起始点
                    mNotAfter = o.getString("notAfter"); // 证书有效期结束点
                    mPubKey = o.getString("pubKey"); // 证书公钥
                    mHash = o.getString("hash"); // 证书hash
                } catch (JSONException e) {
                    // The exception is only printed, so a partly parsed object is returned as it
                    // stands.
                    e.printStackTrace();
                }

            }else{
                XLog.e("json is null ");
            }
        }else{
            XLog.e("error code is"+mResultCode);
        }


    }
    /**
     * Returns what Utils.belongCalendar gives for the current time and the two validity strings
     * after Utils.getDatebyString converts them. When parsing was skipped, null strings are passed
     * in.
     */
    public  boolean isValid(){
        if(Utils.belongCalendar(new Date(),Utils.getDatebyString(mNotBefore),Utils.getDatebyString(mNotAfter))){
            return true;
        }else {
            return false;
        }
    }
    public String toString(){
        // Each line after the first starts with "\n ", so every following field is printed on its
        // own line with one leading space.
        return "common name :"+mCommonName + "\n " +
                "mVersion:"+mVersion + "\n " +
               "mSerialNumber:"+mSerialNumber + "\n " +
               "mKeyType" +mKeyType + "\n " +
               "mSignatureAlgOid:"+mSignatureAlgOid + "\n " +
                "mIssuerName:"+mIssuerName + "\n " +
               "mSubjectName:"+mSubjectName + "\n " +
                "mNotBefore:"+mNotBefore + "\n " +
                "mNotAfter:"+mNotAfter + "\n " +
               "mPubKey:"+mPubKey + "\n "+
              "mHash" + mHash;
    }
}
