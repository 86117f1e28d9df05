package com.tencent.portfolio.share;

/**
 * Codes of the screenshot shares: the screen ids put into a share footer's QR link (the "number"
 * of the jump page) and the channel ids of the share reports, by share target (toWhere).
 */
public class ShareReportConstant {

    /**
     * The lock-screen share page's id, the one its preview footer carries; the tree holds no
     * per-target code, so every target gets this one.
     */
    public static final String LOCK_SCREEN_SHARE_ID = "5002000295";

    public static String getScreenId(int toWhere) {
        return LOCK_SCREEN_SHARE_ID;
    }

    /**
     * Code of the global screenshot share put into its footer's QR link. The tree holds no code
     * table for it, so the target's own number stands as its code.
     */
    public static String getTradeCode(int toWhere) {
        return String.valueOf(toWhere);
    }

    /**
     * Channel id reported for a global screenshot share; as getTradeCode, the target's number.
     */
    public static String getChannelId(int toWhere) {
        return String.valueOf(toWhere);
    }

    /**
     * Channel id reported for a share started from a screenshot of the stock page; the tree holds
     * no separate codes for the short and the long shot, so it is the target's, as getChannelId.
     */
    public static String getScreenShotChannel(int toWhere, boolean isShortShot) {
        return getChannelId(toWhere);
    }
}
