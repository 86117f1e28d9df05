/*
 * Bundles one date's FinancialEconomicsItem rows with a separate effect row; SmartEconomicsList
 * flattens only the economics lists into its view rows.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

import com.tencent.portfolio.financialcalendar.widget.FinancialEconomicsItem;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class SmartEconomicsItem {
    public LocalDate date;
    public List<FinancialEconomicsItem> economics = new ArrayList<>();

    public FinancialEconomicsItem effect;
}
