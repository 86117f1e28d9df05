/*
 * Implements the QSSCIUIProcessor toast hook by passing a fixed number, this instance, the context
 * and the text to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.common;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.core.QSSCIUIProcessor;

import yaq.trade;

public class QSSCUIProcessor implements QSSCIUIProcessor {
    @Override // com.tencent.portfolio.tradex.safecontainer.core.QSSCIUIProcessor
    public void showToast(Context context, CharSequence text) {
        trade.getVresult(365, 0, this, context, text);
    }
}
