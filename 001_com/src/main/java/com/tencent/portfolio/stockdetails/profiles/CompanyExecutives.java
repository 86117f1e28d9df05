/*
 * String fields for one executive; header rows show only date, name, amountOfChange and
 * averagePrice.
 */
package com.tencent.portfolio.stockdetails.profiles;

public class CompanyExecutives {
    String date;
    String name;
    String amountOfChange;
    String averagePrice;
    String position;     // 职务
    String shareholding; // 持股数
    String salary;       // 薪酬
}
