/*
 * One dividend record, with its dates and amount stored as plain strings.
 */
package com.tencent.portfolio.stockdetails.fj.data.profile;

public class FjProfileDividedListItem {
    public String registration_date;
    public String inner_payment_date;
    public String payment_date;
    public String money;
}
