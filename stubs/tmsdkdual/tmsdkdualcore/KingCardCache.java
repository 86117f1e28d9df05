// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the king-card cache, in memory.
package tmsdkdualcore;

public class KingCardCache {

    private static final KingCardCache INSTANCE = new KingCardCache();

    private String sign;
    private long timestamp;
    private long phoneNumberSucInterval;
    private long phoneNumberFailInterval;
    private long kingCardCheckInterval;
    private int kingCardCheckRetryTimes;
    private int phoneNumberGetRetryTimes;
    private long phoneNumberSucNotAdapterInterval;

    public static KingCardCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clearCache() {
        sign = null;
        timestamp = 0;
    }

    public synchronized String getSign() {
        return sign;
    }

    public synchronized long getTimestamp() {
        return timestamp;
    }

    public void setPhoneNumberSucInterval(long v) {
        phoneNumberSucInterval = v;
    }

    public void setPhoneNumberFailInterval(long v) {
        phoneNumberFailInterval = v;
    }

    public void setKingCardCheckInterval(long v) {
        kingCardCheckInterval = v;
    }

    public void setKingCardCheckRetryTimes(int v) {
        kingCardCheckRetryTimes = v;
    }

    public void setPhoneNumberGetRetryTimes(int v) {
        phoneNumberGetRetryTimes = v;
    }

    public void setPhoneNumberSucNotAdapterInterval(long v) {
        phoneNumberSucNotAdapterInterval = v;
    }
}
