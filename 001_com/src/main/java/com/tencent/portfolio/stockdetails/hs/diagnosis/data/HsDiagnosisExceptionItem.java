/*
 * Holds the status code and message of a diagnosis response as strings, and sorts the code into
 * session-expired or not.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

/**
 * 沪深股票 -> 个股诊断 -> 异常机制
 */

public class HsDiagnosisExceptionItem {

    private String returnCode; // 返回状态码，0 – 成功
    private String returnMessage; // 返回状态码不为0，则提示语在这里

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    /**
     * 返回状态码是否属于会话失效类的异常码
     */
    public boolean isSessionExpired() {
        // A null code counts as not expired.
        if ( returnCode != null ) {
            // Exact string match against four codes. For example, "-1" gives true, while "0" or "
            // -1" with a leading space give false.
            if ( "1037320001".equals(returnCode) || "1037320002".equals(returnCode) || "30000178".equals(returnCode) || "-1".equals(returnCode) ){
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "HsDiagnosisExceptionItem{" +
                "returnCode='" + returnCode + '\'' +
                ", returnMessage='" + returnMessage + '\'' +
                '}';
    }
}
