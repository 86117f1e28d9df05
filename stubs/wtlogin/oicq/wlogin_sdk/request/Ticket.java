// Stand-in for the WTLogin SDK (oicq.wlogin_sdk): one sign-in ticket.
package oicq.wlogin_sdk.request;

public class Ticket {
    public int _type;
    public byte[] _sig;
    public byte[] _sig_key;
    public long _create_time;
    public long _expire_time;

    public Ticket() {
    }

    public Ticket(int type, byte[] sig, byte[] sigKey, long createTime, long expireTime) {
        _type = type;
        _sig = sig;
        _sig_key = sigKey;
        _create_time = createTime;
        _expire_time = expireTime;
    }
}
