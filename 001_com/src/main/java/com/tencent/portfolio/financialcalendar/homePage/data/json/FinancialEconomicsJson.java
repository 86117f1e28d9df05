/*
 * JSON response model extending TPJSONModelBase; its data holds per-date economics items and
 * starts as an empty list.
 */
package com.tencent.portfolio.financialcalendar.homePage.data.json;

import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.financialcalendar.homePage.data.FinancialDateEconomicsItem;

import java.util.ArrayList;
import java.util.List;

public class FinancialEconomicsJson extends TPJSONModelBase {

    public List<FinancialDateEconomicsItem> data = new ArrayList<>();
}
