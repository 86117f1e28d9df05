package com.tencent.portfolio.tradehk.boci.request;

public class BOCIRequestConstant {
    /**
     * statusNone is never assigned, so it stays at the int default 0, equal to statusClosed.
     */
    public static int statusActive;
    public static int statusClosed;
    public static int statusDefault;
    public static int statusNone;

    static {
        // statusDefault and statusActive share 1, so they cannot be told apart by value.
        BOCIRequestConstant.statusDefault = 1;
        BOCIRequestConstant.statusActive = 1;
        BOCIRequestConstant.statusClosed = 0;
    }
}
