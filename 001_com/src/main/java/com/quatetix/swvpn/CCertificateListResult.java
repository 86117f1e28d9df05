/*
 * Carries a result code, a message and the certificate strings of a list query. The constructor
 * stores the caller's list reference directly, and keeps null as null.
 */
package com.quatetix.swvpn;

import java.util.ArrayList;

/**
 * 证书列表返回
 */
public class CCertificateListResult {
    public int      mResultCode;
    public String   mResultInfo;
    public ArrayList<String> mCertificateList;
    public CCertificateListResult(int code,String msg,ArrayList<String> certificateList){
        this.mResultCode = code;
        this.mResultInfo = msg;
        this.mCertificateList = certificateList;
    }
}
