package com.tencent.portfolio.personalpage;

/**
 * The personal page's unread (red dot) states, one bit each in unreadFlags. The four asset
 * manage tiles take the bits of 0x78, which AssetManageGridViewManager tests as one group.
 */
public class UnreadIndicator {

    private static final int FLAG_ACTIVITY = 0x01;
    private static final int FLAG_HSK = 0x02;
    private static final int FLAG_MESSAGE = 0x04;
    private static final int FLAG_HS_TRADE = 0x08;
    private static final int FLAG_HK_TRADE = 0x10;
    private static final int FLAG_FUND_TRADE = 0x20;
    private static final int FLAG_BOUTIQUE_FINANCIAL = 0x40;
    private static final int FLAG_INDICATOR = 0x80;

    private static volatile UnreadIndicator instance = null;

    public int unreadFlags;

    private UnreadIndicator() {
    }

    public static UnreadIndicator getInstance() {
        if (instance == null) {
            synchronized (UnreadIndicator.class) {
                if (instance == null) {
                    instance = new UnreadIndicator();
                }
            }
        }
        return instance;
    }

    private synchronized void setFlag(int flag, boolean unread) {
        if (unread) {
            unreadFlags |= flag;
        } else {
            unreadFlags &= ~flag;
        }
    }

    public void setActivityUnread(boolean unread) {
        setFlag(FLAG_ACTIVITY, unread);
    }

    public void setHskUnread(boolean unread) {
        setFlag(FLAG_HSK, unread);
    }

    public void setMessageUnread(boolean unread) {
        setFlag(FLAG_MESSAGE, unread);
    }

    public void setHsTradeUnread(boolean unread) {
        setFlag(FLAG_HS_TRADE, unread);
    }

    public void setHkTradeUnread(boolean unread) {
        setFlag(FLAG_HK_TRADE, unread);
    }

    public void setFundTradeUnread(boolean unread) {
        setFlag(FLAG_FUND_TRADE, unread);
    }

    public void setBoutiqueFinancialUnread(boolean unread) {
        setFlag(FLAG_BOUTIQUE_FINANCIAL, unread);
    }

    /** Set when the version upgrade dialog has been shown. */
    public void setIndicatorFlag(boolean unread) {
        setFlag(FLAG_INDICATOR, unread);
    }

    /** The activity or HSK entry is unread; opening the settings clears both. */
    public boolean hasUnreadActivity() {
        return (unreadFlags & (FLAG_ACTIVITY | FLAG_HSK)) != 0;
    }

    public boolean hasUnreadMessage() {
        return (unreadFlags & FLAG_MESSAGE) != 0;
    }
}
