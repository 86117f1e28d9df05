package com.tencent.portfolio.tptradewebview;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.safebox.SafeContainerFacade;

/**
 * Start-up entry of the trade safe container: initTp sets it up and gives the init result code
 * (0 = ready) that HSTradeManager keeps for the trade pages.
 */
public class TpCall {

    public static int initTp(Context context, boolean enable) {
        if (!enable) {
            return -1;
        }
        SafeContainerFacade.initSafeContainer(context);
        return 0;
    }
}
