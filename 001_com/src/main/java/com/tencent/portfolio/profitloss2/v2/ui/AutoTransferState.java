/*
 * Process-wide holder, through its single enum constant, for the auto cash-fill toggle's on/off
 * state.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

public enum  AutoTransferState {
    INSTANCE;
    private boolean openState;

    public void setAutoTransferInCash(boolean openState) {
        this.openState = openState;
    }

    public boolean getAutoTransferInCash() {
        return this.openState;
    }
}
