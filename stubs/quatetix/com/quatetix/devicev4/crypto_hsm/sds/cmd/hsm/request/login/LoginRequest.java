// Stand-in for the crypto SDK's HSM login request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.login,
// missing from the tree): sent as the device's login protocol (HSMInfo.LOGIN_PROTOCOL_0x), carrying the
// login password.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.login;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;

import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

public class LoginRequest extends Request {

    private byte[] passwd;

    public LoginRequest(HSMInfo hsmInfo) {
        super(hsmInfo.getLoginProtocol());
        this.passwd = hsmInfo.getPasswd() == null ? null : hsmInfo.getPasswd().getBytes(StandardCharsets.UTF_8);
        calcAddBytes(passwd);
    }

    @Override
    public void encode() {
        super.encode();
        writeBytes(passwd);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> passwd=<hidden>");
    }
}
