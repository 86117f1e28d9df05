/*
 * Gathers the fields of a login reply: return, status and upgrade codes, an upgrade link, the list
 * of BOCIAccount, customer and login identifiers, language, session ID and token, two-factor
 * details, status messages in three languages and a mobile number. toString prints only part of
 * them.
 */
package com.tencent.portfolio.tradehk.boci.data;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;

import java.util.ArrayList;

public class BOCILoginData {
    public ArrayList<BOCIAccount> accounts;
    public String addInfo;
    public String aastocksLogin;
    public String custID;
    public String lang;
    public String rtnCode;
    public String sessionId;
    public String statusCode;
    public String token;
    public String tradeLogin;
    public TwoFactorAuthInfo twoFactorAuthInfo;
    public String tsclLogin;
    public String upgradeCode;
    public String upgradeLink;
    public String lastUpdate;
    /** The server's status text: simplified Chinese (shown), traditional Chinese, English. */
    public String statusMessage;
    public String tchiMessage;
    public String engMessage;
    /** The registered mobile number the two-factor SMS goes to (ADDINFO1). */
    public String mobileNumber;

    /**
     * Several string fields start empty and twoFactorAuthInfo starts as a new object. accounts and
     * the remaining strings stay null until filled.
     */
    public BOCILoginData() {
        AppMethodBeat.i(23742);
        this.rtnCode = "";
        this.upgradeCode = "";
        this.twoFactorAuthInfo = new TwoFactorAuthInfo();
        this.statusCode = "";
        this.lastUpdate = "";
        this.sessionId = "";
        this.token = "";
        AppMethodBeat.o(23742);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(23743);
        StringBuilder ret = new StringBuilder();
        // sessionId, token, tradeLogin, lastUpdate, mobileNumber and all three status messages are
        // left out of this text.
        ret.append("BOCILoginData==<");
        ret.append("rtnCode: " + this.rtnCode + " ; ");
        ret.append("upgradeCode: " + this.upgradeCode + " ; ");
        ret.append("upgradeLink: " + this.upgradeLink + " ; ");
        ret.append("accounts: 总数：");
        // When accounts is null, only the "total:" label is printed, with no count; otherwise each
        // account follows, numbered from 0 after "第".
        if (this.accounts != null) {
            int i = 0;
            ret.append(this.accounts.size() + " ; ");
            for (BOCIAccount account : this.accounts) {
                ret.append("第" + i);
                ret.append(": ");
                ret.append(account);
                i++;
            }
        }
        ret.append("custID: " + this.custID + " ; ");
        ret.append("aastocksLogin: " + this.aastocksLogin + " ; ");
        ret.append("tsclLogin: " + this.tsclLogin + " ; ");
        ret.append("lang: " + this.lang + " ; ");
        ret.append("addInfo: " + this.addInfo + " ; ");
        ret.append("mTwoFactorAuthInfo: " + this.twoFactorAuthInfo);
        ret.append("statusCode: " + this.statusCode + ">==");
        String result = ret.toString();
        AppMethodBeat.o(23743);
        return result;
    }
}
