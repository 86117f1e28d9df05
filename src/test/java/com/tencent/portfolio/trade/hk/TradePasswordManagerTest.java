package com.tencent.portfolio.trade.hk;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The HK trade password goes to the screen that asked last: a screen that closes afterwards does
 * not take that screen's place away.
 */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordManagerTest {

    @Test
    public void anEarlierScreenClosingLeavesThePasswordToTheLaterOne() {
        final List<String> orderScreen = new ArrayList<>();
        TradePasswordManager.OperateBtnCallBack todayOrders = new TradePasswordManager.OperateBtnCallBack() {
            @Override
            public void onResult(boolean isAssets, String password, Bundle bundle) {
            }
        };
        TradePasswordManager.OperateBtnCallBack tradingOrder = new TradePasswordManager.OperateBtnCallBack() {
            @Override
            public void onResult(boolean isAssets, String password, Bundle bundle) {
                orderScreen.add(password);
            }
        };
        TradePasswordManager.getInstance().setCallBack(todayOrders);
        TradePasswordManager.getInstance().setCallBack(tradingOrder);
        // the today-orders page is destroyed after the order page has registered
        TradePasswordManager.getInstance().clearCallBack(todayOrders);

        TradePasswordManager.getInstance().notifyResult(true, "123456", new Bundle());
        assertEquals(1, orderScreen.size());
        assertEquals("123456", orderScreen.get(0));
        TradePasswordManager.getInstance().clearCallBack(tradingOrder);
    }
}
