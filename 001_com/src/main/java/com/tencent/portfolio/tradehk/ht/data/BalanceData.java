/*
 * Holds the Gson-parsed account balance reply. The cash figures are kept as strings, exactly as
 * they arrive, inside one nested holding object.
 */
package com.tencent.portfolio.tradehk.ht.data;

import com.google.gson.annotations.SerializedName;

public class BalanceData {
    public String code;
    @SerializedName("consolidated_cash_holding")
    public ConsolidatedCashHolding consolidatedCashHolding;
    public String message;

    /**
     * A non-static inner class, so each instance belongs to an enclosing BalanceData. Its toString
     * is not overridden, so the outer toString prints only its class name and hash.
     */
    public class ConsolidatedCashHolding {
        @SerializedName("available_balance")
        public String availableBalance;
        @SerializedName("total_value")
        public String totalValue;
        @SerializedName("cash_balance")
        public String cashBalance;
        public String currency;
        @SerializedName("stock_value")
        public String stockValue;

        public ConsolidatedCashHolding() {
        }
    }

    @Override
    public String toString() {
        return "BalanceData [msg=" + this.message + ", code=" + this.code + ", mConsolidatedCashHolding=" + this.consolidatedCashHolding + "]";
    }
}
