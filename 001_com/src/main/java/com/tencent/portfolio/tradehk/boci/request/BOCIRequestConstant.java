package com.tencent.portfolio.tradehk.boci.request;

public class BOCIRequestConstant {
    /**
     * statusNone is never assigned, so it stays at the int default 0, equal to statusClosed.
     */
    public static int statusActive;
    public static int statusClosed;
    public static int statusDefault;
    public static int statusNone;

    /**
     * Set on BOCIHKOrderDataRequest and copied into BOCIHKOrderData: the order's stock type (HK
     * stock) and which interface answered, review (the review request's code 3) or send (4).
     */
    public static final int orderPageIndex = 1;
    public static final int reviewOrderPageSize = 3;
    public static final int sendOrderPageSize = 4;

    static {
        // statusDefault and statusActive share 1, so they cannot be told apart by value.
        BOCIRequestConstant.statusDefault = 1;
        BOCIRequestConstant.statusActive = 1;
        BOCIRequestConstant.statusClosed = 0;
    }
}
