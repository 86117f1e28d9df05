package com.tencent.portfolio.tradehk.ax.request;

import com.tencent.portfolio.tradehk.ax.util.SHAUtil;

/**
 * 券商交易的会话状态：GetKey 返回的 key，以及登录时用它算出的签名（EncryptedKey）
 */
public class AXTradeManager {

    /**
     * GetKey 返回的 key，由 AXRequestDataParser.parseKey 写入
     */
    public static String userToken;

    private static final AXTradeManager INSTANCE = new AXTradeManager();

    public static AXTradeManager getInstance() {
        return INSTANCE;
    }

    /**
     * 登录请求的 EncryptedKey：当前 key 的 SHA-256（小写十六进制）；还没有取到 key 时按空串计算
     */
    public String computeSignature() {
        return SHAUtil.sha256Hex(userToken == null ? "" : userToken);
    }
}
