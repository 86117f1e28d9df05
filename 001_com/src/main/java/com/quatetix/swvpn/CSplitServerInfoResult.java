/*
 * Holds a VPN server's address, port and SSL flag together with a result code and message. The
 * constructor copies all five values unchanged, and the SSL flag is kept as an int.
 */
package com.quatetix.swvpn;

/**
 * ip和port及是否SSL返回
 */
public class CSplitServerInfoResult {
    public int      mResultCode;    // 结果码
    public String   mResultMsg;     // 结果信息
    public String   mIPAddr;        // VPN服务器IP地址
    public int      mPort;          // VPN服务器端口号
    public int      mIsSSL;         // 是否使用SSL

    public CSplitServerInfoResult(int code, String msg, String ip, int port, int ssl)
    {
        this.mResultCode = code;
        this.mResultMsg = msg;
        this.mIPAddr = ip;
        this.mPort = port;
        this.mIsSSL = ssl;
    }
}
