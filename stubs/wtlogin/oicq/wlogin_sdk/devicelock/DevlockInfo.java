// Stand-in for the WTLogin SDK (oicq.wlogin_sdk): device-lock state of an account.
package oicq.wlogin_sdk.devicelock;

public class DevlockInfo {
    public String CountryCode;
    public String Mobile;
    public int MbItemSmsCodeStatus;
    public int AvailableMsgCount;
    public int TimeLimit;
}
